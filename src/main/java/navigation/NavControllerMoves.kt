package navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** Leaves the current screen: pops it off the back stack. */
fun NavController.navigateBack(): Boolean = popBackStack()

/**
 * Opens [destination]; with [remove] the current screen is taken off the back stack first, so
 * Back does not return to it.
 */
fun NavController.navigateTo(destination: Int, remove: Boolean = false) {
    val current = currentDestination?.id
    val options = if (remove && current != null) {
        NavOptions.Builder().setPopUpTo(current, true).build()
    } else {
        null
    }
    navigate(destination, null, options)
}
