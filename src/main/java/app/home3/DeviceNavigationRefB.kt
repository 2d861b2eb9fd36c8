/*
 * Callback that forwards each invoked DashboardRegistration to the fragment's showDevicePopup
 * method.
 */
package app.home3

import app.dashboard.DashboardRegistration

class DeviceNavigationRefB(private val receiver: DashboardFragment) : (DashboardRegistration) -> Unit {
    override fun invoke(registration: DashboardRegistration) {
        receiver.showDevicePopup(registration)
    }
}
