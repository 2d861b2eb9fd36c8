/*
 * Marks one device alert as read before the server acknowledges it, and clears the flag again if
 * the repository reports an error.
 */
package app.notification

import com.pelrotix.halo.domain.notification.DeviceAlertViewModel
import app.util2.LoadState

class DeviceAlertAcknowledger(
    private val viewModel: DeviceAlertViewModel,
    private val alertId: String
) {
    suspend fun acknowledge() {
        // When offline, or when the alert is unknown or already read, it returns early and sends
        // no request.
        if (!viewModel.networkStatusListener.networkAvailableFlow.value) return

        val alert = viewModel.alertsState.value.firstOrNull { it.id == alertId } ?: return
        if (alert.wasRead) return

        viewModel.setAlertRead(alertId, true)
        val result = viewModel.alertRepository.acknowledgeAlert(alertId)
        if (result.status == LoadState.ERROR) {
            viewModel.setAlertRead(alertId, false)
        }
    }
}
