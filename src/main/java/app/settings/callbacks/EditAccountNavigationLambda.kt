package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.EditAccountViewModel

/** Opens the profile photo editor from the account details form. */
class EditAccountNavigationLambda(
    private val viewModel: EditAccountViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(R.id.action_editAccountDetailsFragment_to_editAccountAvatarFragment, null, null)
    }
}
