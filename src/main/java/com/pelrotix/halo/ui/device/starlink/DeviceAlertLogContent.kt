/*
 * Draws the alerts screen from the held alert-log state; back pops the stack and tapping an alert
 * opens its details.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.notification.AlertsLogState
import app.starlink.ui.AlertsScreen

class DeviceAlertLogContent(private val uiState: State<AlertsLogState>, private val fragment: DeviceAlertLogFragment) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value inside the composable makes the screen recompose whenever that
        // state changes.
        AlertsScreen(
            state = uiState.value,
            onBack = DeviceAlertLogRefreshAction(fragment),
            onAlertClick =DeviceAlertLogSelectAction(fragment),
        )
    }
}
