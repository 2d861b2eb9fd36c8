/*
 * Refreshes dashboard data on both the dashboard and home view models when called, ignoring the
 * invitation it receives.
 */
package app.home2

import app.model3.UserInvitation
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.ui.home.HomeFragment

internal class DashboardRefreshCallback(
    private val fragment: HomeFragment,
) : (UserInvitation?) -> Unit {
    override fun invoke(invite: UserInvitation?) {
        fragment.dashboardViewModel.refreshDashboard()
        fragment.homeViewModel.refreshDashboard()
    }
}
