/*
 * Handles the result of a hub write task for a HALOHUB parent. NO_ERROR triggers a read-back of
 * the status LED, event-action and alarm configs, other errors end loading and show a write-error
 * toast, and a null result does nothing.
 */
package app.sytavik.flows

import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class TaskWriteErrorHandler(
    private val fragment: SytaVikFragment,
) : (TaskStatusError?) -> Unit {
    override fun invoke(error: TaskStatusError?) {
        if (fragment.parentDeviceFamily != "HALOHUB") return

        fragment.run {
            error?.let {
                // Loading is not cleared on success; only the error branch clears it here.
                if (it == TaskStatusError.NO_ERROR) {
                    // Same configs as after setup completes, but with the last argument true
                    // instead of false.
                    hubHomeViewModel.requestHubConfigs(
                        deviceIdentifier,
                        listOf(
                            ConfigId.StatusLED,
                            ConfigId.DorteToEventAction,
                            ConfigId.Alarm,
                        ),
                        true,
                    )
                } else {
                    waterLeakViewModel.setLoading(false)
                    FragmentDialogs.showToast(1, this, getString(R.string.sensor_write_error))
                }
            }
        }
    }
}
