/*
 * Consumes a one-shot connection state and updates the fragment's hub state from it. Setup
 * completion marks the hub online and requests three hub configs with the flag false. A failed
 * connection marks it offline, flags the no-subscription notice as shown and reloads the treasury
 * view model.
 */
package app.sytavik.flows

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class ConnectionStateHandler(
    private val fragment: SytaVikFragment,
) : (OnceValue<*>) -> Unit {
    override fun invoke(it: OnceValue<*>) {
        // A null value ends the call here, and any state other than the two below is ignored.
        val connectionState = it.consume() as ConnectionState? ?: return

        fragment.run {
            when (connectionState) {
                ConnectionState.setupCompleted -> {
                    isHubOnline = true
                    // After setup completes, StatusLED, DorteToEventAction and Alarm are
                    // read back for this device.
                    hubHomeViewModel.requestHubConfigs(
                        deviceIdentifier,
                        listOf(
                            ConfigId.StatusLED,
                            ConfigId.DorteToEventAction,
                            ConfigId.Alarm,
                        ),
                        false,
                    )
                }
                ConnectionState.connectionFailed -> {
                    isHubOnline = false
                    noSubscriptionShown = true
                    treasuryViewModel.load()
                }
                else -> Unit
            }
        }
    }
}
