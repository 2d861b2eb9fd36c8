/*
 * Handles a tap on a scanned Wi-Fi network from the list built by WifiScanListObserver. An open
 * network is joined at once: the setup step is posted, a connection dialog is shown and a delayed
 * task is queued. A secured network instead opens the password screen, with its SSID and security
 * type passed as arguments.
 */
package app.callbacks4

import app.util2.showCustomLayoutDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.SetupStep

internal class ConnectToWifiReference(private val fragment: WFRWifiFragment) : (WifiScanRecord) -> Unit {
    override fun invoke(record: WifiScanRecord) {
        if (record.security == APSecurityType.Open) {
            fragment.viewModel.postViewModelState(SetupStep.ConnectToNetwork)
            fragment.viewModel.connectToWifi(record.ssid, WFRNetworkEncryptResponseTypes.OPEN, "open")
            fragment.showCustomLayoutDialog(R.layout.dialog_connect_disconnected, false, WifiDialogCapture(fragment))
            // WifiDismissLoadingTask is posted on the fragment's main handler to run after 12000
            // ms, that is 12 seconds.
            fragment.mainHandler.postDelayed(WifiDismissLoadingTask(fragment), 12000L)
        } else {
            // The security type is passed as the enum constant's name string, not as the enum
            // itself.
            val bundle: Bundle = bundleOf("network_ssid" to record.ssid, "network_security" to record.security.name)
            NavHostFragment.findNavController(fragment).navigate(R.id.action_wfrWifiFragment_to_wfrEnterWifiPasswordFragment, bundle, null)
        }
    }
}
