/*
 * Dialog button handler for the camera permission prompt. When permanentlyDenied is false and the
 * registry reports a permanent denial, it opens this app's system details settings page. Otherwise
 * it launches the camera permission request. The dialog is always dismissed afterwards.
 */
package app.property.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment

class PropertySpacePermissionDialogListener(
    private val fragment: PropertySpaceSettingsFragment,
    private val permanentlyDenied: Boolean
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (!permanentlyDenied) {
            val shouldRationale = fragment.propertySpaceViewModel.permissionRegistry.isPermanentlyDenied()
            if (shouldRationale) {
                // Send the user to the app's system settings page
                val i = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    // A package-scheme URI with this app's package name points the settings screen
                    // at this app.
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                }
                fragment.startActivity(i)
            } else {
                fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
        }
        dialog.dismiss()
    }
}
