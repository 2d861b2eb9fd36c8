package app.auth

import androidx.navigation.NavController

class NavigationContent(private val navigator: NavController) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // A new NavigateUpReference is made on each composition; it only calls controller.n().
            q1.r2_2.a(
                NavigateUpReference(controller = navigator), null, false, null,
                TopBarComposables.navigationIconContent, composer, 24576, 14
            )
        }
    }
}
