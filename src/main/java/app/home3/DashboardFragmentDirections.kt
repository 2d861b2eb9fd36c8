package app.home3

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pelrotix.halo.R

/** The dashboard's navigation actions, as Navigation's safe-args plugin makes them from the graph. */
class DashboardFragmentDirections private constructor() {
    companion object {
        /** From the dashboard to the add-device flow, offered by the welcome dialog. */
        fun actionDashboardFragmentToNestedAddDevice(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dashboardFragment_to_nested_add_device)
    }
}
