package app.ui.hub

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment

/**
 * Drawer items pass through onMenuItemClick unchanged, so the selector fixes the host type for
 * both callbacks.
 */
class ToolbarMenuItemListener(val host: Any, val selector: Int = 1) :
    Toolbar.OnMenuItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (selector) {
            0 -> {
                // With selector 0, every item returns true, and unknown ones go to timber.log.Timber.Forest.a.
                // Other selectors return false for anything but returnToDashboard.
                if (item.itemId == R.id.returnToDashboard) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(host as HubDeviceWifiFragment)
                        .navigate(R.id.action_ConnectWifiFragment_to_homeFragment, null, null)
                    true
                } else {
                    timber.log.Timber.d("Unknown item: $item")
                    true
                }
            }
            else -> {
                return if (item.itemId == R.id.returnToDashboard) {
                    androidx.navigation.Navigation.findNavController(host as MaterialToolbar).popBackStack(R.id.homeFragment, false)
                    true
                } else {
                    false
                }
            }
        }
    }

    // Navigation items are handled the same way as toolbar menu items
    override fun onNavigationItemSelected(item: MenuItem): Boolean = onMenuItemClick(item)
}
