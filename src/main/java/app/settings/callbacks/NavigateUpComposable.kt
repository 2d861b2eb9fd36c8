/*
 * Composable that draws an icon button using AccountComposables2's shared icon content. Tapping
 * the button navigates up in the given NavController.
 */
package app.settings.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun NavigateUpComposable(
    navigator: NavController
) {
    IconButton(
        content = AccountComposables2.iconContent,
        onClick = NavigateUpReference3(navigator)
    )
}
