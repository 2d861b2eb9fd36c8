/*
 * Handles the result of a config write on a HALOHUB device. A NO_ERROR result re-fetches the four
 * sensor configs so the screen shows what was written. Any other error turns motion off and shows
 * a write error toast.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import app.util2.showToast

class ConfigWriteResultObserver(val fragment: MotionDetectionFragment) : (TaskStatusError?) -> Unit {

    override fun invoke(value: TaskStatusError?) {
        if (fragment.deviceParentFamilyName == "HALOHUB") {
            // A null result is ignored entirely, with no fetch and no toast.
            value?.let {
                if (it == TaskStatusError.NO_ERROR) {
                    // This is the same config list that ConnectionEventObserver fetches once setup
                    // completes.
                    fragment.hubHomeViewModel.fetchConfigs(
                        fragment.deviceIdentifier,
                        listOf(ConfigId.StatusLED, ConfigId.DorteToEventAction, ConfigId.PirSensitivity, ConfigId.Alarm),
                        true
                    )
                } else {
                    fragment.motionDetectionViewModel.setMotionEnabled(false)

                    showToast(1, fragment, fragment.getString(R.string.sensor_write_error))
                }
            }
        }
    }
}
