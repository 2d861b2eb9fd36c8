/*
 * Function object that opens the fragment's device popup for the DashboardRegistration it
 * receives.
 */
package app.home3

import app.dashboard.DashboardRegistration

class DeviceNavigationRefA(private val receiver: DashboardFragment) : (DashboardRegistration) -> Unit {
    override fun invoke(registration: DashboardRegistration) {
        receiver.showDevicePopup(registration)
    }
}
