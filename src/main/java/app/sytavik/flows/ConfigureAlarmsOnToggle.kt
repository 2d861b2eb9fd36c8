/*
 * On a toggle change, ends loading and asks the connect-home view model to read back this device's
 * alarm, event-action and status LED registers.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import device2.DeviceRegister

internal class ConfigureAlarmsOnToggle(
    private val fragment: SytaVikFragment,
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // The isChecked value is not used, so every toggle triggers the same read.
        fragment.waterLeakViewModel.setLoading(false)
        fragment.connectHomeViewModel.readSensorConfig(
            fragment.deviceIdentifier,
            listOf(
                DeviceRegister.Alarm,
                DeviceRegister.DorteToEventAction,
                DeviceRegister.StatusLED,
            ),
        )
    }
}
