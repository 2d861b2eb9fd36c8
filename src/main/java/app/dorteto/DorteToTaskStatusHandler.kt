/*
 * Handles the result of a hub config write, acting only for "HALOHUB" devices and non-null
 * statuses. NO_ERROR rereads the alarm, status LED, event trigger and event action configs so the
 * screen can pick up the device's values; any other error clears loading and shows a write-error
 * toast.
 */
package app.dorteto

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

class DorteToTaskStatusHandler(
    private val fragment: DorteToFragment,
) : (TaskStatusError?) -> Unit {

    override fun invoke(err: TaskStatusError?) {
        if (fragment.deviceType == "HALOHUB" && err != null) {
            if (err == TaskStatusError.NO_ERROR) {
                val hubHomeViewModel = fragment.hubHomeViewModel

                hubHomeViewModel.readConfigs(
                    fragment.deviceId,
                    listOf(
                        ConfigId.Alarm,
                        ConfigId.StatusLED,
                        ConfigId.DorteToEventTrigger,
                        ConfigId.DorteToEventAction
                    ), true
                )
            } else {
                // On success, loading is not cleared here.
                fragment.dorteToViewModel.setLoading(false)
                FragmentDialogs.showToast(
                    1,
                    fragment,
                    fragment.getString(R.string.sensor_write_error)
                )
            }
        }
    }
}
