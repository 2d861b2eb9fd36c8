/*
 * Dispatches a click on selector, casting host to the fragment each case needs, so a host of
 * another type throws ClassCastException. Selector 0 puts the hub Wi-Fi screen into its searching
 * state, 1 toggles the home screen's left drawer, and any other value pops the search fragment's
 * back stack.
 */
package app.ui.hub

import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class DrawerToggleClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(selector) {
            0 -> {
                (host as HubDeviceWifiFragment).binding.apply {
                    // Hides the status, scan, list and add-network views; searchingView is set
                    // twice and the later VISIBLE wins, so only it and the progress indicator end
                    // visible.
                    wifiStatusBinding.rootLayout.visibility = View.GONE
                    scanButton.visibility = View.INVISIBLE
                    networksList.visibility = View.INVISIBLE
                    addNetworkView.visibility = View.INVISIBLE
                    searchingView.visibility = View.INVISIBLE
                    progressIndicator.visibility = View.VISIBLE
                    searchingView.visibility = View.VISIBLE
                }
            }
            1 -> (host as HomeFragment).binding.dlHome.apply {
                if (isDrawerOpen(Gravity.LEFT)) {
                    // closeDrawers closes every open drawer, not only the left one.
                    closeDrawers()
                } else {
                    openDrawer(Gravity.LEFT)
                }
            }
            else -> androidx.navigation.fragment.NavHostFragment.findNavController(host as SmartLockSearchFragment).popBackStack()
        }


    }
}
