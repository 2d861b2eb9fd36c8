/*
 * Handles a dialog button press for fine location access. When the flag passed in allows asking,
 * it launches the fragment's location permission request; otherwise it opens this app's system
 * details screen. Either way the dialog is then dismissed.
 */
package app.lock

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Dialog action for location permission.
 * If the permission can still be requested, requests it; otherwise opens app settings.
 */
class LocationPermissionDialogAction(
    private val fragment: LockHomeFragment,
    private val canRequestPermission: Boolean
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (canRequestPermission) {
            fragment.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val settingsIntent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .apply {
                    // The package-scheme URI carrying this app's package name makes the details
                    // screen open for this app.
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                }
            fragment.startActivity(settingsIntent)
        }
        dialog.dismiss()
    }
}
