/*
 * Emits three tabs for day, week and month. A tab is marked selected when its period equals the
 * state's selectedTab, and clicking it passes that period to onPeriodSelected. The tabs go
 * directly into the caller's layout, which decides how they are arranged.
 */
package app.starlink.ui

import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod

@Composable
fun PeriodChipsContent(device: UsageDetailsState, onPeriodSelected: (UsagePeriod) -> Unit) {
    Tab(
        selected = device.selectedTab == UsagePeriod.DAY,
        onClick = { onPeriodSelected(UsagePeriod.DAY) },
        text = StarlinkUsageContent.dayLabelContent
    )
    Tab(
        selected = device.selectedTab == UsagePeriod.WEEK,
        onClick = { onPeriodSelected(UsagePeriod.WEEK) },
        text = StarlinkUsageContent.weekLabelContent
    )
    Tab(
        selected = device.selectedTab == UsagePeriod.MONTH,
        onClick = { onPeriodSelected(UsagePeriod.MONTH) },
        text = StarlinkUsageContent.monthLabelContent,
    )
}
