/*
 * Starts the system image picker over external image media through the fragment's registered
 * launcher, so the result reaches that launcher's callback.
 */
package com.pelrotix.halo.ui.property

import android.content.Intent
import android.provider.MediaStore

class PickImageAction(private val fragment: EditPropertyAvatarFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            val pickImageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            pickImageLauncher.launch(pickImageIntent)
        }
    }
}
