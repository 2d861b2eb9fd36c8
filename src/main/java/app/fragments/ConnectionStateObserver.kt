/*
 * Reacts to network connection changes on the temperature and humidity screen by reloading data
 * and updating the fragment's refresh flags.
 */
package app.fragments

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class ConnectionStateObserver(val fragment: TempHumidityFragment) : Function1<NetworkConnectionState?, Unit> {
    override fun invoke(connectionState: NetworkConnectionState?) {
        // A null state is ignored and leaves every flag as it was. Any non-null state ends by
        // clearing refreshOnResume.
        if (connectionState != null) {
            if (connectionState == NetworkConnectionState.CONNECTED) {
                fragment.pendingRefresh = true
                fragment.connectHomeViewModel.loadDevice(fragment.deviceIdentifier)
            } else {
                // Any state other than CONNECTED clears the pending refresh and reloads the
                // treasury model instead of the device.
                fragment.pendingRefresh = false
                fragment.deviceConnected = true
                fragment.treasuryViewModel.load()
            }
            fragment.refreshOnResume = false
        }
    }
}
