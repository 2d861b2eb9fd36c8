/*
 * Handles each new list of scanned Wi-Fi networks on the connect screen: outside the first-launch
 * setup step it builds an adapter holding the list, wires a tap to navigate to the password screen
 * with that network's SSID, and swaps the searching indicators for the network list and the
 * add-network entry.
 */
package app.voice.callbacks

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import symeza.SetupStep

class WifiScanListObserver(private val fragment: HaloVoiceConnectWifiFragment) : (List<WifiScanRecord>) -> Unit {
    override fun invoke(wifiScans: List<WifiScanRecord>) {
        // During the first-launch step the list is ignored and the screen is left as it was.
        if (fragment.setupStep != SetupStep.FirstLaunch) {
            // Opens the password screen for the tapped network.
            val nextBlock: (WifiScanRecord) -> Unit = { record: WifiScanRecord ->
                val arguments = bundleOf("network_ssid" to record.ssid)
                val navController: NavController = fragment.activityLazy
                navController.navigate(R.id.action_halo_ConnectWifiFragment_to_haloEnterWifiPasswordFragment, arguments, null)
            }
            // A new adapter and layout manager are created on every emission rather than reusing
            // the ones already attached.
            val adapter = WifiRecordAdapter(nextBlock)
            adapter.submitList(wifiScans)
            val fragmentWifiScanBinding = fragment.viewBinding
            fragmentWifiScanBinding.networksList.setAdapter(adapter)
            val linearLayoutManager = LinearLayoutManager(fragment.requireContext())
            fragmentWifiScanBinding.networksList.setLayoutManager(linearLayoutManager)
            fragmentWifiScanBinding.progressIndicator.setVisibility(View.INVISIBLE)
            fragmentWifiScanBinding.searchingView.setVisibility(View.INVISIBLE)
            fragmentWifiScanBinding.networksList.setVisibility(View.VISIBLE)
            fragmentWifiScanBinding.addNetworkView.setVisibility(View.VISIBLE)
        }
    }
}
