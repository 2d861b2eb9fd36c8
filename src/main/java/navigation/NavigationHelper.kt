package navigation

import androidx.navigation.NavController

object NavigationHelper {
    /** Takes the action only while the controller is at [fromDestinationId]; otherwise does nothing. */
    @JvmStatic fun navigateFrom(navController: NavController, fromDestinationId: Int, actionId: Int) {
        if (navController.currentDestination?.id == fromDestinationId) navController.navigate(actionId)
    }
}
