/*
 * Click action that calls navigateUp on the stored controller and ignores its result.
 */
package app.settings.callbacks

import androidx.navigation.NavController

class NavigateUpReference3(private val navigator: NavController) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateUp()
    }
}
