/*
 * Opens the system image picker on external media through the fragment's pickPhotoLauncher when an
 * image bucket is chosen.
 */
package app.property.callbacks

import android.content.Intent
import android.provider.MediaStore
import app.model3.ImageBucketData
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

class PickImageAction(val fragment: PropertySpaceWallpaperFragment) : (ImageBucketData) -> Unit {

    /**
     * The bucket argument is not used, so every bucket opens the same unfiltered picker.
     */
    override fun invoke(it: ImageBucketData) {
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).also {
            fragment.pickPhotoLauncher.launch(it)
        }
    }
}
