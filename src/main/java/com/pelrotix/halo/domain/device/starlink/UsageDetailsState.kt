package com.pelrotix.halo.domain.device.starlink

import app.starlink.ui.ChartData
import org.joda.time.DateTime

/**
 * Each map starts with an entry for every UsagePeriod, so lookups by period find a value. Both
 * dates default to construction time.
 */
data class UsageDetailsState(
    val loadingState: Map<UsagePeriod, Boolean> = mapOf(
        UsagePeriod.DAY to false,
        UsagePeriod.WEEK to false,
        UsagePeriod.MONTH to false
    ),
    val isDateLoading: Boolean = false,
    val identifier: String = "",
    val iccid: String = "",
    val startDate: DateTime = DateTime(),
    val endDate: DateTime = DateTime(),
    val selectedTab: UsagePeriod = UsagePeriod.DAY,
    val averageUsages: Map<UsagePeriod, Float?> = mapOf(
        UsagePeriod.DAY to null,
        UsagePeriod.WEEK to null,
        UsagePeriod.MONTH to null
    ),
    val chartsData: Map<UsagePeriod, ChartData> = mapOf(
        UsagePeriod.DAY to ChartData(),
        UsagePeriod.WEEK to ChartData(),
        UsagePeriod.MONTH to ChartData()
    )

) {
    /** The state under the names the usage screen reads: busy while a period loads, the period shown, averages and loading per tab. */
    val isBusy: Boolean
        get() = isDateLoading
    val periodStart: DateTime
        get() = startDate
    val periodEnd: DateTime
        get() = endDate
    val averages: Map<UsagePeriod, Float?>
        get() = averageUsages
    val loadingByPeriod: Map<UsagePeriod, Boolean>
        get() = loadingState

    /** The usage reads' second key: the device's ICCID. */
    val secondaryIdentifier: String
        get() = iccid

    enum class UsagePeriod { DAY, WEEK, MONTH }
}
