/*
 * Loads usage history for a day, week or month view and keeps the chart points, per-period
 * averages, date range and loading flags in one state flow. selectTab stores the chosen tab and
 * calls loadUsage with a point count, duration and date pattern set for that period. loadUsage
 * marks the period as loading, fetches and maps a report from the repository, writes chart data
 * only on a non-empty success, and then clears the loading flags. Each period has its own entry in
 * the maps, so switching tabs keeps data already loaded for the others.
 */
package com.pelrotix.halo.domain.device.starlink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing3.Usage.DataType
import app.starlink.ui.ChartData
import app.starlink.ui.ChartPoint
import app.starlink.ui.ChartPoint.PointDate
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.mapping5.toViewSyncRequest
import org.joda.time.DateTime
import app.subscriptions.TreasuryRepository
import repository.WifiSecurityItemListener
import app.util2.LoadState
import app.util2.mapNotNull

class UsageDetailsViewModel(private val repository: TreasuryRepository) : ViewModel() {
    val mutableState = MutableStateFlow(UsageDetailsState())
    /**
     * The same flow, cast to read-only, so all writes go through mutableState.
     */
    val uiState = mutableState as StateFlow<UsageDetailsState>

    /** The screen state, as the usage screen collects it. */
    val state: StateFlow<UsageDetailsState> get() = uiState

    /** A tab picked on the usage screen. */
    fun onPeriodSelected(period: UsagePeriod) = selectTab(period)

    /**
     * Any tab other than DAY, WEEK or MONTH only updates selectedTab and loads nothing.
     */
    fun selectTab(tab: UsagePeriod) {
        mutableState.update { it.copy(selectedTab = tab) }
        when (tab) {
            UsagePeriod.DAY -> loadUsage(
                date = DateTime(),
                period = UsagePeriod.DAY,
                count = 7,
                duration = WifiSecurityItemListener.DAY,
                dateFormat = "yyyy-MM-dd",
                lastDateOffset = 0,
            )

            // lastDateOffset 6 makes a week point with no end date span its start day plus six
            // days.
            UsagePeriod.WEEK -> loadUsage(
                date = DateTime(),
                period = UsagePeriod.WEEK,
                count = 8,
                duration = WifiSecurityItemListener.WEEK,
                dateFormat = "yyyy-ww",
                lastDateOffset = 6,
            )

            UsagePeriod.MONTH -> loadUsage(
                date = DateTime(),
                period = UsagePeriod.MONTH,
                count = 3,
                duration = WifiSecurityItemListener.MONTH,
                dateFormat = "yyyy-MM",
                lastDateOffset = 29,
            )

            else -> {}
        }
    }

    fun loadUsage(
        date: DateTime,
        period: UsagePeriod,
        count: Int,
        duration: WifiSecurityItemListener,
        dateFormat: String,
        lastDateOffset: Int,
    ) {
        viewModelScope.launch {
            // For DAY, cached data counts only if some stored point ends on today's date; for the
            // other periods, any stored average counts.
            val hitCache = if (period == UsagePeriod.DAY) {
                uiState.value.chartsData[period]?.points?.any { it.pointDate.end.toLocalDate() == date.toLocalDate() } == true
            } else {
                uiState.value.averageUsages[period] != null
            }

            mutableState.update {
                it.copy(
                    isDateLoading = true,
                    loadingState =
                    it.loadingState.toMutableMap().apply {
                        // A cache hit leaves the loading flag false, but the report is still
                        // fetched again below.
                        this[period] = !hitCache
                    },
                )
            }
            // The identifiers are read from the state when the coroutine reaches this call, not
            // when the tab was picked.
            val resource =
                repository
                    .loadReportWithDefaults(
                        uiState.value.identifier,
                        uiState.value.secondaryIdentifier,
                        date,
                        count,
                        duration,
                        dateFormat,
                    ).mapNotNull { it.toViewSyncRequest() }

            val usageDataList = resource.data?.data
            // On failure or an empty list, the earlier chart and average for this period stay as
            // they were.
            if (resource.status == LoadState.SUCCESS && !usageDataList.isNullOrEmpty()) {
                val chartPoints =
                    usageDataList.map { data ->
                        val regularUsage = data.usages.firstOrNull { it.dataType == DataType.REGULAR }?.let { usage -> usage.total / 1024f } ?: 0f
                        val priorityUsage = data.usages.firstOrNull { it.dataType == DataType.PRIORITY }?.let { usage -> usage.total / 1024f } ?: 0f
                        val start = data.startsAt
                        val pointDate =
                            if (period == UsagePeriod.DAY) {
                                PointDate.SingleDate(start)
                            } else {
                                // A null endsAt falls back to start.plusDays(lastDateOffset), which is 6
                                // for WEEK and 29 for MONTH.
                                val end = data.endsAt ?: start.plusDays(lastDateOffset)
                                PointDate.Period(start, end)
                            }
                        // Each point holds two values: priority usage first, then regular usage.
                        ChartPoint(pointDate, listOf(priorityUsage, regularUsage))
                    }.sortedWith { o1, o2 -> compareValues(o2.pointDate, o1.pointDate) }
                mutableState.update {
                    it.copy(
                        averageUsages =
                        it.averageUsages.toMutableMap().apply {
                            // The average is the sum of both values over all points divided by the
                            // point count; for example, points [1, 2] and [3, 0] give 6 / 2 = 3.
                            // The list is never empty here because of the check above.
                            this[period] = chartPoints.fold(0f) { sum, point -> sum + point.values.sum() } / chartPoints.size
                        },
                        chartsData =
                        it.chartsData.toMutableMap().apply {
                            this[period] =
                                ChartData(
                                    chartPoints,
                                    StarlinkViewModel.dataColors,
                                )
                        },
                        startDate = chartPoints.firstOrNull()?.pointDate?.start ?: DateTime(),
                        endDate = chartPoints.lastOrNull()?.pointDate?.end ?: DateTime(),
                    )
                }
            }

            // This runs after both success and failure, so the loading flags are always cleared
            // once the fetch returns.
            mutableState.update {
                it.copy(
                    isDateLoading = false,
                    loadingState =
                    it.loadingState.toMutableMap().apply {
                        this[period] = false
                    },
                )
            }
        }
    }
}
