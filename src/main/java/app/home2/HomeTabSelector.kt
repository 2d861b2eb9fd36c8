package app.home2

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

class HomeTabSelector(private val fragment: HomeFragment) : (HomeTab?) -> Unit {

        override  fun invoke(tab: HomeTab?)  {
            // A null or unlisted tab leaves the bottom navigation as it is.
            when (tab) {
                HomeTab.DASHBOARD -> {
                    fragment.binding.bottomNav.selectedItemId = R.id.bottom_nav_menu_dashboard
                }
                HomeTab.GEO -> {
                    // Only GEO changes the icon and toolbar tints; the DASHBOARD branch does not
                    // reset them.
                    fragment.binding.bottomNav.selectedItemId = R.id.bottom_nav_menu_geo
                    fragment.applyIconTint(R.color.primary_100)
                    fragment.applyToolbarTint(R.color.transparent)
                }
                else -> {}
            }
        }
    }
