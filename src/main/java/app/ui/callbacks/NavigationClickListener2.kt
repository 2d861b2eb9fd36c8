/*
 * Click handler with three navigation actions picked by kind, each casting the fragment to its
 * expected type.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.gamification.VillageOnboardingOpeningFragment
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDevicesFragment

class NavigationClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Goes from the internet source screen to cellular settings through the fragment's
            // lazily created controller.
            0 -> {
                (fragment as ConnectInternetSourceFragment).activityLazy.value.navigate(
                    R.id.action_connectInternetSourceFragment_to_connectCellularSettingsFragment, null, null
                )
            }

            // Moves onboarding from the opening page to the get-started page.
            1 -> {
                (fragment as VillageOnboardingOpeningFragment).lazyHost.value
                    .navigate(
                        R.id.action_villageOnboardingOpeningFragment_to_villageOnboardingGetStartedFragment, null, null
                    )
            }

            else -> {(fragment as DataPlanDevicesFragment).navController.navigateUp()}
        }
    }
}
