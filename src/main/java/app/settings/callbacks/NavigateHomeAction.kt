/*
 * Navigates from the quick login destination to home through the NavController action, with no
 * arguments or navigation options.
 */
package app.settings.callbacks

import androidx.navigation.NavController
import com.pelrotix.halo.R

class NavigateHomeAction(private val navigator: NavController) : Function0<Unit> {
    override fun invoke() {
        navigator.navigate(R.id.action_quickLoginFragment_to_homeFragment, null, null)
    }
}
