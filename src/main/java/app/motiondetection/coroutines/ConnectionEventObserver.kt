/*
 * Reacts to one-shot connection state events. When setup completes, it marks the fragment
 * refreshing and fetches the four sensor configs. When the connection fails, it clears refreshing
 * and loads treasury data instead. Every other state does nothing.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import ble.ConnectionState
import app.notifications.OnceValue

class ConnectionEventObserver(val fragment: MotionDetectionFragment) : (OnceValue<*>) -> Unit {

    override fun invoke(value: OnceValue<*>) {
        // consume() takes the value out of the OnceValue. A null result skips all handling below.
        val state = value.consume() as ConnectionState?

        state?.run {
            when (this) {
                ConnectionState.setupCompleted -> {
                    fragment.refreshing = true
                    fragment.hubHomeViewModel.fetchConfigs(
                        fragment.deviceIdentifier,
                        listOf(ConfigId.StatusLED, ConfigId.DorteToEventAction, ConfigId.PirSensitivity, ConfigId.Alarm),
                        true
                    )
                }

                ConnectionState.connectionFailed -> {
                    fragment.refreshing = false
                    fragment.treasuryFunctionalityReady = true
                    fragment.treasuryViewModel.load()
                }

                else -> Unit
            }
        }
    }
}
