/*
 * Routes a click to one of three fragment actions selected by source. 0 picks the driving profile,
 * 1 pops the plan selection screen off the navigation back stack, and any other value calls the
 * finder's action handler. Each cast happens per click, so a fragment that does not match its
 * source throws.
 */
package app.sytarix.listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import androidx.navigation.NavController

class FragmentClickListener(
    private val fragment: Fragment,
    private val source: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (source) {
            0 -> (fragment as FindMyRvFragment).selectProfile("driving")
            1 -> {
                val syleNoSelectPlanFragment = fragment as SyleNoSelectPlanFragment
                val navigationController: NavController =
                    syleNoSelectPlanFragment.lazyFragmentHelper.value
                navigationController.popBackStack()
            }
            else -> (fragment as FinderFragment).onActionClicked()
        }
    }
}
