/*
 * Keeps the home bottom navigation, the content fragment and the view model's selected tab in
 * step. A bottom-nav selection swaps the matching fragment into homeContent, updates the drawer
 * menu and writes the tab to the view model. Invoking with a tab from the view model sets the
 * bottom nav's selected item, which in turn fires the selection listener.
 */
package app.home2

import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationBarView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

class HomeTabSelector(private val fragment: HomeFragment) : (HomeTab?) -> Unit, NavigationBarView.OnItemSelectedListener {

        /**
         * Both stay null when built with the single-argument constructor; selection then only
         * updates the drawer and the view model, without replacing the content.
         */
        private var dashboardFragment: Fragment? = null
        private var geoFragment: Fragment? = null

        /** The bottom navigation's listener: shows the tab's fragment in the home content. */
        constructor(fragment: HomeFragment, dashboardFragment: Fragment, geoFragment: Fragment) : this(fragment) {
            this.dashboardFragment = dashboardFragment
            this.geoFragment = geoFragment
        }

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // Unknown item ids return false, so the navigation view does not mark them selected.
            val tab = when (item.itemId) {
                R.id.bottom_nav_menu_dashboard -> HomeTab.DASHBOARD
                R.id.bottom_nav_menu_geo -> HomeTab.GEO
                else -> return false
            }
            val shown = if (tab == HomeTab.DASHBOARD) dashboardFragment else geoFragment
            val tag = if (tab == HomeTab.DASHBOARD) HomeFragment.DASHBOARD_FRAGMENT_TAG else HomeFragment.GEO_FRAGMENT_TAG
            if (shown != null) {
                fragment.childFragmentManager.beginTransaction()
                    .replace(R.id.homeContent, shown, tag)
                    .commit()
            }
            fragment.updateDrawerMenu(tab)
            // The selected tab is kept in the view model; setting it again would come back here.
            if (fragment.homeViewModel.selectedTab.value != tab) {
                fragment.homeViewModel.selectedTab.value = tab
            }
            return true
        }

        override  fun invoke(tab: HomeTab?)  {
            when (tab) {
                HomeTab.DASHBOARD -> {
                    fragment.binding.bnHomeBottomNav.selectedItemId = R.id.bottom_nav_menu_dashboard
                }
                HomeTab.GEO -> {
                    fragment.binding.bnHomeBottomNav.selectedItemId = R.id.bottom_nav_menu_geo
                    // Only the GEO tab changes tints here; selecting DASHBOARD leaves the current
                    // icon and toolbar tint as they are.
                    fragment.applyIconTint(R.color.primary_100)
                    fragment.applyToolbarTint(R.color.transparent)
                }
                else -> {}
            }
        }
    }
