/*
 * Answers whether location permissions are granted for the constructor's context, using
 * PermissionsManager. The invoke argument is ignored, and a null context throws.
 */
package app.location

import android.app.Application
import com.mapbox.common.location.compat.permissions.PermissionsManager

class LocationPermissionCheck(private val context: Application?) : (Application) -> Boolean {

    override fun invoke(application: Application) =
        requireNotNull(context) { "context is null" }.let { PermissionsManager.areLocationPermissionsGranted(it) }
}
