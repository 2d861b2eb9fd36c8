/*
 * Renders the detail screen for one Starlink device from a single StarlinkState snapshot and sends
 * every user action out through callback parameters instead of changing anything itself. The only
 * state held here is whether the nickname confirmation dialog is open. Everything else, including
 * the per-section loading flags in state.loading, comes from the caller and is re-read on each
 * recomposition. Those flags decide which rows and charts get a shimmer and which headers accept
 * taps, so sections load independently of each other. Both the pull gesture and the RefreshStatus
 * row call onRefreshClick, and formatUptime turns the seconds-based uptime into the one-unit label
 * shown in the stats row.
 */
package app.starlink.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ConfirmDialog
import app.auth.InputTextField
import app.auth.PrimaryButton
import app.auth.SelectionDropdown
import app.auth.conditional
import app.auth.rememberLoadingShimmer
import app.device.ContactSection
import app.device.DataUsageCard
import app.device.DeviceFeatureSection
import app.device.FeatureStatusRow
import app.device.StatItem
import app.dropdown.RefreshStatus
import app.dropdown.TopAppBar
import app.model3.PropertySpace
import app.billing3.Usage
import com.valentinilk.shimmer.shimmer as shimmerEffect
import app.starlink.ui.SubscribeButtonContent
import app.starlink.ui.drawChartOrPlaceholder as UsageBarChart
import app.util2.mediumFontFamily
import app.util2.HaloTypography.regularFontFamily
import app.util2.semiBoldFontFamily
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.StarlinkState
import java.text.DecimalFormat
import java.util.Locale

/**
 * Shared height for both usage bar charts, so the weekly and 60-day sections match; changing it
 * resizes both at once.
 */
val sectionHeight = 150.dp

/**
 * Formats rates and gigabyte amounts with at most one fractional digit and no forced trailing
 * zero, so 12.34 becomes "12.3" and 5.0 becomes "5". The decimal separator follows the default
 * locale, and this single instance is used by every formatting call in the file.
 */
val numberFormat = DecimalFormat("###.#")

