/*
 * Renders the Starlink alert log screen. AlertsScreen uses AlertsLogState to choose between an
 * empty-state message and a lazy list built by AlertListBuilder, and adds a loading overlay on
 * top. AlertItem draws one clickable row with a type icon, an optional priority icon, a title, a
 * message and a short time. Click callbacks pass from the caller through AlertListBuilder into
 * each row.
 */
package app.starlink.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dropdown.LoadingScreen
import app.dropdown.TopAppBarTitled
import app.notification.AlertsLogState
import app.util2.HaloTypography.mediumFontFamily
import app.util2.HaloTypography.regularFontFamily
import com.pelrotix.halo.R
import device.alert.DeviceAlertNotification

@Composable
fun AlertsScreen(
    state: AlertsLogState,
    onBack: () -> Unit,
    onAlertClick: (DeviceAlertNotification) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarTitled(
                title = stringResource(R.string.starlink_device_alert_log),
                onBack = onBack
            )
        }
    ) { padding ->
        if (state.alerts.isEmpty() && !state.isLoading) {
            // Shown only when the list is empty and loading has finished. While loading with no
            // alerts, the else branch shows an empty list under the loading overlay.
            Text(
                text = stringResource(R.string.starlink_no_alerts),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = colorResource(R.color.primary_54),
                fontFamily = regularFontFamily(),
                textAlign = TextAlign.Center
            )
        } else {
            // The content lambda is an AlertListBuilder instance, which emits the rows from
            // state.alerts.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                content = AlertListBuilder(state, onAlertClick),
            )
        }
        // This check is separate from the branch above and comes after it, so the loading screen
        // is drawn over whatever that branch showed.
        if (state.isLoading) {
            LoadingScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            )
        }

    }
}

/**
 * The caller's modifier is chained after clickable, so padding passed in, as AlertListBuilder
 * does, stays inside the clickable area.
 */
@Composable
fun AlertItem(
    alert: DeviceAlertNotification,
    onAlertClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = Modifier
            .clickable { onAlertClick() }
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon box is 44dp. Clipping before the background rounds its corners, and the 11dp
        // padding applied afterwards leaves 44 − 2×11 = 22dp for the glyph.
        Icon(
            painter = painterResource(id = alert.typeIcon),
            contentDescription = null,
            modifier = Modifier
                .size(44.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(id = R.color.theme_secondary))
                .padding(11.dp),
            tint = colorResource(id = R.color.brand_primary)
        )
        // The weight gives this column all the width left after the icon and the 16dp gap.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Drawn only when the alert has a priority icon; otherwise the title starts at the
                // column's edge.
                alert.priorityIcon?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(17.dp)
                    )
                }
                // The title takes the row's spare width and is cut to one ellipsized line, so the
                // message keeps its natural width at the end.
                Text(
                    text = alert.title,
                    modifier = Modifier.weight(1f),
                    fontFamily = mediumFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = alert.message,
                    modifier = Modifier.padding(start = 4.dp),
                    color = colorResource(id = R.color.primary_54),
                    fontFamily = regularFontFamily(),
                )
            }
            // The time sits on its own line below the title row.
            Text(
                text = alert.shortTime,
                modifier = Modifier.padding(top = 8.dp),
                color = colorResource(id = R.color.primary_54),
                fontFamily = regularFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
