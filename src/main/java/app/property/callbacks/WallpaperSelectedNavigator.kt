/*
 * Opens the wallpaper preview for a tapped wallpaper, passing its resource id as WALLPAPER_ID and
 * the fragment's saveDestinationId as ON_SAVE_DESTINATION_ID.
 */
package app.property.callbacks

import app.model3.Wallpaper
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment
import androidx.core.os.bundleOf

/**
 * Opens the wallpaper preview for the selected wallpaper.
 */
class WallpaperSelectedNavigator(
    private val fragment: PropertyWallpaperFragment
) : Function1<Wallpaper, Unit> {

    override fun invoke(wallpaper: Wallpaper) {
        val id = wallpaper.resourceId
        // The save destination this fragment received is forwarded unchanged, carrying the id set
        // by the screen that opened wallpaper selection, such as property space settings.
        val destinationId = fragment.saveDestinationId
        val args = bundleOf(
            Pair("WALLPAPER_ID", id),
            Pair("ON_SAVE_DESTINATION_ID", destinationId)
        )
        fragment.navController.value.navigate(
            R.id.action_propertyWallpaperFragment_to_wallpaperPreviewFragment,
            args, null
        )
    }
}
