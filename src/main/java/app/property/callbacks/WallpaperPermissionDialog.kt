/*
 * Permission dialog for the wallpaper screen. When granted is true, it requests the given
 * permission through photosPermissionLauncher. Otherwise it always opens this app's details page
 * in system settings and does not retry the request. The dialog is dismissed afterwards.
 */
package app.property.callbacks

import android.content.DialogInterface
import android.net.Uri
import app.home3.IntentFactory
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment

class WallpaperPermissionDialog(
    private val granted: Boolean,
    private val fragment: PropertyWallpaperFragment,
    private val permission: String,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (granted) {
            fragment.photosPermissionLauncher.launch(permission)
        } else {
            val settingsIntent =
                IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                }
            fragment.startActivity(settingsIntent)
        }
        dialog.dismiss()
    }
}
