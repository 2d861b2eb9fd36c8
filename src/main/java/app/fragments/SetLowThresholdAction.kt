/*
 * Submits a new low temperature threshold in the same order as the other threshold actions: reset
 * the loading flag, set app loading, then write by connection type. CONNECT receives a full
 * temperature set built from three current states plus the new value; HALOHUB receives only the
 * TemperatureThresholdLow pair.
 */
package app.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

/**
 * Low temp threshold submit tapped.
 *
 * @param fragment TempHumidityAlertSettingsFragment (host)
 */
internal class SetLowThresholdAction(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val upperValue: State<Int>,
    private val normalUpperValue: State<Int>,
    private val highValue: State<Int>,
    private val loadingFlag: MutableState<Boolean>
) : (Int) -> Unit {

    /**
     * @param lowValue Int
     */
    override fun invoke(lowValue: Int) {
        TempHumidityAlertSettingsFragment.resetFlag(loadingFlag)
        fragment.appViewModel().setLoading(true)
        val connType = TempHumidityAlertSettingsFragment.getConnectionType(fragment)
        if (connType == "CONNECT") {
            // Here the new value goes last, after the current upperValue, normalUpperValue and
            // highValue states, which are read at the moment of submission.
            fragment.connectViewModel().setTemperatureThresholds(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                upperValue.value,
                normalUpperValue.value,
                highValue.value,
                lowValue
            )
        } else if (connType == "HALOHUB") {
            val writes = listOf(
                Pair(ConfigId.TemperatureThresholdLow, lowValue)
            )
            fragment.hubViewModel().updateSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                writes
            )
        }
    }
}
