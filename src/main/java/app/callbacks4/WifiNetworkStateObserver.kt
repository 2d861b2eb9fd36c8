/*
 * Shows each auth state's enum name in the wifi status text and also logs it.
 */
package app.callbacks4

import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.AuthState
import logging.Logger2

class WifiNetworkStateObserver(private val fragment: WFRWifiFragment) : (AuthState) -> Unit {
    override fun invoke(authState: AuthState) {
        fragment.binding.wifiStatus.stateText.text = authState.name
        Logger2.log("ConnectNetworkState: " + authState.name)
    }
}
