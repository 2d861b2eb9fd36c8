package app.auth

import androidx.navigation.NavController

class NavigationScaffoldContent(private val navigator: NavController) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            q1.r_2.b(
                TopBarComposables.titleContent,
                null,
                c2.b_2.b(composer, -237922734, NavigationContent(navigator)),
                null,
                (composer.x(q1.c0_2.a_5) as q1.b0_2).d(),
                0L,
                0f,
                composer,
                390,
                106,
            )
        }
    }
}
