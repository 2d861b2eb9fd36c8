/*
 * Handles a new normal-upper humidity value by marking the screen changed through the fragment's
 * markChanged helper, enabling the alarm, and pushing the value to the device through the
 * family-specific view model.
 */
package app.fragments

import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class TempHumidityAlertSettingsNormalUpperHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val tempUpper: State<Int>,
    private val tempLower: State<Int>,
    private val humidityUpper: State<Int>,
    private val changed: androidx.compose.runtime.MutableState<Boolean>,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        TempHumidityAlertSettingsFragment.markChanged(changed)
        fragment.tempHumidityViewModel.setAlarmEnabled(true)

        // The State values are read at call time, and for CONNECT the new value sits between the
        // current tempUpper and tempLower. HALOHUB updates only HumidityThresholdNormalUpper, and
        // other families write nothing.
        when (fragment.deviceParentFamily) {
            "CONNECT" -> fragment.connectHomeViewModel.setHumidityThresholds(
                fragment.deviceIdentifier,
                tempUpper.value,
                value,
                tempLower.value,
                humidityUpper.value
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.HumidityThresholdNormalUpper to value)
            )
        }
    }
}
