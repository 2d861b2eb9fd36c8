/*
 * Click listener for a camera permission dialog on the avatar screen. It requests CAMERA through
 * the fragment's cameraPermissionLauncher, or it opens this app's system settings page when the
 * view model's permission registry reports permanent denial. The dialog is dismissed after either
 * path.
 */
package app.property.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.property.EditPropertyAvatarFragment

class CameraPermissionAvatarDialog(
    private val fragment: EditPropertyAvatarFragment,
    private val granted: Boolean,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (granted) {
            fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            val isPermanentlyDenied =
                fragment.viewModel.permissionRegistry.isPermanentlyDenied()

            if (isPermanentlyDenied) {
                val settingsIntent =
                    IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The package: URI points the settings screen at this app's own details
                        // page.
                        data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                    }
                fragment.startActivity(settingsIntent)
            } else {
                fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        dialog.dismiss()
    }
}
