/*
 * Acts on a permission result: when it is granted it shows loading and asks the view model to load
 * avatars, otherwise it hides the buckets.
 */
package app.property.callbacks

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment

class WallpaperPermissionCallback(private val fragment: PropertyWallpaperFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.showLoading()
            fragment.propertyViewModel.loadAvatars()
        } else {
            fragment.showBuckets(false)
        }
    }
}