/**
 * The opt-in is needed because the pull-to-refresh state, modifier and indicator come from the
 * experimental Material pull-refresh API. The screen keeps no data of its own: callers recompose
 * it with a new StarlinkState and receive intents through the lambdas, for example
 * onDeviceNameChange for each edit and onDeviceNameSave only after the user confirms the dialog.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StarlinkDeviceScreen(
    state: StarlinkState,
    onBack: () -> Unit,
    onThisWeekClick: () -> Unit,
    on60DaysClick: () -> Unit,
    onDeviceNameChange: (String) -> Unit,
    onDeviceNameSave: () -> Unit,
    onZoneSelect: (PropertySpace?) -> Unit,
    onResourceAndHelpClick: (String?) -> Unit,
    onDeviceAlertLogClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onRefreshClick: () -> Unit,
    onContactClick: (String) -> Unit,
) {
    // The title shows state.name rather than the in-progress nameInput value. Inside the content
    // lambda, one shimmer is remembered for text rows and another for cards and charts.
    // showNicknameDialog is kept with plain remember, so it resets if the composition is
    // recreated, for example on a configuration change.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = state.name) }, onNavigationClick = onBack)
        },
        content = { pv ->
            val rowShimmer = rememberLoadingShimmer(0)
            val chartShimmer = rememberLoadingShimmer(1)
            val pullRefreshState = rememberPullRefreshState(state.loading.refreshing, onRefreshClick)
            var showNicknameDialog by remember { mutableStateOf(false) }

            if (showNicknameDialog) {
                // Dismissing clears the flag, while the positive action is handed straight to
                // onDeviceNameSave; this block only decides when the dialog is shown.
                ConfirmDialog(
                    title = stringResource(R.string.change_nickname),
                    message = stringResource(R.string.change_nickname_msg),
                    onDismiss = { showNicknameDialog = false },
                    onPositive = onDeviceNameSave,
                )
            }

            Box(
                modifier =
                    Modifier.padding(pv)
                        .pullRefresh(pullRefreshState)
            ) {
                // The Box carries the pullRefresh modifier and holds the scrolling Column as a
                // child. A downward drag while the column is already at its top therefore reaches
                // the pull-refresh state through nested scrolling. The indicator is declared after
                // the column so it draws above it.
                Column(
                    modifier =
                        Modifier.fillMaxSize()
                            .verticalScroll(rememberScrollState())
                ) {
                    // The warning banner appears only for devices without a subscription, framed
                    // by accent dividers above and below; subscribed devices start directly with
                    // the usage cards.
                    if (!state.isSubscribed) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.brand_accent),
                            )
                            Row(
                                modifier =
                                    Modifier.fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_status_warning),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 8.dp),
                                )
                                // weight(1f) gives the message whatever width is left after the
                                // icon and button, so long text wraps instead of pushing the
                                // button off the row.
                                Text(
                                    stringResource(R.string.no_subscription),
                                    modifier = Modifier.weight(1f),
                                    fontFamily = regularFontFamily(),
                                )
                                // The button content comes from SubscribeButtonContent, and a tap
                                // only calls onSubscribeClick.
                                TextButton(onClick = onSubscribeClick, content = SubscribeButtonContent.subscribeButtonContent)
                            }
                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.brand_accent),
                            )
                        }
                    }

                    // Each card takes weight(0.5f), so the two split the width left after the
                    // fixed 16dp spacer evenly. Both use the usage loading flag and the card
                    // shimmer.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 64.dp)
                    ) {
                        val usageStatus = state.dataUsage
                        // The label follows the bucket type: STANDARD_DATA shows the regular-data
                        // text and any other type shows the mobile-data text. The priority card
                        // below repeats this check with priorityUsageType.
                        DataUsageCard(
                            value = usageStatus.regularUsed,
                            label = stringResource(
                                if (usageStatus.usageType == Usage.BucketType.STANDARD_DATA) R.string.starlink_regular_data_used else R.string.starlink_mobile_data_used
                            ),
                            modifier =
                                Modifier.weight(0.5f)
                                    .conditional(state.loading.usage) { shimmerEffect(chartShimmer) },
                        )
                        Spacer(Modifier.width(16.dp))
                        DataUsageCard(
                            value = usageStatus.priorityUsed,
                            label = stringResource(
                                if (usageStatus.priorityUsageType == Usage.BucketType.STANDARD_DATA) R.string.starlink_priority_data_used else R.string.starlink_mobile_priority_data_used
                            ),
                            modifier =
                                Modifier.weight(0.5f)
                                    .conditional(state.loading.usage) { shimmerEffect(chartShimmer) },
                        )
                    }

                    // IntrinsicSize.Min, together with fillMaxHeight on each item, makes all four
                    // cells as tall as the tallest one, so a wrapped label in one cell does not
                    // leave the others shorter. The 1dp end padding leaves thin gaps between
                    // cells, and the last cell has none. This row shimmers while a refresh runs,
                    // not while usage loads.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .height(IntrinsicSize.Min)
                                .conditional(state.loading.refreshing) { shimmerEffect(rowShimmer) }
                    ) {
                        // A null uptime is passed on as a null value instead of being formatted;
                        // when present, formatUptime shows only its largest nonzero unit.
                        StatItem(
                            label = stringResource(R.string.starlink_uptime),
                            value = state.uptime?.let { formatUptime(it) },
                            modifier =
                                Modifier.weight(1f)
                                    .padding(end = 1.dp)
                                    .fillMaxHeight(),
                        )
                        StatItem(
                            label = stringResource(R.string.starlink_signal_quality),
                            value = state.signalQuality?.let {
                                // The signal quality value is inserted into the string template as
                                // is, with no number formatting in this file.
                                stringResource(R.string.starlink_signal_quality_template, it)
                            },
                            modifier =
                                Modifier.weight(1f)
                                    .padding(end = 1.dp)
                                    .fillMaxHeight(),
                        )
                        StatItem(
                            label = stringResource(R.string.starlink_uplink),
                            value = state.uplink?.let {
                                // Uplink goes through numberFormat before the Mbps template, so
                                // 23.46 is shown as "23.5".
                                stringResource(R.string.starlink_data_mpbs_template, numberFormat.format(it))
                            },
                            modifier =
                                Modifier.weight(1f)
                                    .padding(end = 1.dp)
                                    .fillMaxHeight(),
                        )
                        StatItem(
                            label = stringResource(R.string.starlink_downlink),
                            value = state.downlink?.let {
                                // Downlink uses the same null handling and formatting as uplink
                                // and, as the last cell, has no end padding.
                                stringResource(R.string.starlink_data_mpbs_template, numberFormat.format(it))
                            },
                            modifier =
                                Modifier.weight(1f)
                                    .fillMaxHeight(),
                        )
                    }

                    // The 1dp top padding keeps a gap between this row and the stats row, matching
                    // the gaps between cells. Unlike the row above, this one shimmers on the usage
                    // flag, which it shares with the cards.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .height(IntrinsicSize.Min)
                                .padding(top = 1.dp)
                                .conditional(state.loading.usage) { shimmerEffect(rowShimmer) }
                    ) {
                        // Previous-period values are hidden while usage data is loading
                        val previousRegular = state.previousUsage.regular?.takeIf { !state.loading.usage }
                        StatItem(
                            label = stringResource(R.string.starlink_regular_data_prev),
                            value = previousRegular?.let {
                                // Amounts are formatted with numberFormat into the gigabyte
                                // template, so 104.27 appears as 104.3.
                                stringResource(R.string.starlink_data_gb_template, numberFormat.format(it))
                            },
                            modifier =
                                Modifier.weight(1f)
                                    .padding(end = 1.dp)
                                    .fillMaxHeight(),
                        )
                        val previousPriority = state.previousUsage.priority?.takeIf { !state.loading.usage }
                        StatItem(
                            label = stringResource(R.string.starlink_priority_data_prev),
                            value = previousPriority?.let {
                                stringResource(R.string.starlink_data_gb_template, numberFormat.format(it))
                            },
                            modifier =
                                Modifier.weight(1f)
                                    .fillMaxHeight(),
                        )
                    }

                    // Gets the same refreshing flag and callback as the pull gesture, so both
                    // controls start the same refresh path.
                    RefreshStatus(
                        modifier = Modifier.padding(top = 1.dp),
                        lastUpdated = state.lastUpdated,
                        isStale = state.isStale,
                        isRefreshing = state.loading.refreshing,
                        onRefresh = onRefreshClick,
                    )
                    Spacer(Modifier.height(64.dp))

                    // clickable comes before padding, so the padded area is part of the tap
                    // target. Taps are ignored while state.loading.weekly is true.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .clickable(enabled = !state.loading.weekly, onClick = { onThisWeekClick() })
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                .conditional(state.loading.weekly) { shimmerEffect(rowShimmer) },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.starlink_data_used_week),
                            fontSize = 20.sp,
                            fontFamily = semiBoldFontFamily(),
                        )
                        Icon(
                            painterResource(R.drawable.ic_chevron_right_dark),
                            contentDescription = null,
                        )
                    }
                    // The weekly chart reads state.weeklyUsage at the shared sectionHeight. It
                    // uses the card shimmer tied to the weekly flag, so it loads separately from
                    // the 60-day chart.
                    UsageBarChart(
                        state.weeklyUsage,
                        Modifier.fillMaxWidth()
                            .height(sectionHeight)
                            .conditional(state.loading.weekly) { shimmerEffect(chartShimmer) },
                    )
                    Spacer(Modifier.height(64.dp))

                    // Same header pattern as the weekly one, gated by state.loading.history and
                    // calling on60DaysClick.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .clickable(enabled = !state.loading.history, onClick = { on60DaysClick() })
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                .conditional(state.loading.history) { shimmerEffect(rowShimmer) },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.starlink_data_used_prev_60),
                            fontSize = 20.sp,
                            fontFamily = semiBoldFontFamily(),
                        )
                        Icon(
                            painterResource(R.drawable.ic_chevron_right_dark),
                            contentDescription = null,
                        )
                    }
                    // The 60-day chart reads state.historyUsage with the same height and the
                    // history loading flag.
                    UsageBarChart(
                        state.historyUsage,
                        Modifier.fillMaxWidth()
                            .height(sectionHeight)
                            .conditional(state.loading.history) { shimmerEffect(chartShimmer) },
                    )

                    // Chart legend: a 12dp dot tinted with the priority color precedes the
                    // priority label, then a regular-colored dot precedes the regular label.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .padding(16.dp, 8.dp, 16.dp, 32.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = colorResource(R.color.starlink_priority_data),
                        )
                        Text(
                            stringResource(R.string.starlink_priority_data),
                            modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                            color = colorResource(R.color.primary_54),
                            fontFamily = regularFontFamily(),
                        )
                        Icon(
                            Icons.Filled.Circle,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = colorResource(R.color.starlink_regular_data),
                        )
                        Text(
                            stringResource(R.string.starlink_regular_data),
                            modifier = Modifier.padding(start = 8.dp),
                            color = colorResource(R.color.primary_54),
                            fontFamily = regularFontFamily(),
                        )
                    }

                    // The bottom padding on the divider adds 32dp of space below its line before
                    // the name field.
                    Divider(Modifier.fillMaxWidth().padding(bottom = 32.dp))

                    // The text shown comes from state.nameInput and each edit goes to
                    // onDeviceNameChange; nothing in this file stores the typed text.
                    InputTextField(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        inputState = state.nameInput,
                        onValueChange = onDeviceNameChange,
                        trailingIcon = {
                            // Save icon appears only once the typed name differs from the current one
                            if (state.name != state.nameInput.value) {
                                // The check icon only opens the confirmation dialog and cannot be
                                // clicked while nameInput.isValid is false. The save itself runs
                                // through onDeviceNameSave from the dialog.
                                Icon(
                                    painterResource(R.drawable.ic_check_black),
                                    contentDescription = null,
                                    modifier =
                                        Modifier.size(20.dp)
                                            .clickable(
                                                enabled = state.nameInput.isValid,
                                                onClick = { showNicknameDialog = true },
                                            ),
                                    tint = colorResource(R.color.brand_positive),
                                )
                            }
                        },
                    )

                    // Each zone is labelled by its nickname. The dropdown is enabled only when
                    // state.canEditZone is true and has its own zones loading flag, and the
                    // selection callback accepts a nullable PropertySpace.
                    SelectionDropdown(
                        modifier = Modifier.fillMaxWidth().padding(16.dp, 32.dp, 16.dp, 32.dp),
                        items = state.zones,
                        selected = state.zone,
                        itemLabel = { zone -> zone.nickname },
                        onSelect = onZoneSelect,
                        loading = state.loading.zones,
                        enabled = state.canEditZone,
                        title = stringResource(R.string.device_location_header),
                    )

                    Divider(Modifier.fillMaxWidth().padding(bottom = 32.dp))

                    // The title is upper-cased with Locale.ROOT, so the result does not depend on
                    // the device language's casing rules, such as Turkish dotted i.
                    DeviceFeatureSection(
                        title = stringResource(R.string.starlink_cloud_connection_status).uppercase(Locale.ROOT),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        hint = stringResource(R.string.starlink_cloud_connection_hint),
                    ) {
                        // Only the cloud services row is shown, and both action parameters are
                        // null, so this row offers no action.
                        FeatureStatusRow(
                            label = stringResource(R.string.cloud_services),
                            status = state.cloudStatus,
                            detail = state.cloudStatusDetail,
                            actionLabel = null,
                            onAction = null,
                        )
                    }

                    Divider(Modifier.fillMaxWidth().padding(vertical = 32.dp))

                    // Contact taps are forwarded with their string argument unchanged, and the
                    // section gets its own contact loading flag.
                    ContactSection(
                        contact = state.contact,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        loading = state.loading.contact,
                        onContactClick = { onContactClick(it) },
                    )

                    Divider(Modifier.fillMaxWidth().padding(top = 32.dp))

                    // Passes state.device.model, which the callback accepts as a nullable String.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .clickable { onResourceAndHelpClick(state.device.model) }
                                .padding(horizontal = 16.dp, vertical = 32.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.device_resources_and_help),
                            fontSize = 18.sp,
                            fontFamily = mediumFontFamily(),
                        )
                        Icon(
                            painterResource(R.drawable.ic_chevron_right_dark),
                            contentDescription = null,
                        )
                    }

                    // Opens the alert log through onDeviceAlertLogClick; unlike the chart headers,
                    // this row and the help row have no loading gate.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .clickable(onClick = { onDeviceAlertLogClick() })
                                .padding(horizontal = 16.dp, vertical = 32.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.starlink_device_alert_log),
                            fontSize = 18.sp,
                            fontFamily = mediumFontFamily(),
                        )
                        Icon(
                            painterResource(R.drawable.ic_chevron_right_dark),
                            contentDescription = null,
                        )
                    }

                    // The button is enabled only when state.removable is true.
                    PrimaryButton(
                        shape = RoundedCornerShape(8.dp),
                        text = stringResource(R.string.device_menu_remove_device),
                        enabled = state.removable,
                        horizontalPadding = 16.dp,
                        onClick = {},
                    )

                    // When the device cannot be removed, a hint text is shown under the disabled
                    // button.
                    if (!state.removable) {
                        Text(
                            stringResource(R.string.starlink_remove_hint),
                            modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 32.dp),
                            color = colorResource(R.color.primary_54),
                            fontFamily = regularFontFamily(),
                        )
                    }
                }

                // Takes the same refreshing flag as rememberPullRefreshState and is aligned to the
                // top center of the Box. Because it sits outside the scrolling column, it stays in
                // place while the content scrolls.
                PullRefreshIndicator(
                    state.loading.refreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                )
            }
        },
    )
}

/**
 * Turns a duration in seconds into one short label that shows only the largest nonzero unit. For
 * example, 93784 gives 1563 minutes, 26 hours and 1 day, so the result is "1d"; 7265 gives "2h",
 * 45 gives "45s", and 0 falls through to "0s".
 */
fun formatUptime(time: Long): String {
    // Integer division truncates rather than rounds, so 119 seconds counts as 1 minute.
    val totalMinutes = time / 60
    val totalHours = totalMinutes / 60
    val days = totalHours / 24

    // The remainders keep each unit in its own range, hours from 0 to 23 and minutes and seconds
    // from 0 to 59, even though only one unit is returned.
    val hours = totalHours % 24
    val minutes = totalMinutes % 60
    val seconds = time % 60

    // Branches are checked from the largest unit down. For example, 3599 has no full hour, so the
    // result is "59m" and the 59 leftover seconds are dropped.
    return when {
        days > 0 -> "${days}d"
        hours > 0 -> "${hours}h"
        minutes > 0 -> "${minutes}m"
        else -> "${seconds}s"
    }
}
