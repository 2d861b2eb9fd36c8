/*
 * Reacts to network state changes and ignores null. A connected state marks the device connected
 * and reloads it by id; any other state marks it disconnected, sets hasSubscription and loads the
 * treasury view model.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class DorteToNetworkStateHandler(
    private val fragment: DorteToFragment,
) : (NetworkConnectionState?) -> Unit {

    override fun invoke(state: NetworkConnectionState?) {
        if (state != null) {
            if (state == NetworkConnectionState.CONNECTED) {
                fragment.isDeviceConnected = true
                val connectHomeViewModel = fragment.connectHomeViewModel
                connectHomeViewModel.loadDevice(fragment.deviceId)
            } else {
                fragment.isDeviceConnected = false
                fragment.hasSubscription = true
                fragment.treasuryViewModel.load()
            }
            // This flag is cleared for every non-null state, whether connected or not.
            fragment.isReturningFromWifi = false
        }
    }
}
