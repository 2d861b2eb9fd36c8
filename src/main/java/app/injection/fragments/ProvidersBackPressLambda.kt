/*
 * Back-press handler for the providers screen that clears satellite results before popping one
 * entry off the navigation back stack.
 */
package app.injection.fragments

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment

class ProvidersBackPressLambda(val fragment: ProvidersFragment) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(it: OnBackPressedCallback) {
        fragment.satelliteViewModel.clearResults()
        fragment.navController.popBackStack()

    }
}
