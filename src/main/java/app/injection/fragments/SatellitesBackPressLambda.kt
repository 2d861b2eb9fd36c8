/*
 * Back-press handler for the satellites screen: clears results in both the satellite and channel
 * view models, then pops one entry off the back stack.
 */
package app.injection.fragments

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.utilities.dormebex.SatellitesFragment

class SatellitesBackPressLambda(val fragment: SatellitesFragment) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(it: OnBackPressedCallback) {
        fragment.satelliteViewModel.clearResults()
        fragment.channelsViewModel.clearResults()
        fragment.navController.popBackStack()
    }
}
