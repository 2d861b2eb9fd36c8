/*
 * Makes the same decision as the avatar camera dialog, for PropertyCreateFragment. The CAMERA
 * permission string goes to pickImageLauncher when granted is true or when denial is not
 * permanent. The app details settings page opens when the registry reports permanent denial.
 */
package app.property.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.property.PropertyCreateFragment

class CameraPermissionDialog(
    private val granted: Boolean,
    private val fragment: PropertyCreateFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (granted) {
            fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
        } else {
            val isPermanentlyDenied = fragment.getPropertyViewModel().permissionRegistry.isPermanentlyDenied()

            if (isPermanentlyDenied) {
                val settingsIntent =
                    IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                    }
                fragment.startActivity(settingsIntent)
            } else {
                fragment.pickImageLauncher.launch(Manifest.permission.CAMERA)
            }
        }
        // This runs after every branch, so the dialog closes whether a request or the settings
        // screen was launched.
        dialog.dismiss()
    }
}
