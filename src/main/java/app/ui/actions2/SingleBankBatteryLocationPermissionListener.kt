/*
 * Handles a click on the battery screen's location permission dialog. It either asks for fine
 * location again through the fragment's launcher or opens the system screen with this app's
 * details, then closes the dialog.
 */
package app.ui.actions2

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

class SingleBankBatteryLocationPermissionListener(
    private val fragment: SingleBankBatteryFragment,
    private val granted: Boolean
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        // When granted is true the permission is requested again; otherwise the user is sent to
        // system settings to change it by hand.
        if (granted) {
            fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a "package:<name>" URI so the details screen opens for this app.
            intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(intent)
        }
        // Runs on both paths, so the dialog never stays open after a click.
        dialog.dismiss()
    }
}
