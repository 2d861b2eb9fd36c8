/*
 * Updates the wifi status panel from connection info, but only while the setup step is
 * ConnectToNetwork or Connected. It shows the SSID and shows a security icon for encrypted
 * networks.
 */
package app.callbacks4

import android.view.View
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.SetupStep
import logging.Logger2

class WifiConnectInfoObserver(private val fragment: WFRWifiFragment) : (WifiConnectInformation?) -> Unit {
    override fun invoke(info: WifiConnectInformation?) {
        // Null info, or any other launch state, leaves the panel untouched. launchState is written
        // by WifiConnectionStateObserver, so which observer runs first decides whether the info is
        // shown.
        if (info != null && (fragment.launchState == SetupStep.ConnectToNetwork || fragment.launchState == SetupStep.Connected)) {
            Logger2.log(info.SSID)
            fragment.binding.wifiStatus.ssidText.text = info.SSID
            fragment.binding.wifiStatus.statusLayout.visibility = View.VISIBLE
            // Hides the icon for open networks and shows it for any other encryption.
            if (info.Encrypt == ConnectNetworkEncryptionType.OPEN) {
                // INVISIBLE keeps the icon's space in the layout, so the SSID row does not shift
                // between open and secured networks.
                fragment.binding.wifiStatus.securityIcon.visibility = View.INVISIBLE
            } else {
                fragment.binding.wifiStatus.securityIcon.visibility = View.VISIBLE
            }
        }
    }
}
