/*
 * Routes a click by kind to one of four fragments: changing the internet source to WIFI, or
 * leaving the screen through a NavController. Each kind casts the host to its expected type. The
 * values held by lazyHost and lazyContent must be NavController instances, or the cast throws.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import com.pelrotix.halo.ui.utilities.UtilitiesFragment

// One click listener for several fragments; `kind` selects which click this handles.
class NavigationClickListener(
    val host: Fragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val frag = host as ConnectInternetSourceFragment
                // Skipped when the pending source is "wan_only"; OnboardingClickListener kind 0
                // handles only that case.
                if (frag.pendingSourceName != "wan_only") {
                    frag.showChangeSourceDialog(ConnectInternetSource.WIFI, false)
                }
            }
            1 -> ((host as VillageOnboardingGetStartedFragment).lazyHost
                .value as NavController).popBackStack()
            2 -> (host as DataPlanDetailsFragment).navController.popBackStack()
            else -> ((host as UtilitiesFragment).lazyContent.value as NavController).navigateUp()
        }
    }
}
