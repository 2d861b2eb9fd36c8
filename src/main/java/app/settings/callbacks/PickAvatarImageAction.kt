/*
 * Click handler that starts the fragment's pickImage launcher with an ACTION_PICK intent over
 * external-storage images; the result reaches the launcher's callback.
 */
package app.settings.callbacks

import android.content.Intent
import android.provider.MediaStore
import app.model3.ImageBucketData
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment

class PickAvatarImageAction(private val fragment: EditAccountAvatarFragment) : (ImageBucketData) -> Unit {
    override fun invoke(imageBucketData: ImageBucketData) {
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .also(fragment.pickImage::launch)
    }
}
