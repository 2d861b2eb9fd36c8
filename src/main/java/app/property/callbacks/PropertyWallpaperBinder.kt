/*
 * Shows the property wallpaper on the settings screen. A choice made in the wallpaper view model
 * takes precedence over the saved wallpaper from the observed data, and a default image is used
 * when neither has a value.
 */
package app.property.callbacks

import android.net.Uri
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.alerts.PropertyWallpaperDomain

class PropertyWallpaperBinder(val fragment: PropertySettingsFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        data as PropertyWallpaperDomain?
        with(fragment.binding.wallpaperImage) {
            val wallpaperPath = fragment.wallpaperViewModel.selectedWallpaperPath ?: data?.wallpaperFilePath
            val wallpaperResourceId = fragment.wallpaperViewModel.selectedWallpaperResourceId ?: data?.wallpaperResourceId

            // A selected resource id wins even over a file path. The path is loaded with Glide
            // only when no resource id is selected, so a saved path plus a selected resource shows
            // the resource.
            if (wallpaperPath != null && fragment.wallpaperViewModel.selectedWallpaperResourceId == null) {
                val uri = Uri.parse(wallpaperPath)
                com.bumptech.glide.Glide.with(fragment).load(uri).into(this)
            } else if (wallpaperResourceId != null) {
                this.setImageResource(wallpaperResourceId)
            } else {
                this.setImageResource(R.drawable.default_wallpaper_blue)
            }
        }
    }
}
