/*
 * Chooses the avatar shown in the editor in this order: a pending picked image, then initials when
 * the profile has no avatar file, then the stored avatar bytes copied to a temp file. Image
 * results are published as a file path in avatarPathState, and initials go to avatarUriState.
 */
package app.notifications

import android.graphics.BitmapFactory
import com.pelrotix.halo.domain.settings.EditAccountAvatarViewModel
import java.io.File
import java.io.FileOutputStream
import app.util2.makeInitials
import app.util2.saveBitmapToFile

internal class SaveAvatarToFileJob(private val viewModel: EditAccountAvatarViewModel) {
    suspend fun run() {
        val userInfo = viewModel.authStorage.getUserProfile()
        val avatarPath = viewModel.authStorage.getPendingAvatar()
        val account = viewModel.authStorage.getUserProfile()
        if (avatarPath != null) {
            // If the pending file can't be decoded, the job returns without setting either state.
            val imageBitmap = BitmapFactory.decodeFile(avatarPath) ?: return
            val imageFile = saveBitmapToFile(imageBitmap, "temp_avatar.svg")
            viewModel.avatarPathState.value = imageFile.toString()
        } else if (account.avatarFilename == null) {
            val avatarInitials = makeInitials(userInfo.firstName, userInfo.lastName)
            viewModel.avatarUriState.value = avatarInitials
        } else {
            val imageBytes = viewModel.resources.loadAvatarBytes(account.avatarFilename)
            // When no bytes load, neither state is updated.
            if (imageBytes != null) {
                val directory = File.createTempFile("temp_avatar.svg", "")
                FileOutputStream(directory).use {
                    it.write(imageBytes)
                }

                viewModel.avatarPathState.value = directory.toString()
            }
        }
    }
}
