/*
 * Navigates from the account-details screen to the avatar editor. The current avatar bytes go
 * along only when the avatar state is Ready and its source is remote.
 */
package app.settings.callbacks

import android.os.Bundle
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.domain.settings.EditAccountViewModel

class AvatarNavigationAction(
    private val navController: NavController,
    private val editAccountState: State<EditAccountViewModel.AvatarState>
):() ->Unit{

    override operator fun invoke() {
        // Stays null for non-ready states and non-remote avatars, so the destination opens with no
        // arguments.
        var bundle: Bundle? = null
        val state = editAccountState.value
        if (state is EditAccountViewModel.AvatarState.Ready){
            val avatarSource = state.avatar
            if (avatarSource is AvatarSource.RemoteAvatarSource) {
                bundle = bundleOf("AVATAR_FILE" to avatarSource.byteArray)
            }
        }
        navController.navigate(
            resId = R.id.action_editAccountDetailsFragment_to_editAccountAvatarFragment,
            args = bundle,
            navOptions = null,
        )
    }

}
