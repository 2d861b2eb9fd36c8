package app.wallet.ui

import androidx.navigation.NavController

/**
 * Adapts navigateUp to a no-argument callback so it can serve as an onClick.
 */
class NavigateUpAdapter(
    private val navigator: NavController,
) : () -> Unit {
    override fun invoke() {
        // The Boolean result of navigateUp is ignored.
        navigator.navigateUp()
    }
}
