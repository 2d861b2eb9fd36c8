/*
 * Shows the photo buckets and submits each non-null wallpaper list to the adapter. A null list is
 * ignored, leaving the current list in place.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

class WallpaperListObserver(private val fragment: PropertySpaceWallpaperFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val wallpapers = value as List<Nothing>?
        if (wallpapers != null) {
            fragment.showPhotoBuckets(true)
            fragment.imageBucketsAdapter.submitList(wallpapers)
        }
    }
}
