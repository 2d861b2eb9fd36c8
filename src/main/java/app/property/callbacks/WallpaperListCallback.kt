/*
 * Shows the image buckets section and submits the received list to its adapter; a null result
 * leaves the screen unchanged.
 */
package app.property.callbacks

import app.model3.ImageBucketData
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment

/**
 * Handles wallpaper buckets list result.
 */
class WallpaperListCallback(
    private val fragment: PropertyWallpaperFragment
) : Function1<List<ImageBucketData>?, Unit> {

    override fun invoke(result: List<ImageBucketData>?) {
        if (result != null) {
            fragment.showBuckets(true)
            fragment.imageBucketsAdapter.submitList(result)
        }
    }
}
