/*
 * Handles a button click on a location dialog shown by FindMyRvFragment. When
 * locationPermissionGranted is true, it asks for fine location through the fragment's permission
 * launcher. Otherwise it opens the system app details settings screen. In both cases the dialog is
 * dismissed afterwards.
 */
package app.sytarix.listeners

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import app.home3.IntentFactory

internal class LocationPermissionDialogHandler(
    val locationPermissionGranted: Boolean,
    val fragment: FindMyRvFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        if (locationPermissionGranted) {
            fragment.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val actionIntent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The "package" URI built from the activity's package name tells the settings screen
            // which app's details to show.
            val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null as String?)
            actionIntent.data = uri
            fragment.startActivity(actionIntent)

        }
        dialog.dismiss()
    }

}
