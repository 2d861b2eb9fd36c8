/*
 * Handles toolbar menu clicks and drawer item selections in one place, choosing the behaviour by
 * selector, which defaults to 1. Host is Any and is cast per case: HubDeviceWifiFragment for 0,
 * HomeFragment for 1, MaterialToolbar for any other value. The Boolean result tells the toolbar or
 * navigation view whether the item was handled.
 */
package app.ui.hub

import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import app.home.tasks.EditorMode
import com.pelrotix.halo.ui.home.HomeFragment
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment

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
            // The home case's result comes from onDrawerItem, which returns false for ids it does
            // not match.
            1 -> (host as HomeFragment).onDrawerItem(item.itemId)
            else -> {
                return if (item.itemId == R.id.returnToDashboard) {
                    // With inclusive false, popBackStack removes every destination above
                    // homeFragment and keeps it; if homeFragment is not on the stack nothing is
                    // popped, yet true is still returned.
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

    /** Home's drawer: the dashboard's edit mode, the selected space's settings, the RV's spaces, utilities, support, documents and About. */
    private fun HomeFragment.onDrawerItem(id: Int): Boolean {
        // closeDrawer runs before the id is matched, so it runs for unmatched ids too.
        closeDrawer()
        when (id) {
            // Editor mode is set synchronously through value here, while HomeActionClickListener's
            // reverse step posts it with postValue.
            R.id.nav_drawer_edit_screen -> {
                binding.editDashboard.root.visibility = View.VISIBLE
                binding.bnHomeBottomNav.visibility = View.GONE
                binding.dlHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                editMode = true
                homeViewModel.editorMode.value = EditorMode.EDIT_MODE
            }
            // Passes the stored selected property and space ids, plus the space name taken from
            // selectedProperty's current value.
            R.id.nav_drawer_property_space_settings -> homeViewModel.preferencesStorage.let {
                navController.navigate(R.id.propertySpaceSettingsFragment, bundleOf("PROPERTY_ID" to it.getSelectedPropertyId(),
                    "PROPERTY_SPACE_ID" to it.getSelectedPropertySpaceId(), "PROPERTY_SPACE_NAME" to homeViewModel.selectedProperty.value.propertySpaceName))
            }
            R.id.nav_drawer_spaces -> navController.navigate(R.id.spaceListFragment, bundleOf("PROPERTY_ID" to homeViewModel.preferencesStorage.getSelectedPropertyId()))
            R.id.nav_drawer_utilities -> navController.navigate(R.id.utilitiesFragment)
            R.id.nav_drawer_support -> navController.navigate(R.id.supportFragment)
            R.id.nav_drawer_documents -> navController.navigate(R.id.resourcesFragment)
            R.id.nav_drawer_about -> navController.navigate(R.id.aboutRvHaloFragment)
            // With the developer switch on: the developer tools' and the design system's screens, and log out as account settings' does
            R.id.devToolsFragment, R.id.fobDemoFragment, R.id.albevoDemoFragment, R.id.tokenFragment, R.id.deviceTilesFragment, R.id.fontsFragment,
            R.id.collectionViewFragment, R.id.tableViewCellsFragment, R.id.inputComponentsFragment, R.id.isolatedComponentsFragment,
            R.id.apiTestFragment -> navController.navigate(id)
            // Logout only sends Unit on the auth repository's logout channel with trySend, which
            // never suspends; the activity must be a MainActivity or the cast throws.
            R.id.nav_drawer_logout -> (requireActivity() as com.pelrotix.halo.MainActivity).authRepository.logoutEventHandler.channel.trySend(Unit)
            else -> return false
        }
        // Every matched id, including the developer screens, reports the item as handled.
        return true
    }
}
