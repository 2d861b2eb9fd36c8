/*
 * Restores default temperature and humidity thresholds on the host's device. It resets stateFlag,
 * marks both the local loading flag and the app loading state, then writes eight values by
 * connection type. CONNECT uses two parallel lists, HALOHUB uses a list of config pairs, and other
 * types write nothing.
 */
package app.fragments

import androidx.compose.runtime.MutableState
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import device2.DeviceRegister

/**
 * Writes the default temperature and humidity thresholds to the device.
 *
 * @param fragment TempHumidityAlertSettingsFragment (host)
 */
internal class ThresholdDefaultsAction(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val stateFlag: MutableState<Boolean>,
    private val loadingFlag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        TempHumidityAlertSettingsFragment.resetFlag(stateFlag)
        // Set directly here, unlike stateFlag, which goes through resetFlag.
        loadingFlag.value = true
        fragment.appViewModel().setLoading(true)
        val type = TempHumidityAlertSettingsFragment.getConnectionType(fragment)
        if (type == "CONNECT") {
            // The value list and register list are matched by index and must keep the same length
            // and order. For example, index 2 pairs 90 with TemperatureThresholdHigh, and index 5
            // pairs 20 with LowerHumidityThreshold.
            fragment.connectViewModel().writeSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                listOf(80, 60, 90, 30, 80, 20, 70, 30),
                listOf(
                    DeviceRegister.TemperatureThresholdNormalUpper,
                    DeviceRegister.TemperatureThresholdNormalLower,
                    DeviceRegister.TemperatureThresholdHigh,
                    DeviceRegister.TemperatureThresholdLow,
                    DeviceRegister.UpperHumidityThreshold,
                    DeviceRegister.LowerHumidityThreshold,
                    DeviceRegister.HumidityThresholdNormalUpper,
                    DeviceRegister.HumidityThresholdNormalLower
                )
            )
        } else if (type == "HALOHUB") {
            // Carries the same eight numbers as the CONNECT branch, so a changed default has to be
            // edited in both places.
            fragment.hubViewModel().updateSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                listOf(
                    Pair(ConfigId.TemperatureThresholdNormalUpper, 80),
                    Pair(ConfigId.TemperatureThresholdNormalLower, 60),
                    Pair(ConfigId.TemperatureThresholdHigh, 90),
                    Pair(ConfigId.TemperatureThresholdLow, 30),
                    Pair(ConfigId.UpperHumidityThreshold, 80),
                    Pair(ConfigId.LowerHumidityThreshold, 20),
                    Pair(ConfigId.HumidityThresholdNormalUpper, 70),
                    Pair(ConfigId.HumidityThresholdNormalLower, 30)
                )
            )
        }
    }
}
