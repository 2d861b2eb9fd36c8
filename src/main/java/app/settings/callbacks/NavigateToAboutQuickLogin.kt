package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.R

/**
 * Navigates from the quick-login page to its about page.
 */
internal class NavigateToAboutQuickLogin(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        // Passes no arguments or options, so the action's graph settings apply.
        navController.navigate(R.id.action_quickLoginFragment_to_aboutQuickLoginFragment, null, null)
    }
}
