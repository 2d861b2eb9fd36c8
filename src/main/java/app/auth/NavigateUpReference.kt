package app.auth

import androidx.navigation.NavController

/**
 * Wraps controller.navigateUp() so it can be passed wherever an action is expected.
 */
class NavigateUpReference(private val controller: NavController) : () -> Unit {
    override fun invoke() {
        controller.navigateUp()
    }
}
