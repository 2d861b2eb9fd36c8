/*
 * Shows the avatar content only once the edit-account avatar state is Ready; any other state
 * renders nothing here.
 */
package app.settings.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.dropdown.avatarContent
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import coil.ImageLoader

@Composable
internal fun EditAccountContent2(
    imageLoader: ImageLoader,
    editAccountState: State<EditAccountViewModel.AvatarState>
) {
    (editAccountState.value as? EditAccountViewModel.AvatarState.Ready)?.let { state ->
        avatarContent(state.avatar, imageLoader)
    }
}
