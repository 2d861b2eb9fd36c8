/*
 * Loads one page of alerts for a site, maps each one to a DeviceAlertNotification with formatted
 * times and icons, and publishes the list to the alert and UI state flows. A failure that carries
 * a message is sent as an error event instead. The UI loading flag is raised first, and it is
 * cleared along with the refreshing flag after whatever status the repository returns.
 */
package com.pelrotix.halo.domain.notification

import app.alerts.cache.ThemeBase
import com.pelrotix.halo.R
import device.alert.DeviceAlertNotification
import kotlinx.coroutines.flow.update
import app.util2.LoadState
import org.joda.time.LocalDate

internal suspend fun DeviceAlertViewModel.refreshAlerts(forSite: String) {
    uiFlow.update { it.copy(isLoading = true) }

    // Each setText call appends one field name and a comma to the current text.
    val query = ThemeBase().apply {
        setText(text + "notificationType,")
        setText(text + "type,")
        setText(text + "priorityLevel,")
    }
    alertRepository.loadAlertPage(query, forSite).let { result ->
        when (result.status) {
            LoadState.SUCCESS -> {
                val alerts = result.data?.data?.map { alert ->
                    DeviceAlertNotification(
                        id = alert.id,
                        title = alert.message.title,
                        message = alert.message.raw,
                        time = alert.createdAt.toString("MM/dd/yy hh:mm a"),
                        shortTime = if (alert.createdAt.toLocalDate() == LocalDate()) {
                            alert.createdAt.toString("hh:mm a")
                        } else {
                            alert.createdAt.toString("MM/dd/yy")
                        },
                        html = alert.message.html,
                        wasRead = alert.wasRead,
                        typeIcon = alert.type?.slug?.let { slug ->
                            when (slug) {
                                "account_alert" -> R.drawable.ic_alert_account
                                "geofence" -> R.drawable.geofence_alert
                                "weather" -> R.drawable.weather_alert
                                "hardware_malfunction" -> R.drawable.ic_alert_hardware
                                "cellular_data" -> R.drawable.cellular_alert
                                "connectivity_speed" -> R.drawable.ic_alert_conspd
                                "service_obstruction" -> R.drawable.ic_alert_obstr
                                else -> R.drawable.ic_notification_bell
                            }
                        } ?: R.drawable.ic_notification_bell,
                        priorityIcon = when (alert.priorityLevel?.precedence) {
                            // A precedence of 80 gets the warning icon and 100 gets the alert
                            // icon, while 50, 120 or no priority gets no icon.
                            null -> null
                            in 75..99 -> R.drawable.ic_status_warning
                            100 -> R.drawable.ic_status_alert
                            else -> null
                        }
                    )
                } ?: emptyList()

                alertsFlow.value = alerts
                loadingFlow.value = alerts.isEmpty()
                uiFlow.update { it.copy(alerts = alerts) }
            }
            // An error without a message sends nothing, and any other status changes no alert
            // state.
            LoadState.ERROR -> result.message?.let {
                errorChannel.send(DeviceAlertViewModel.DeviceAlertEvent.ErrorEvent(it))
            }
            else -> Unit
        }
    }

    uiFlow.update { it.copy(isLoading = false) }
    refreshingFlow.value = false
}
