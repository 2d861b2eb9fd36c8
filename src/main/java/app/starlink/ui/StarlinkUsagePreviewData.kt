package app.starlink.ui

import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import org.joda.time.DateTime

/** A usage state for a period with each tab's usage total and chart data, under the preview's names. */
fun UsageDetailsState(
    startDate: DateTime,
    endDate: DateTime,
    usageBytes: Map<UsagePeriod, Float?>,
    usageData: Map<UsagePeriod, ChartData>
) = UsageDetailsState(startDate = startDate, endDate = endDate, averageUsages = usageBytes, chartsData = usageData)
