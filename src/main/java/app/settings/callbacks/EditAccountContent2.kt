package app.settings.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.dropdown.PropertyAvatarUi
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import n7.g_2

/**
 * This draws nothing unless the avatar state is Ready. Loading or other states leave the slot
 * empty.
 */
@Composable
internal fun EditAccountContent2(
    imageLoader: g_2,
    editAccountState: State<EditAccountViewModel.AvatarState>
) {
    (editAccountState.value as? EditAccountViewModel.AvatarState.Ready)?.let { state ->
        PropertyAvatarUi.avatarContent(state.avatar, imageLoader)
    }
}
