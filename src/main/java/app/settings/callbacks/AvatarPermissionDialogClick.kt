package app.settings.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

/**
 * Launches the permission request when the flag is set; otherwise opens the app's
 * details settings. Dismisses the dialog either way.
 */
internal class AvatarPermissionDialogClick(
    private val granted: Boolean,
    private val fragment: EditAccountAvatarFragment,
    private val key: String,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(di: DialogInterface, which: Int) {
        // A false flag skips the request and opens this app's system details page, identified by
        // its package URI.
        if (granted) {
            fragment.requestStoragePermission.launch(key)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                fragment.startActivity(this)
            }
        }
        // Runs after either branch, so the dialog closes whatever was launched.
        di.dismiss()
    }
}
