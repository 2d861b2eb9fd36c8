/*
 * Observer that loads a list of registrations into the hub's device list, then swaps the loading
 * spinner for either the list or an empty-state message.
 */
package app.ui.actions4

import android.view.View
import app.dashboard.DashboardRegistration
import app.model3.Registration
import com.pelrotix.halo.ui.device.iothub.HubConnectedDevicesFragment
import com.pelrotix.halo.ui.views.RegistrationDeviceSectionRecyclerView

class DeviceListUpdateAction constructor(
        private val fragment: HubConnectedDevicesFragment
) :Function1<List<Registration>, Unit> {

    override fun invoke(registrations: List<Registration>) {

        fragment.binding.run {
            val rvHubDevices: RegistrationDeviceSectionRecyclerView = this.rvHubDevices
            // Each registration becomes one DashboardRegistration with true and two null
            // arguments, so the list keeps the input order and size.
            rvHubDevices.updateDevices(registrations.map { d ->
                DashboardRegistration(
                    d,
                    true,
                    null,
                    null
                )
            }, false)
            loadingIndicator.visibility = View.GONE
            // An empty list shows the not-found text and hides the scroll view, and one entry or
            // more does the opposite.
            tvDevicesNotFound.visibility = if (registrations.isEmpty()) View.VISIBLE else View.GONE
            svHubDevices.visibility = if (registrations.isEmpty()) View.GONE else View.VISIBLE
        }

    }
}
