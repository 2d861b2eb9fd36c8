/*
 * For a HALOHUB parent, a task fetch error ends the water-leak loading state and shows the sensor
 * fetch-error toast; the error value is not examined.
 */
package app.sytavik.flows

import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

internal class TaskFetchErrorHandler(
    private val fragment: SytaVikFragment,
) : (TaskStatusError) -> Unit {
    override fun invoke(error: TaskStatusError) {
        if (fragment.parentDeviceFamily != "HALOHUB") return

        fragment.run {
            waterLeakViewModel.setLoading(false)
            FragmentDialogs.showToast(1, this, getString(R.string.sensor_fetch_error))
        }
    }
}
