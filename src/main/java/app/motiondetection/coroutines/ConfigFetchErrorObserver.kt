/*
 * When a config fetch fails on a HALOHUB device, turns motion off and shows a sensor fetch error
 * toast. The error value itself, even null, is never inspected.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import app.util2.showToast

class ConfigFetchErrorObserver(val fragment: MotionDetectionFragment) : (TaskStatusError?) -> Unit {

    override fun invoke(value: TaskStatusError?) {
        if (fragment.deviceParentFamilyName == "HALOHUB") {
            fragment.motionDetectionViewModel.setMotionEnabled(false)

            showToast(1, fragment, fragment.getString(R.string.sensor_fetch_error))
        }
    }
}
