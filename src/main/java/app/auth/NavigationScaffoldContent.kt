/*
 * Builds a TopAppBar with the shared TopBarComposables title, a navigation icon from
 * NavigationContent tied to the same NavController, and the theme's primary colour as background.
 */
package app.auth

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigationScaffoldContent(private val navigator: NavController) {
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = TopBarComposables.titleContent,
            navigationIcon = { NavigationContent(navigator)() },
            backgroundColor = MaterialTheme.colors.primary,
        )
    }
}
