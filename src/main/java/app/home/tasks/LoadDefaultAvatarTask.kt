/*
 * Chooses the signed-in user's avatar from the stored profile. With no avatar filename it shows
 * initials made from the first and last name. Otherwise it loads the image bytes and shows them,
 * and it falls back to the same initials when loading returns null.
 */
package app.home.tasks

import app.util2.makeInitials
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.property.AvatarSource

class LoadDefaultAvatarTask(
    private val viewModel: HomeViewModel,
) {

    suspend fun run() {
        val userInfo = viewModel.authStorage.getUserProfile()

        if (userInfo.avatarFilename == null) {
            viewModel.mutableInvitationState.value = AvatarSource.NotSetAvatarSource(
                makeInitials(
                    firstName = userInfo.firstName,
                    lastName = userInfo.lastName,
                )
            )
            return
        }

        val userBytes = viewModel
            .avatarRepository
            .loadAvatarBytes(userInfo.avatarFilename)
        if (userBytes != null) {
            viewModel.mutableInvitationState.value = AvatarSource.RemoteAvatarSource(userBytes)
            return
        }

        // Reached only when a filename is set but loadAvatarBytes returned null.
        viewModel.mutableInvitationState.value = AvatarSource.NotSetAvatarSource(
            makeInitials(
                firstName = userInfo.firstName,
                lastName = userInfo.lastName,
            )
        )
    }
}
