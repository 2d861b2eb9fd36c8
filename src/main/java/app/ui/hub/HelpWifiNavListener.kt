/*
 * Click listener whose fixed case number picks a navigation move: it goes from Wi-Fi help to
 * support, up from device search, or from the WFR Wi-Fi screen to adding a network.
 */
package app.ui.hub

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HelpWithWifiFragment
import com.pelrotix.halo.ui.searchfordevice.SearchForDevicesFragment
import com.pelrotix.halo.ui.wfr.WFRWifiFragment

/**
 * caseId 0 needs a HelpWithWifiFragment, 1 a SearchForDevicesFragment and any other value a
 * WFRWifiFragment. A mismatched pair throws ClassCastException only when clicked.
 */
class HelpWifiNavListener(val target: Fragment, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val target = target as HelpWithWifiFragment
                target.findNavController()
                        .navigate(R.id.action_hubWithWifiFragments_to_supportFragment, null, null)
            }
            1 -> {
                val target = target as SearchForDevicesFragment
                target.findNavController().navigateUp()
            }
            else -> {
                val target = target as WFRWifiFragment
                // Uses the fragment's navController property rather than
                // findNavController().
                target.navController.navigate(R.id.action_wfrWifiFragment_to_wfrAddNetworkFragment, null, null)
            }
        }
    }
}
