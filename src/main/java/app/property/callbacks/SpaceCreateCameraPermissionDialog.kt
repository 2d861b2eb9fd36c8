/*
 * Dialog button handler for the camera permission prompt on the space-creation screen. When
 * enabled is false and the permission registry reports a permanent denial, it opens the app's
 * system settings page, because a runtime request would not show a prompt then. In every other
 * case it launches the camera permission request through pickPhotoLauncher. The dialog is
 * dismissed after either path.
 */
package app.property.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment

class SpaceCreateCameraPermissionDialog(val fragment: PropertySpaceCreateFragment, val enabled: Boolean) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        if (!enabled) {
            if (fragment.propertyViewModel.permissionRegistry.isPermanentlyDenied()) {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package-scheme URI with this app's package name makes settings open this
                    // app's details page.
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                    fragment.startActivity(this)
                }
            } else {
                fragment.pickPhotoLauncher.launch("android.permission.CAMERA")
            }
        } else {
            fragment.pickPhotoLauncher.launch("android.permission.CAMERA")
        }
        dialog.dismiss()
    }
}
