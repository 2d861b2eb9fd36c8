/*
 * Submits a new normal lower temperature threshold. After resetting the loading flag and turning
 * on app loading, it reads the host's connection type. CONNECT sends four temperature values in
 * one call, HALOHUB writes only the TemperatureThresholdNormalLower pair, and any other type
 * writes nothing.
 */
package app.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

/**
 * Normal temp lower threshold submit tapped.
 *
 * @param fragment TempHumidityAlertSettingsFragment (host)
 */
internal class SetNormalLowerThresholdAction(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val upperValue: State<Int>,
    private val normalUpperValue: State<Int>,
    private val highValue: State<Int>,
    private val loadingFlag: MutableState<Boolean>
) : (Int) -> Unit {

    /**
     * @param lowerValue Int
     */
    override fun invoke(lowerValue: Int) {
        TempHumidityAlertSettingsFragment.resetFlag(loadingFlag)
        fragment.appViewModel().setLoading(true)
        val connType = TempHumidityAlertSettingsFragment.getConnectionType(fragment)
        if (connType == "CONNECT") {
            // The new value is third here, between the current normalUpperValue and highValue
            // states, so changing this argument order changes which position receives it.
            fragment.connectViewModel().setTemperatureThresholds(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                upperValue.value,
                normalUpperValue.value,
                lowerValue,
                highValue.value
            )
        } else if (connType == "HALOHUB") {
            val writes = listOf(
                Pair(ConfigId.TemperatureThresholdNormalLower, lowerValue)
            )
            fragment.hubViewModel().updateSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                writes
            )
        }
    }
}
