/*
 * Dispatches a click on selector, casting host to the fragment each case expects, so another host
 * type throws ClassCastException. Selector 0 sends the hub Wi-Fi screen to add-network, 1 leaves
 * the home dashboard's edit mode, 2 dismisses the advanced settings' alert dialog if there is one,
 * and any other value restarts the scan on the WFR Wi-Fi screen.
 */
package app.ui.hub

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.home.tasks.EditorMode
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import com.pelrotix.halo.ui.wfr.WFRWifiFragment
import symeza.SetupStep

class HomeActionClickListener(val host: Fragment, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> (host as HubDeviceWifiFragment).navigationController.navigate(R.id.action_ConnectWifiFragment_to_hubAddNetworkFragment, null, null)
            1 -> {
                (host as HomeFragment).binding.apply {
                    searchBar.searchBarView.visibility = View.GONE
                    editDashboard.root.visibility = View.GONE
                    homeContent.visibility = View.VISIBLE
                    bnHomeBottomNav.visibility = View.VISIBLE
                    dlHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    host.editMode = false
                    host.homeViewModel.editorMode.postValue(EditorMode.DISPLAY_MODE)
                }
            }
            2 -> (host as FensarioAdvSettingsFragment).alertDialog?.dismiss()
            else -> {
                (host as WFRWifiFragment).apply {
                    binding.apply {
                        wifiStatus.statusLabel.visibility = View.GONE
                        scanButton.visibility = View.INVISIBLE
                        wifiList.visibility = View.INVISIBLE
                        addNetworkText.visibility = View.INVISIBLE
                        searchingText.visibility = View.INVISIBLE

                        progressIndicator.visibility = View.VISIBLE
                        searchingText.visibility = View.VISIBLE
                    }

                    // As in DrawerToggleClickListener's selector 0, searchingText is hidden and
                    // then shown, so it ends visible before FirstLaunch is posted.
                    viewModel.postViewModelState(SetupStep.FirstLaunch)
                }
            }
        }

    }
}
