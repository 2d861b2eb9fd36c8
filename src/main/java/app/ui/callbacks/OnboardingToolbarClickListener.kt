/*
 * Click listener chosen by action code. Code 0 asks ConnectInternetSourceFragment to switch to the
 * cellular source. Code 1 navigates up from the village onboarding screen. Any other code pops the
 * back stack found from a toolbar view.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.gamification.VillageOnboardingOpeningFragment
import androidx.navigation.Navigation

class OnboardingToolbarClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ConnectInternetSourceFragment
                // The cellular source dialog opens only when the pending source is not "wwan_only"
                // and the four-generation option is enabled. The false flag matches the plain
                // Ethernet listener rather than the failover one.
                if (fragment.pendingSourceName != "wwan_only" &&
                    fragment.binding.fourGenerationOption.isEnabled
                ) {
                    fragment.showChangeSourceDialog(ConnectInternetSource.FOUR_GENERATION, false)
                }
            }
            1 -> NavHostFragment.findNavController(target as VillageOnboardingOpeningFragment).navigateUp()
            else -> Navigation.findNavController(target as MaterialToolbar).popBackStack()
        }
    }
}
