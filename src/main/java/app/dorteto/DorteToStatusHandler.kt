/*
 * Reacts to connection state changes for the fragment's device. On completed setup it marks the
 * device connected and requests its configs. On connection failure it marks the device
 * disconnected, sets hasSubscription and loads treasury data.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import ble.ConnectionState
import app.notifications.OnceValue

class DorteToStatusHandler(
    private val fragment: DorteToFragment
) : (OnceValue<ConnectionState>) -> Unit {
    override fun invoke(value: OnceValue<ConnectionState>) {
        // The state is taken through consume(). Any state other than the two below does nothing.
        when (value.consume()) {
            ConnectionState.setupCompleted -> {
                fragment.isDeviceConnected = true
                fragment.configViewModel.requestConfigs(
                    fragment.deviceIdentifier2,
                    arrayOf(
                            ConfigId.Alarm,
                            ConfigId.StatusLED,
                            ConfigId.DorteToEventTrigger,
                            ConfigId.DorteToEventAction
                        ).asList(),
                    true
                )
            }
            ConnectionState.connectionFailed -> {
                fragment.isDeviceConnected = false
                fragment.hasSubscription = true
                fragment.treasuryViewModel.load()
            }
            else -> {}
        }
    }
}
