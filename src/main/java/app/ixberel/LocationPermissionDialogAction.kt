/*
 * Handles a button click in the panel screen's location permission dialog. When requestPermission
 * is true, it launches the fragment's fine-location permission request. Otherwise, it opens this
 * app's details page in system settings, addressed by a "package" URI built from the activity's
 * package name. In both cases the dialog is dismissed afterwards.
 */
package app.ixberel

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

class LocationPermissionDialogAction(private val panelFragment: DualBankPanelFragment, private val requestPermission: Boolean) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, id: Int) {
        if (requestPermission) {
            // Ask for the fine location permission
            panelFragment.locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // Open this app's details page in the system settings
            val intent: Intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        val uri: Uri = Uri.fromParts("package", panelFragment.requireActivity().packageName, null)
            intent.data = uri
            panelFragment.startActivity(intent)
        }
        dialog.dismiss()
    }
}
