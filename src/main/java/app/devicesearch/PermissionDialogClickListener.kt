/*
 * Handles a dialog button press. If the flag allows it, the press launches the fine-location
 * permission request; otherwise it opens this app's details page in the system settings. In both
 * cases the dialog is dismissed afterwards.
 */
package app.devicesearch

import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment

internal class PermissionDialogClickListener(
    private val fragment: FindWiFiDeviceFragment,
    private val shouldRequestPermission: Boolean
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, button: Int) {
        if (shouldRequestPermission) {
            fragment.permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            // The "package" URI built from the activity's package name points the settings screen
            // at this app.
            val intent = IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(
                Uri.fromParts(
                    "package",
                    fragment.requireActivity().packageName,
                    null as String?
                )
            )
            fragment.startActivity(intent)
        }
        dialog.dismiss()
    }
}
