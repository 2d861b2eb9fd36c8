/*
 * Turns an AlertsLogState into LazyColumn rows: an instance serves as the list's content lambda
 * and, when invoked, emits one AlertItem per alert, each passing its own alert to the click
 * callback.
 */
package app.starlink.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notification.AlertsLogState
import device.alert.DeviceAlertNotification

class AlertListBuilder(
    private val state: AlertsLogState,
    private val onAlertClick: (DeviceAlertNotification) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        val alerts = state.alerts
        listScope.items(alerts) { alert ->
            AlertItem(
                alert = alert,
                onAlertClick = { onAlertClick(alert) },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
            // Every row, the last one included, is followed by a full-width divider.
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }

}
