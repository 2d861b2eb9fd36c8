/*
 * Applies a network connection state to the fragment: connected marks the hub online and refreshes
 * this device, while any other state marks it offline and reloads the treasury view model.
 */
package app.sytavik.flows

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class NetworkStateHandler(
    private val fragment: SytaVikFragment,
) : (NetworkConnectionState?) -> Unit {
    override fun invoke(networkConnectionState: NetworkConnectionState?) {
        networkConnectionState?.let {
            fragment.run {
                if (networkConnectionState == NetworkConnectionState.CONNECTED) {
                    isHubOnline = true
                    connectHomeViewModel.refreshDevice(deviceIdentifier)
                } else {
                    isHubOnline = false
                    noSubscriptionShown = true
                    treasuryViewModel.load()
                }

                // Cleared for every non-null state; a null state changes nothing, including this
                // flag.
                isNetworkChecking = false
            }
        }
    }
}
