/*
 * Handles a task status error for a HALOHUB device by ending the loading state and showing a long
 * fetch-error toast.
 */
package app.dorteto

import android.widget.Toast
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import app.util2.FragmentDialogs

class TaskStatusErrorHandler(
    private val fragment: DorteToFragment
) : (TaskStatusError) -> Unit  {
    override fun invoke(value: TaskStatusError) {
        // Other device families ignore the error, so their loading state is not cleared here. The
        // error value itself is never inspected.
        if (fragment.deviceParentFamilyName2 == "HALOHUB") {
            fragment.dorteToViewModel.setLoading(false)
            FragmentDialogs.showToast(
                duration = Toast.LENGTH_LONG,
                fragment = fragment,
                message = fragment.getString(R.string.sensor_fetch_error)
            )
        }
    }
}
