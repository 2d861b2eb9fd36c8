/*
 * Shows a fresh list of scanned Wi-Fi networks whose rows open the password screen. It hides the
 * searching indicators and shows the list together with the add-network option.
 */
package app.ui.hub

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import symeza.SetupStep

class ScanResultsListener(val fragment: HubDeviceWifiFragment) :
    (List<HaloSymeZaResult>) -> Unit {
    override fun invoke(list: List<HaloSymeZaResult>) {
        // Results that arrive while the step is FirstLaunch are dropped, and the searching view
        // stays up.
        if (fragment.launchStep == SetupStep.FirstLaunch) return

        // A new adapter and layout manager are built on every delivery, so each list replaces the
        // previous one instead of being diffed into it.
        val adapter = WifiRecordAdapter(ConnectToWifiAction(fragment))
        adapter.submitList(list)

        val binding = fragment.getViewBinding()
        binding.networksList.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(fragment.requireContext())
            binding.progressIndicator.visibility = View.INVISIBLE
            binding.searchingView.visibility = View.INVISIBLE
            visibility = View.VISIBLE
            binding.addNetworkView.visibility = View.VISIBLE
        }
    }
}
