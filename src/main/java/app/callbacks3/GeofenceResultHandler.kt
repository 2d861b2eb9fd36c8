/*
 * Handles a Boolean activity result for a GeofenceHomeFragment: only on true does it refresh the
 * geofence view model and then call the fragment's onPermissionGranted.
 */
package app.callbacks3

import android.database.Cursor
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

// Boolean result callback for GeofenceHomeFragment
class GeofenceResultHandler(
    private val target: Any
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        val fragment = target as GeofenceHomeFragment
        // A null or false result does nothing.
        if (result as Boolean? == true) {
            fragment.geofenceViewModel.refresh()
            fragment.onPermissionGranted()
        }
        return
    }
}
