package finder.callbacks

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.provider.Settings
import app.home3.IntentFactory
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

/**
 * Asks for the location permission again, or opens the app's system settings page when it can no longer be asked for.
 */
class PermissionOrSettingsClick(
    private val fragment: FinderFragment,
    private val shouldRequestPermission: Boolean
) : Function2<DialogInterface, Int, Unit> {
    /**
     * The dialog is dismissed on both paths, after the permission request or the settings screen
     * has been started.
     */
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        if (shouldRequestPermission) {
            fragment.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            val intent = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The details screen is picked by a "package:" URI; requireActivity throws if the
            // fragment is detached.
            intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
            fragment.startActivity(intent)
        }
        dialogInterface.dismiss()
    }
}
