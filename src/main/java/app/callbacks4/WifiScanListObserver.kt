/*
 * Turns a Wi-Fi scan result into the visible network list. It builds an adapter that sends taps to
 * ConnectToWifiReference and attaches it with a linear layout manager. It then hides the progress
 * and searching views and shows the list and the add-network text.
 */
package app.callbacks4

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.voice.callbacks.WifiRecordAdapter
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.SetupStep

internal class WifiScanListObserver(private val fragment: WFRWifiFragment) : (List<WifiScanRecord>) -> Unit {
    override fun invoke(records: List<WifiScanRecord>) {
        // Scan results are ignored during the FirstLaunch and Connected steps, so the screen stays
        // as it is.
        if (fragment.launchState == SetupStep.FirstLaunch || fragment.launchState == SetupStep.Connected) {
            return
        }
        // A new handler, adapter and layout manager are created on every emission, replacing the
        // previous ones.
        val connectToWifi = ConnectToWifiReference(fragment)
        val adapter = WifiRecordAdapter(connectToWifi)
        adapter.submitList(records)
        val binding = fragment.binding
        binding.wifiList.adapter = adapter
        val layoutManager = LinearLayoutManager(fragment.requireContext())
        binding.wifiList.layoutManager = layoutManager
        binding.let { r ->
            r.progressIndicator.visibility = View.INVISIBLE
            r.searchingText.visibility = View.INVISIBLE
            r.wifiList.visibility = View.VISIBLE
            r.addNetworkText.visibility = View.VISIBLE
        }
    }
}
