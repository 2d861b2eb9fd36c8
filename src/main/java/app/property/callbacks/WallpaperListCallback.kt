package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertyWallpaperFragment

/**
 * Handles wallpaper buckets list result.
 */
class WallpaperListCallback(
    private val fragment: PropertyWallpaperFragment
) : Function1<List<Any>?, Unit> {

    /**
     * A null result leaves the buckets hidden and the list as it was. An empty list still shows
     * the buckets.
     */
    override fun invoke(result: List<Any>?) {
        if (result != null) {
            fragment.showBuckets(true)
            fragment.imageBucketsAdapter.submitList(result)
        }
    }
}
