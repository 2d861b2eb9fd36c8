/*
 * Builds a fixed list of ten registers: four temperature thresholds, four humidity thresholds,
 * DorteToEventAction and Alarm. It asks the connect view model to read them for the host's sensor
 * identifier.
 */
package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import device2.DeviceRegister

/**
 * Requests all threshold and alarm registers from the connect device.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class RequestAllThresholdsAction(private val fragment: TempHumidityFragment) : (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        val registers = listOf(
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
        // Sends a read on every invocation, so repeated calls repeat the request.
        fragment.connectHomeViewModel.readSensorConfig(fragment.sensorIdentifier, registers)
    }
}
