/*
 * Reacts to network state changes. Once connected, it marks the fragment refreshing and reloads
 * the device. Any other state clears refreshing and loads treasury data. A null state is ignored.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

class NetworkStateObserver(val fragment: MotionDetectionFragment) : (NetworkConnectionState?) -> Unit {

    override fun invoke(value: NetworkConnectionState?) {
        value?.run {
            if (this == NetworkConnectionState.CONNECTED) {
                fragment.refreshing = true
                fragment.connectHomeViewModel.loadDevice(fragment.deviceIdentifier)
            } else {
                fragment.refreshing = false
                fragment.treasuryFunctionalityReady = true
                fragment.treasuryViewModel.load()
            }

            // isRefreshing is cleared on every non-null state, separately from the refreshing flag
            // set above.
            fragment.isRefreshing = false
        }
    }
}
