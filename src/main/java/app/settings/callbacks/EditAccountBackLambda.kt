package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import com.pelrotix.halo.R

class EditAccountBackLambda(
    val model: EditAccountViewModel,
    val navigator: NavController
) : () -> Unit {

    override fun invoke() {
        // Clearing first keeps an unsaved avatar from staying in auth storage after the user
        // leaves.
        if (model.authStorage.getPendingAvatar() != null) {
            model.authStorage.setPendingAvatar(null)
        }
        navigator.navigate(R.id.action_editAccountDetailsFragment_to_homeFragment, null, null)
    }
}
