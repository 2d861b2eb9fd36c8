/*
 * An immutable snapshot of the alert list and whether it is loading.
 */
package app.notification

import device.alert.DeviceAlertNotification

data class AlertsLogState(
    val isLoading: Boolean = false,
    val alerts: List<DeviceAlertNotification> = emptyList()
)
