/*
 * Drives the property selector on the device-alert settings screen from the invitation request.
 * LOADING turns its spinner on. SUCCESS fills it with property names and sets its click to open
 * the popup.
 */
package app.settings.callbacks

import app.model3.UserInvitation
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.settings.DeviceAlertSettingsFragment

class DeviceAlertStateObserver(
    private val fragment: DeviceAlertSettingsFragment
) :(Resource<List<UserInvitation>>?) -> Unit{

    override operator fun invoke(resource: Resource<List<UserInvitation>>?) {
        // A null resource falls into the else branch and changes nothing. ERROR clears the
        // loading state.
        when (resource?.status) {
            LoadState.SUCCESS -> {
                // A SUCCESS resource with null data skips the whole block, so the selector keeps
                // whatever loading flag it had.
                val userInvitations = resource?.data
                val selectView = fragment.binding.rsvProperties
                if (userInvitations != null) {
                    // Names map one-to-one and in order with the invitations, so duplicates are
                    // kept.
                    val addresses = userInvitations.map { it.propertyName }
                    selectView.setSelectValues(addresses)
                    val listenerAction = DeviceAlertSelectListener2(selectView, fragment)
                    selectView.setOnClickListenerAction(listenerAction)
                    selectView.setLoading(false)
                }
            }

            LoadState.LOADING -> {
                fragment.binding.rsvProperties.setLoading(true)
            }

            LoadState.ERROR -> {
                fragment.binding.rsvProperties.setLoading(false)
            }

            else -> {}
        }
    }
}
