/*
 * Routes a click by kind: from the internet source screen to the Wi-Fi screen, from the village
 * onboarding start to the call sign screen, or up from a toolbar. The target is cast per kind, so
 * a mismatched target throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment

// One click listener for several screens; `kind` selects the type of `target` and the routing.
class OnboardingClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val frag = target as ConnectInternetSourceFragment
                // Only a pending source of exactly "wan_only" navigates; any other value leaves
                // the click unhandled here.
                if (frag.pendingSourceName == "wan_only") {
                    frag.activityLazy.value
                        .navigate(R.id.action_connectInternetSourceFragment_to_connectWifiFragment, null, null)
                }
            }
            1 -> ((target as VillageOnboardingGetStartedFragment)
                .lazyHost.value as NavController).navigate(R.id.action_villageOnboardingGetStartedFragment_to_villageOnboardingCallSignFragment, null, null)
            else -> Navigation.findNavController(target as MaterialToolbar).navigateUp()
        }
    }
}
