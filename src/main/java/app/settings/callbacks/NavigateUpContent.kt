package app.settings.callbacks

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Icon button that navigates up.
 */
@Composable
internal fun NavigateUpContent(navController: NavController) {
    // The method reference drops navigateUp's Boolean result, so a false return is ignored.
    IconButton(onClick = navController::navigateUp) {
        Icon(r1.c_2.a(), contentDescription = null)
    }
}
