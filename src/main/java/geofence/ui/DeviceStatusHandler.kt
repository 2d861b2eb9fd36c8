/*
 * Reacts to a Resource status by showing a toast: a success string on SUCCESS, or an error string
 * formatted with the resource message on ERROR. Any other status, such as loading, shows nothing.
 */
package geofence.ui

import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R

class DeviceStatusHandler(private val fragment: SelectedGeofenceFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                FragmentDialogs.showToast(
                    fragment,
                    R.string.geofence_device_success,
                    arrayOf<Any?>(),
                    1
                )
            }

            // The message may be null, and it is passed as the only format argument.
            LoadState.ERROR -> {
                FragmentDialogs.showToast(
                    fragment,
                    R.string.geofence_device_error,
                    arrayOf<Any?>(resource.message),
                    1
                )
            }

            else -> {} // Do nothing
        }
    }
}
