/*
 * Shows the received Wi-Fi network's SSID and lock icon in the wifi fragment's status layout.
 * Events are ignored when they are null, or when the fragment's launchState is anything other than
 * ConnectToNetwork or Connected.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import symeza.SetupStep
import logging.Logger2

class WifiInfoHandler(
    private val fragment: ConnectWifiFragment,
) : (WifiConnectInformation?) -> Unit {
    override fun invoke(event: WifiConnectInformation?) {
        if (event != null && fragment.launchState in setOf(
                SetupStep.ConnectToNetwork,
                SetupStep.Connected
            )
        ) {
            with(fragment) {
                with(event) {
                    Logger2.d(SSID)

                    viewBinding.inputWifiStatusLayout.ssidTextView.text = SSID

                    // This handler never hides ssidView, so it stays shown for later events as
                    // well.
                    viewBinding.inputWifiStatusLayout.ssidView.visibility = View.VISIBLE

                    // OPEN hides the icon, and INVISIBLE keeps its space. Any other type
                    // shows the icon again for later events.
                    if (Encrypt == ConnectNetworkEncryptionType.OPEN) {
                        viewBinding.inputWifiStatusLayout.encryptionTypeIcon.visibility =
                            View.INVISIBLE //no lock
                    } else {
                        viewBinding.inputWifiStatusLayout.encryptionTypeIcon.visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }
}
