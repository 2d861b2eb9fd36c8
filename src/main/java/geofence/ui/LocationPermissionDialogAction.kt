/*
 * Runs when a button in the location permission dialog is clicked. If permission can still be
 * asked for, it starts the fine-location request. Otherwise it opens this app's system details
 * settings. Either way the dialog is then dismissed.
 */
package geofence.ui

import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

class LocationPermissionDialogAction(
    val needsPermission: Boolean,
    val fragment: GeofenceHomeFragment
) : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        if (needsPermission) {
            fragment.locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val intent = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // The package URI makes the settings screen open for this app.
            intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(intent)
        }

        dialog.dismiss()
    }
}
