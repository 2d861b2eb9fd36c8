/*
 * Dialog button handler that decides how to obtain camera access. The granted flag is fixed when
 * the handler is built. When it is true, the camera permission is requested directly. When it is
 * false and the registry reports a permanent denial, the system app-details settings screen for
 * this package opens instead. Otherwise the permission is requested again.
 */
package app.settings.callbacks

import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class CameraPermissionDialog(
    val fragment: EditAccountAvatarFragment,
    val granted: Boolean
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (!granted) {
            val model = fragment.getViewModel()
            val registry = model.permissionRegistry
            // Re-requesting the permission is used only while the registry does not report a
            // permanent denial.
            val permanentlyDenied = registry.isPermanentlyDenied()
            if (permanentlyDenied) {
                val intent = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val packageName: String = fragment.requireActivity().packageName
                // The package scheme points the settings screen at this app, as package:<this
                // app's package name>.
                val data = Uri.fromParts("package", packageName, null)
                intent.data = data
                fragment.startActivity(intent)
            } else {
                fragment.getRequestCameraPermission().launch("android.permission.CAMERA")
            }
        } else {
            fragment.getRequestCameraPermission().launch("android.permission.CAMERA")
        }
        // Reached on every path, after either the settings screen or the permission request has
        // been started.
        dialog.dismiss()
    }
}
