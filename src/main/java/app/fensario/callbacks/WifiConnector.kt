/*
 * Handles a tap on a scanned Wi-Fi network. An open network is connected directly by updating the
 * view model's setup step, SSIDs and password. A secured network instead goes to the password
 * screen, with its SSID passed as an argument.
 */
package app.fensario.callbacks

import androidx.core.os.bundleOf
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import symeza.SetupStep

class WifiConnector(
    private val fragment: TravConnectWifiFragment,
) : (WifiScanRecord) -> Unit {

    override fun invoke(record: WifiScanRecord) {
        if (record.getSecurity() == APSecurityType.Open) {

            fragment.wifiViewModel.updateSetupStep(SetupStep.ConnectToNetwork)

            fragment.wifiViewModel.updateSelectedSsid(record.getSsid())
            fragment.wifiViewModel.updateConnectingSsid(record.getSsid())
            // An open network has no password, so an empty one is stored.
            fragment.wifiViewModel.updatePassword("")

        } else {

            // The key network_ssid must match what the password screen reads from its arguments.
            val bundle = bundleOf(
                "network_ssid" to record.getSsid(),
            )

            fragment.navigatorLazy.value.navigate(
                R.id.action_travWifiConnectFragment_to_travWifiEnterPasswordFragment,
                bundle,
                null
            )
        }
    }

}
