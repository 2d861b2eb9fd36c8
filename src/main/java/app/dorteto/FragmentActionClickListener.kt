/*
 * Provides one click listener for several screens, where an integer mode picks which fragment type
 * to cast to and which back or navigation action to run.
 */
package app.dorteto

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.settings.orderhistory.OrderDetailsFragment
import com.pelrotix.halo.ui.utilities.valbeno.ChannelsFragment

class FragmentActionClickListener(
    private val fragment: Fragment,
    private val mode: Int
) : View.OnClickListener {
    /**
     * mode selects the fragment type to cast to: 0 DorteTo, 1 RouteGuidance, 2
     * OrderDetails, otherwise Channels.
     */
    override fun onClick(v: View?) {
        // A mode that does not match the fragment's actual type throws ClassCastException on
        // click. In the fallback branch the Channels view model's results are cleared before the
        // back stack is popped.
        when (mode) {
            0 -> (fragment as DorteToFragment).navigateToResources()
            1 -> (fragment as RouteGuidanceFragment).onNavigationClick()
            2 -> (fragment as OrderDetailsFragment).navigator.navigateUp()
            else -> Unit.also {
                (fragment as ChannelsFragment).viewModel.clearResults().also {
                    (fragment.navigator).popBackStack()
                }
            }
        }
    }
}
