/*
 * Draws a back-arrow icon button that calls navigateUp on the given NavController when clicked.
 */
package app.settings.callbacks

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Icon button that navigates up.
 */
@Composable
internal fun NavigateUpContent(navController: NavController) {
    // The bound reference ignores navigateUp's Boolean result.
    IconButton(onClick = navController::navigateUp) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
