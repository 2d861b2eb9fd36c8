package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.R

/**
 * Routes to the home destination from the quick-login about page.
 */
internal class NavigateToHomeAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Passes no arguments or options; back stack handling comes from the action definition.
        navController.navigate(R.id.action_aboutQuickLoginFragment_to_homeFragment, null, null)
    }
}
