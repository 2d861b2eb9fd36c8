/*
 * Refreshes the home dashboard for each non-null Unit event; a null value does nothing.
 */
package app.home2

import com.pelrotix.halo.ui.home.HomeFragment

class ReloadHomeHandler(private val fragment: HomeFragment) : (Unit?) -> Unit {

        override   fun invoke(param: Unit?) {
            if (param != null) {
                fragment.homeViewModel.refreshDashboard()
            }
        }
    }
