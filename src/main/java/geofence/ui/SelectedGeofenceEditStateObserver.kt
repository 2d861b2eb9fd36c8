/*
 * Shows the progress of a geofence edit from a Resource status, with a toast for success and for
 * error. Unlike delete, it stays on the screen and passes no message to the error toast.
 */
package geofence.ui

import androidx.core.view.isVisible
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class SelectedGeofenceEditStateObserver(val fragment: SelectedGeofenceFragment) :
    Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        // The indicator is visible only while LOADING. Any other status hides it.
        fragment.viewBinding.lsLoading.isVisible = resource.status == LoadState.LOADING

        when (resource.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_edit_success,
                    arrayOf(),
                    1
                )
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_edit_error,
                    arrayOf(),
                    1
                )
            }
            else -> Unit
        }
    }
}
