/*
 * Navigates from the space wallpaper list to the preview of the tapped wallpaper, passing its
 * resource id and the fragment's onSaveDestinationId as arguments.
 */
package app.property.callbacks

import app.model3.Wallpaper
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

class WallpaperSelectHandler(private val fragment: PropertySpaceWallpaperFragment) : (Any?) -> Unit {
    override fun invoke(wallpaper: Any?) {
        // Any value other than a Wallpaper, null included, throws ClassCastException.
        val selectedWallpaper = wallpaper as Wallpaper
        // Navigation arguments for the preview screen
        val args = androidx.core.os.bundleOf(
            "WALLPAPER_ID" to selectedWallpaper.resourceId,
            "ON_SAVE_DESTINATION_ID" to fragment.onSaveDestinationId
        )
        fragment.deferredNavigator.value.navigate(R.id.action_spaceWallpaperFragment_to_wallpaperPreviewFragment, args, null)
    }
}
