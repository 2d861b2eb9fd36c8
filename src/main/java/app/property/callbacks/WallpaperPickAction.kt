/*
 * Ignores the tapped bucket and opens the system image picker over external storage images through
 * the fragment's pickImageLauncher, which receives the chosen image.
 */
package app.property.callbacks

import android.content.Intent
import android.provider.MediaStore
import app.model3.ImageBucketData
import com.pelrotix.halo.ui.property.PropertyWallpaperFragment

class WallpaperPickAction(
    private val fragment: PropertyWallpaperFragment,
) : (ImageBucketData) -> Unit {
    override fun invoke(bucket: ImageBucketData) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        fragment.pickImageLauncher.launch(intent)
    }
}
