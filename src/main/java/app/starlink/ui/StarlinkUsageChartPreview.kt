/*
 * Builds a preview from sample data: day, week and month chart series, per-period totals and a
 * start/end window, all in one remembered mutable state. Content gets the current value, and the
 * period handlers get the state holder itself. Every series has two values per point and two color
 * ids. All dates come from the current time at each run, so the sample moves with the clock.
 */
package app.starlink.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.starlink.ui.ChartPoint.PointDate
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import org.joda.time.DateTime

@Composable
fun StarlinkUsageChartPreview() {
    // Seven points, one per day from today back six days, listed newest first. The final order is
    // whatever DescendingScoreComparator gives, not this listing.
    val dayChartData = ChartData(
        points = listOf(
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime()
                ),
                values = listOf(10F, 2F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(1)
                ),
                values = listOf(3F, 7F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(2)
                ),
                values = listOf(9F, 0F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(3)
                ),
                values = listOf(0F, 0F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(4)
                ),
                values = listOf(13F, 9F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(5)
                ),
                values = listOf(5F, 5F)
            ),
            ChartPoint(
                pointDate = PointDate.SingleDate(
                    date = DateTime().minusDays(6)
                ),
                values = listOf(2F, 1F)
            )
        ).sortedWith(
            DescendingScoreComparator<ChartPoint>()
        ),
        colorsIds = listOf(
            R.color.starlink_priority_data,
            R.color.starlink_regular_data
        )
    )

    // Eight back-to-back seven-day periods reaching 55 days back. Each starts six days before its
    // end, so the first spans days 6 to 0 ago and the second spans days 13 to 7 ago; the periods
    // meet without overlapping.
    val weekChartData = ChartData(
        points = listOf(
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(6),
                    end = DateTime()
                ),
                values = listOf(26F, 20F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(13),
                    end = DateTime().minusDays(7)
                ),
                values = listOf(32F, 7F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(20),
                    end = DateTime().minusDays(14)
                ),
                values = listOf(29F, 0F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(27),
                    end = DateTime().minusDays(21)
                ),
                values = listOf(0F, 0F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(34),
                    end = DateTime().minusDays(28)
                ),
                values = listOf(13F, 29F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(41),
                    end = DateTime().minusDays(35)
                ),
                values = listOf(15F, 25F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(48),
                    end = DateTime().minusDays(42)
                ),
                values = listOf(12F, 30F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusDays(55),
                    end = DateTime().minusDays(49)
                ),
                values = listOf(27F, 17F)
            )
        ).sortedWith(
            DescendingRankComparator<ChartPoint>()
        ),
        colorsIds = listOf(
            R.color.starlink_priority_data,
            R.color.starlink_regular_data
        )
    )

    // Two month-long periods. The first runs from one month back to now, and the second ends one
    // month back, where the first begins.
    val monthChartData = ChartData(
        points = listOf(
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusMonths(1),
                    end = DateTime()
                ),
                values = listOf(10F, 2F)
            ),
            ChartPoint(
                pointDate = PointDate.Period(
                    start = DateTime().minusMonths(2),
                    end = DateTime().minusMonths(1)
                ),
                values = listOf(9F, 12F)
            )
        ).sortedWith(
            DescendingWeightComparator<ChartPoint>()
        ),
        colorsIds = listOf(
            R.color.starlink_priority_data,
            R.color.starlink_regular_data
        )
    )

    // The first window is the last seven days counting today, the same span as the newest week
    // period.
    val end = DateTime()
    val start = end.minusDays(6)

    // Sample totals, stored in the usageBytes map under the matching UsagePeriod keys.
    val dayUsage = 12.34F
    val weekUsage = 123.45F
    val monthUsage = 150F

    // remember runs this block only once. The chart data and totals above are rebuilt on every
    // recomposition, but only the first build reaches the state. Content reads state.value during
    // composition, so it recomposes when the held value is replaced.
    val state = remember {
        mutableStateOf(
            value = UsageDetailsState(
                startDate = start,
                endDate = end,
                usageBytes = mapOf(
                    UsagePeriod.DAY to dayUsage,
                    UsagePeriod.WEEK to weekUsage,
                    UsagePeriod.MONTH to monthUsage
                ),
                usageData = mapOf(
                    UsagePeriod.DAY to dayChartData,
                    UsagePeriod.WEEK to weekChartData,
                    UsagePeriod.MONTH to monthChartData
                )
            )
        )
    }

    // onBack shares the no-op EmptyCallback. TabSelectionHandler is rebuilt on each recomposition,
    // while the two period handlers are remembered, so both keep the single state holder made
    // above.
    Content(
        state = state.value,
        onBack = EmptyCallback,
        onTabSelect = TabSelectionHandler(
            time = end,
            state = state
        ),
        onPrevPeriod = remember {
            PreviousStartShift(
                state = state
            )
        },
        onNextPeriod = remember {
            PreviousEndShift(
                state = state
            )
        }
    )
}
