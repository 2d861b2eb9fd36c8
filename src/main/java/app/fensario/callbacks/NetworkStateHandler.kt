package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.halo.ui.fensario.TravConnectWifiFragment
import logging.Logger2

/**
 * Handles [FensarioNetworkState] changes for [TravConnectWifiFragment]:
 * shows the state name and logs it.
 */
class NetworkStateHandler(private val fragment: TravConnectWifiFragment) : (FensarioNetworkState) -> Unit {

    override fun invoke(state: FensarioNetworkState) {
        // Shows the raw enum name, so renaming a constant changes the visible text and the log.
        fragment.binding.wifiStatus.networkStateText.text = state.name
        Logger2.instance.log("FensarioNetworkState: " + state.name)
    }
}
