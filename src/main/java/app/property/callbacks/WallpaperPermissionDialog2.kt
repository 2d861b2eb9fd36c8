/*
 * Dialog button handler for the photo permission prompt on the wallpaper screen. When enabled, it
 * launches photoPermissionLauncher with wallpaperName as input. Otherwise it opens the app's
 * system settings page. The dialog is dismissed in both cases.
 */
package app.property.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

class WallpaperPermissionDialog2(val enabled : Boolean, val fragment: PropertySpaceWallpaperFragment, val wallpaperName : String) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if(enabled) {
            fragment.photoPermissionLauncher.launch(wallpaperName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package-scheme URI built from this app's package name points settings at
                // this app's own details page, where the user can grant the permission by hand.
                data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                fragment.startActivity(this)
            }
        }
        dialog.dismiss()
    }
}
