/*
 * Icon button that pops the back stack through navigateUp on click, drawn with the icon lambda
 * from EditAccountComposables.
 */
package app.settings.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun NavigationIconContent(
    navController: NavController,
) {
    IconButton(
        onClick = navController::navigateUp,
        content = EditAccountComposables.iconLambda,
    )
}
