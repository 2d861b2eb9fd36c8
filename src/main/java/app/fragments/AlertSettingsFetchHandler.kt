/*
 * Whenever it is invoked, asks the connect view model to read ten sensor registers for the
 * fragment's device: the temperature and humidity thresholds, the event-action register and the
 * alarm register.
 */
package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import device2.DeviceRegister

class AlertSettingsFetchHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
) : (Boolean?) -> Unit {

    override fun invoke(shouldFetch: Boolean?) {
        // This register list covers the same ten settings that the write-result handler queries
        // from the hub through ConfigId values.
        fragment.connectHomeViewModel.readSensorConfig(
            fragment.deviceIdentifier,
            listOf(
                DeviceRegister.TemperatureThresholdNormalUpper,
                DeviceRegister.TemperatureThresholdNormalLower,
                DeviceRegister.TemperatureThresholdHigh,
                DeviceRegister.TemperatureThresholdLow,
                DeviceRegister.UpperHumidityThreshold,
                DeviceRegister.LowerHumidityThreshold,
                DeviceRegister.HumidityThresholdNormalUpper,
                DeviceRegister.HumidityThresholdNormalLower,
                DeviceRegister.DorteToEventAction,
                DeviceRegister.Alarm
            )
        )
    }
}
