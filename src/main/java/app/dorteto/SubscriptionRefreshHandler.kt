/*
 * Responds to every subscription refresh result, null included, by ending loading and reading the
 * alarm, status LED and event registers again.
 */
package app.dorteto

import com.pelrotix.halo.ui.dorteto.DorteToFragment
import device2.DeviceRegister

/**
 * Clears the loading state and reads the sensor configuration again.
 */
class SubscriptionRefreshHandler(private val fragment: DorteToFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        fragment.dorteToViewModel.setLoading(false)

        // Re-fetch sensor configuration
        fragment.connectHomeViewModel.readSensorConfig(
            fragment.deviceIdentifier,
            listOf(
                DeviceRegister.Alarm,
                DeviceRegister.StatusLED,
                DeviceRegister.DorteToEventAction,
                DeviceRegister.DorteToEventTrigger
            )
        )
    }
}
