/*
 * Dialog button callback that ignores which button fired and navigates the fragment up one
 * destination.
 */
package geofence.ui

import android.content.DialogInterface
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class GeofenceDialogConfirm(private val fragment: SelectedGeofenceFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.navController.navigateUp()
    }
}
