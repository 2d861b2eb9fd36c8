package app.auth

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigationContent(private val navigator: NavController) {
    @Composable
    operator fun invoke() {
        // A new NavigateUpReference is made on each composition; it only calls navigateUp().
        IconButton(
            NavigateUpReference(controller = navigator),
            content = TopBarComposables.navigationIconContent
        )
    }
}
