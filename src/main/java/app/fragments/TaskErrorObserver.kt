/*
 * When a task error arrives for a hub, stops the alert settings loading state and shows a sensor
 * fetch error toast. Other device types ignore the error.
 */
package app.fragments

import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment

class TaskErrorObserver(val fragment: TempHumidityAlertSettingsFragment) : Function1<TaskStatusError?, Unit> {
    override fun invoke(taskError: TaskStatusError?) {
        // The error value is never inspected, so any emission, including null, triggers this.
        if (fragment.deviceType == "HALOHUB") {
            fragment.getViewModel().setLoading(false)
            FragmentDialogs.showToast(1, fragment, fragment.getString(R.string.sensor_fetch_error))
        }
    }
}
