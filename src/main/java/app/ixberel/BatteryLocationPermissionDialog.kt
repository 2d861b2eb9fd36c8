/*
 * Handles a click in the battery screen's location permission dialog. When granted is true it asks
 * for fine location again through the fragment's launcher. Otherwise it sends the user to the
 * app's system settings page.
 */
package app.ixberel

import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BatteryLocationPermissionDialog(
    private val fragment: DualBankBatteryFragment,
    private val granted: Boolean
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (granted) {
            fragment.locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI makes the settings screen open this app's own details page.
                data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            }
            fragment.startActivity(intent)
        }
        // Runs on both branches, so the dialog always closes after the click.
        dialog.dismiss()
    }
}
