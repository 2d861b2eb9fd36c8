/*
 * Shows the progress of a geofence deletion from a Resource status. Success shows a toast and pops
 * the back stack, leaving the screen of the deleted geofence. Error shows a toast with the
 * resource message as its format argument.
 */
package geofence.ui

import androidx.core.view.isVisible
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class SelectedGeofenceDeleteStateObserver(val fragment: SelectedGeofenceFragment) :
    Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>) {
        // Any status other than LOADING hides the indicator, including SUCCESS and ERROR.
        fragment.viewBinding.lsLoading.isVisible = resource.status == LoadState.LOADING

        when (resource.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_delete_success,
                    arrayOf(),
                    1
                )

                // Runs after the toast is requested, so the message shows while the screen closes.
                fragment.navController.popBackStack()
            }
            LoadState.ERROR -> {
                FragmentDialogs.showFormattedToast(
                    fragment,
                    R.string.geofence_delete_error,
                    arrayOf(resource.message),
                    1
                )
            }
            else -> Unit
        }
    }
}
