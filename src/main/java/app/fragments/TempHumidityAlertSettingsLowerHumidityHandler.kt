/*
 * Handles a new lower humidity threshold by flagging the screen as changed, enabling the alarm in
 * the view model, and sending the value through the fragment's family-specific view model.
 */
package app.fragments

import androidx.compose.runtime.State
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class TempHumidityAlertSettingsLowerHumidityHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
    private val tempUpper: State<Int>,
    private val tempLower: State<Int>,
    private val humidityUpper: State<Int>,
    private val changed: androidx.compose.runtime.MutableState<Boolean>,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        changed.value = true
        fragment.tempHumidityViewModel.setAlarmEnabled(true)

        // The State fields are read here at call time, so CONNECT gets the latest tempUpper,
        // tempLower and humidityUpper, followed by the new value last. HALOHUB updates only
        // LowerHumidityThreshold, and other families send nothing.
        when (fragment.deviceParentFamily) {
            "CONNECT" -> fragment.connectHomeViewModel.setHumidityThresholds(
                fragment.deviceIdentifier,
                tempUpper.value,
                tempLower.value,
                humidityUpper.value,
                value
            )
            "HALOHUB" -> fragment.hubHomeViewModel.updateSensorConfig(
                fragment.deviceIdentifier,
                listOf(ConfigId.LowerHumidityThreshold to value)
            )
        }
    }
}
