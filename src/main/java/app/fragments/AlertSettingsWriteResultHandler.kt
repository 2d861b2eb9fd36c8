/*
 * Handles the hub's status for a config write from the alert-settings screen, acting only when the
 * device's parent family is HALOHUB. On success it re-queries the hub for the ten threshold,
 * event-action and alarm settings. Any other status turns the alarm off and shows the write-error
 * toast.
 */
package app.fragments

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import app.util2.FragmentDialogs

class AlertSettingsWriteResultHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
) : (TaskStatusError?) -> Unit {

    override fun invoke(error: TaskStatusError?) {
        if (fragment.deviceParentFamilyName != "HALOHUB") {
            return
        }

        // A null status is ignored entirely, with neither a re-query nor an error report.
        error ?: return
        // Only NO_ERROR counts as success; every other status value falls through to the error
        // path below.
        if (error == TaskStatusError.NO_ERROR) {
            fragment.hubHomeViewModel.queryHubConfig(
                fragment.deviceIdentifier,
                listOf(
                    ConfigId.TemperatureThresholdHigh,
                    ConfigId.TemperatureThresholdLow,
                    ConfigId.TemperatureThresholdNormalUpper,
                    ConfigId.TemperatureThresholdNormalLower,
                    ConfigId.UpperHumidityThreshold,
                    ConfigId.LowerHumidityThreshold,
                    ConfigId.HumidityThresholdNormalUpper,
                    ConfigId.HumidityThresholdNormalLower,
                    ConfigId.DorteToEventAction,
                    ConfigId.Alarm
                ),
                true
            )
            return
        }

        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        FragmentDialogs.showToast(
            1,
            fragment,
            fragment.getString(R.string.sensor_write_error)
        )
    }
}
