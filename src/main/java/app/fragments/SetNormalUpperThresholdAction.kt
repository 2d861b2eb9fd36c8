/*
 * Submits a new normal upper temperature threshold using the sequence shared by these actions:
 * reset the loading flag, show app loading, branch on connection type. CONNECT resends four
 * temperature values at once; HALOHUB writes one pair keyed by TemperatureThresholdNormalUpper; an
 * unmatched type sends nothing.
 */
package app.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

/**
 * Normal temp upper threshold submit tapped.
 *
 * @param fragment TempHumidityAlertSettingsFragment (host)
 */
internal class SetNormalUpperThresholdAction(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val lowerValue: State<Int>,
    private val highValue: State<Int>,
    private val normalLowerValue: State<Int>,
    private val loadingFlag: MutableState<Boolean>
) : (Int) -> Unit {

    /**
     * @param upperValue Int
     */
    override fun invoke(upperValue: Int) {
        TempHumidityAlertSettingsFragment.resetFlag(loadingFlag)
        fragment.appViewModel().setLoading(true)
        val connType = TempHumidityAlertSettingsFragment.getConnectionType(fragment)
        if (connType == "CONNECT") {
            // The new value sits second, after the current lowerValue state and before highValue
            // and normalLowerValue. Each State is read at call time, so its latest value is sent.
            fragment.connectViewModel().setTemperatureThresholds(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                lowerValue.value,
                upperValue,
                highValue.value,
                normalLowerValue.value
            )
        } else if (connType == "HALOHUB") {
            val writes = listOf(
                Pair(ConfigId.TemperatureThresholdNormalUpper, upperValue)
            )
            fragment.hubViewModel().updateSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                writes
            )
        }
    }
}
