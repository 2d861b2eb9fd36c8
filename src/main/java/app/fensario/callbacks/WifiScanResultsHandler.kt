package app.fensario.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.voice.callbacks.WifiRecordAdapter
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import symeza.SetupStep

/**
 * Handles a fresh list of scan records.
 * Unless the setup flow is at [SetupStep.FirstLaunch], sets up the adapter and makes the results list visible.
 */
class WifiScanResultsHandler(
    private val fragment: TravConnectWifiFragment
) : (List<WifiScanRecord>?) -> Unit {

    /**
     * Each call builds a new adapter and layout manager, so the list shows only the latest
     * results.
     */
    override fun invoke(results: List<WifiScanRecord>?) {
        // While the step is FirstLaunch, results are dropped and the progress views stay as they
        // are.
        if (fragment.connectionState == SetupStep.FirstLaunch) return

        val adapter = WifiRecordAdapter(WifiConnector(fragment))

        adapter.submitList(results)
        val binding = fragment.binding
        binding.wifiList.adapter = adapter
        binding.wifiList.layoutManager = LinearLayoutManager(fragment.requireContext())

        // Progress and "searching" views are hidden only once results arrive.
        binding.progressIndicator.visibility = View.INVISIBLE
        binding.searchingText.visibility = View.INVISIBLE
        binding.wifiList.visibility = View.VISIBLE
        binding.addNetworkText.visibility = View.VISIBLE
    }
}
