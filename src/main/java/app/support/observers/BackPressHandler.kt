/*
 * On back press from the support result screen, pops the navigation stack down to the home
 * destination and keeps home itself.
 */
package app.support.observers

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.support.SupportResultFragment

class BackPressHandler(private val fragment: SupportResultFragment) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        fragment.navController.value.popBackStack(R.id.homeFragment, false)
    }
}
