/*
 * Submits a new high temperature threshold. It resets the given loading flag, turns on the
 * app-wide loading state, then sends the value by a path chosen from the host's connection type. A
 * CONNECT device gets the whole temperature set in one call, while a HALOHUB device gets a single
 * config pair.
 */
package app.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

/**
 * High temp threshold submit tapped in the threshold-settings screen.
 *
 * @param fragment TempHumidityAlertSettingsFragment (host)
 */
internal class SetHighThresholdAction(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val lowerValue: State<Int>,
    private val upperValue: State<Int>,
    private val normalLowerValue: State<Int>,
    private val loadingFlag: MutableState<Boolean>
) : (Int) -> Unit {

    override fun invoke(thresholdValue: Int) {
        TempHumidityAlertSettingsFragment.resetFlag(loadingFlag)
        fragment.appViewModel().setLoading(true)
        val connType = TempHumidityAlertSettingsFragment.getConnectionType(fragment)
        // Passes the submitted value first, then the current lowerValue, upperValue and
        // normalLowerValue states. Any connection type other than these two strings sends nothing,
        // though loading was already set.
        if (connType == "CONNECT") {
            fragment.connectViewModel().setTemperatureThresholds(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                thresholdValue,
                lowerValue.value,
                upperValue.value,
                normalLowerValue.value
            )
        } else if (connType == "HALOHUB") {
            val writes = listOf(
                Pair(ConfigId.TemperatureThresholdHigh, thresholdValue)
            )
            fragment.hubViewModel().updateSensorConfig(
                TempHumidityAlertSettingsFragment.getDeviceIdentifier(fragment),
                writes
            )
        }
    }
}
