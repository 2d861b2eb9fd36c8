/*
 * Loads the user's alert devices, sorts them by display order, maps each to a UserInvitation and
 * posts the whole resource to the alerts state, including non-success states. On success it then
 * chooses the selected device: the one whose property id equals the saved property id, or else the
 * first.
 */
package app.notifications

import app.alerts.UserInvitationDomain
import app.model.page.DataListWrapper
import app.model3.UserInvitation
import app.util2.LoadState
import app.util2.map
import app.util2.sortBy
import com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel
import mapper.toScore

object DeviceAlertsLoadJob {
    internal suspend fun run(viewModel: DeviceAlertSettingsViewModel) {
        val userId = viewModel.authStorage.getUserProfile().id ?: ""
        val mapMove = viewModel.alertRepository.fetchPopular(userId, 1)
        val sortedResource = mapMove
            .sortBy(false) { it.displayOrder }
        val consoleStringBuilder = sortedResource
            .map { registration: DataListWrapper<UserInvitationDomain>? ->
                registration?.data?.map { it.toScore() } ?: emptyList()
            }
        viewModel.alertsState.postValue(consoleStringBuilder)

        if (sortedResource.status == LoadState.SUCCESS) {
            consoleStringBuilder.data?.let { con ->
                val userSettings = viewModel.preferencesStorage.getSelectedPropertyId()
                // The fold posts every matching device as it goes and returns the last match, so
                // with two devices on the saved property the second wins; with none, the result
                // stays null.
                val certAlertInfo = con.fold(null) { current: UserInvitation?, device ->
                    if (device.propertyId == userSettings) {
                        viewModel.selectedDeviceState.postValue(device)
                        device
                    } else {
                        current
                    }
                }

                // No device matches the saved selection, so fall back to the first one
                if (certAlertInfo == null && con.isNotEmpty()) {
                    viewModel.selectedDeviceState.postValue(con.first())
                }
            }
        }
    }

}
