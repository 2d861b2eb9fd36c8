/*
 * Fills the Wi-Fi network list on ConnectWifiFragment from scan records, unless launchState is
 * FirstLaunch or Connected, in which case the records are ignored. The adapter's lambda handles
 * each row tap. For an open network it sets the setup step and network at once, shows the
 * disconnected dialog and schedules a DeferredActionRunnable. For a secured network it goes to the
 * password screen with the SSID. Once the list is bound, the progress views are hidden and the
 * list and add-network text are shown.
 */
package app.ui.callbacks

import app.voice.callbacks.WifiRecordAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import symeza.SetupStep
import app.util2.FragmentDialogs
import app.ui.tasks.DeferredActionRunnable
import androidx.core.os.bundleOf

class WifiListUpdater(
    private val fragment: ConnectWifiFragment
) : (List<WifiScanRecord>) -> Unit {

    override fun invoke(records: List<WifiScanRecord>) {
        val activeSetupStep = fragment.launchState
        if (activeSetupStep != SetupStep.FirstLaunch && activeSetupStep != SetupStep.Connected) {

            val adapter = WifiRecordAdapter { record ->
                if (record.security == APSecurityType.Open) {
                    fragment.viewModel.setSetupStep(
                        SetupStep.ConnectToNetwork
                    )

                    fragment.viewModel.setNetwork(
                        record.ssid,
                        "open"
                    )

                    FragmentDialogs.showCustomLayoutDialog(
                        fragment,
                        R.layout.dialog_connect_disconnected,
                        false,
                        WifiDialogSetter(fragment)
                    )

                    /**
                     * The runnable with type 1 is posted on the fragment's handler to run 12000 ms
                     * later, after the dialog is already up.
                     */
                    fragment.handler.postDelayed(
                        DeferredActionRunnable(fragment, 1),
                        12000L
                    )

                } else {
                    val bundle = bundleOf(
                        "network_ssid" to record.ssid
                    )
                    fragment.activityScope.value.navigate(R.id.action_connectWifiFragment_to_connectEnterWifiPasswordFragment, bundle, null)
                }
            }
            // A new adapter is built for every scan result and replaces any earlier one set on
            // wifiList.
            adapter.submitList(records)
            fragment.viewBinding5.apply {
                wifiList.adapter = adapter
                wifiList.layoutManager =
                    LinearLayoutManager(fragment.requireContext())

                progressIndicator.visibility = View.INVISIBLE
                searchingText.visibility = View.INVISIBLE

                wifiList.visibility = View.VISIBLE
                addNetworkText.visibility = View.VISIBLE
            }
        }
    }
}
