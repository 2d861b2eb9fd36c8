/*
 * Applies a loaded invitation to the device alert settings screen by showing its property name in
 * the property selector and reloading device alerts. A null invitation leaves the screen
 * unchanged.
 */
package app.settings.callbacks

import app.model3.UserInvitation
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment

class DeviceAlertUpdateLambda(val fragment: DeviceAlertSettingsFragment) : Function1<UserInvitation?, Unit> {
    override fun invoke(invitation: UserInvitation?) {
        if (invitation != null) {
            fragment.binding.rsvProperties.setSelectedValue(invitation.propertyName)
            fragment.viewModel.loadDeviceAlerts()
        }
    }
}
