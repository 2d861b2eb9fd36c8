/*
 * Drops an alert from the list before calling refreshAlert for its id; an unknown id returns
 * without making the call.
 */
package com.pelrotix.halo.domain.notification

import kotlinx.coroutines.flow.update
import app.util2.LoadState

internal suspend fun DeviceAlertViewModel.dismissAlert(id: String) {
    val alert = alertsFlow.value.firstOrNull { it.id == id } ?: return
    // Removed right away and put back if the request fails
    alertsFlow.update { it - alert }
    val result = alertRepository.refreshAlert(id)
    // Any status other than ERROR keeps the removal, and a restored alert is added at the end of
    // the list.
    if (result.status != LoadState.ERROR) return
    result.message?.let { message ->
        errorChannel.send(DeviceAlertViewModel.DeviceAlertEvent.ErrorEvent(message))
    }
    alertsFlow.update { it + alert }
}
