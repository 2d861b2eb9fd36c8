/*
 * Draws the Starlink data-usage screen from a UsageDetailsState: a tab row for day, week and
 * month, a date-range header, an average card, a bar chart, a colour legend and, while loading, an
 * overlay. The screen keeps only scroll and period-picker state of its own. Every user action goes
 * back to the caller through callbacks: back, tab selection, and previous or next period. The
 * selected tab is the key into the averages, chartsData and loadingByPeriod maps, so the caller
 * must keep those maps filled for whichever tab it marks as selected.
 */
@file:JvmName("StarlinkUsageScreen")

package app.starlink.ui

import androidx.compose.foundation.background
import androidx.compose.material.icons.filled.Circle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import components.LoadingIndicator
import app.dropdown.TopAppBarTitled
import app.starlink.ui.drawChart as BarChart2
import org.joda.time.DateTime
import theme.primaryFontFamily
import theme.secondaryFontFamily
import util.lockableClickable
import util.rememberPeriodPickerState
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Stateless apart from remembered UI state, so the screen only changes when the caller updates
 * state in response to the callbacks.
 */
@Composable
fun Content(
    state: UsageDetailsState,
    onBack: () -> Unit,
    onTabSelect: (UsagePeriod) -> Unit,
    onPrevPeriod: (DateTime) -> Unit,
    onNextPeriod: (DateTime) -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBarTitled(
                title = stringResource(id = R.string.starlink_data_used),
                onBack = onBack,
            )
        }
    ) { padding ->
        val pickerState = rememberPeriodPickerState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            // The indicator position comes from the enum ordinal, so the three tabs below must
            // stay in the declaration order of UsagePeriod.
            TabRow(selectedTabIndex = state.selectedTab.ordinal) {
                Tab(
                    selected = state.selectedTab == UsagePeriod.DAY,
                    onClick = DaySelectLambda(onTabSelect),
                    text = { Text(text = UsagePeriod.DAY.name) },
                )
                Tab(
                    selected = state.selectedTab == UsagePeriod.WEEK,
                    onClick = WeekSelectLambda(onTabSelect),
                    text = { Text(text = UsagePeriod.WEEK.name) },
                )
                Tab(
                    selected = state.selectedTab == UsagePeriod.MONTH,
                    onClick = { onTabSelect(UsagePeriod.MONTH) },
                    text = { Text(text = UsagePeriod.MONTH.name) },
                )
            }

            // Three cases set the format. A day-tab range within one month names the month once
            // and gives the year once. A range that crosses both month and year shows the full
            // date on each side. Every other range shows a short month and day on each side, with
            // the year only on the end. This includes a week or month range inside one month, and
            // a range with the same month number in different years.
            val start = state.periodStart
            val end = state.periodEnd
            val dateRange = if (start.monthOfYear == end.monthOfYear && state.selectedTab == UsagePeriod.DAY) {
                start.toString("MMMM dd") + " - " + end.toString("dd, yyyy")
            } else if (start.monthOfYear != end.monthOfYear && start.year != end.year) {
                start.toString("MMM dd, yyyy") + " - " + end.toString("MMM dd, yyyy")
            } else {
                start.toString("MMM dd") + " - " + end.toString("MMM dd, yyyy")
            }

            // Only the day tab gets the arrow row. On the other tabs the range appears inside the
            // average card instead.
            if (state.selectedTab == UsagePeriod.DAY) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .lockableClickable(state.isBusy, { pickerState.show() }, null),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The callbacks receive the current bounds, not a new date. The caller works
                    // out the adjacent period from periodStart or periodEnd.
                    IconButton(
                        onClick = { onPrevPeriod(state.periodStart) },
                        enabled = !state.isBusy,
                    ) {
                        Icon(imageVector = Icons.Default.KeyboardArrowLeft, contentDescription = null)
                    }

                    Text(text = dateRange, fontFamily = primaryFontFamily())

                    // There is no next period once the current one ends today.
                    val endsBeforeToday = end.toString("M.d.y") != DateTime().toString("M.d.y")
                    IconButton(
                        onClick = { onNextPeriod(state.periodEnd) },
                        enabled = endsBeforeToday && !state.isBusy,
                    ) {
                        // When the range ends today the button is disabled and also left empty, so
                        // no arrow is drawn at all.
                        if (endsBeforeToday) {
                            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = colorResource(id = R.color.primary_12),
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(16.dp),
            ) {
                // This when is an expression with no else branch, so it compiles only while these
                // branches cover every UsagePeriod value. A new period must get its own title
                // here.
                val avgTitle = when (state.selectedTab) {
                    UsagePeriod.DAY -> stringResource(id = R.string.starlink_day_average)
                    UsagePeriod.WEEK -> stringResource(id = R.string.starlink_week_average)
                    UsagePeriod.MONTH -> stringResource(id = R.string.starlink_month_average)
                }

                Text(
                    text = avgTitle.uppercase(),
                    fontFamily = secondaryFontFamily(),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.primary_54),
                )

                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontFamily = primaryFontFamily(), fontSize = 24.sp)) {
                            // Average rounded half-up to one decimal place.
                            val average = state.averages[state.selectedTab]?.let {
                                BigDecimal(it.toDouble().toString())
                                    .setScale(1, RoundingMode.HALF_UP)
                                    .toFloat()
                                    .toString()
                            }
                            append(average ?: stringResource(id = R.string.placeholder_dash))
                        }
                        append(" ")
                        withStyle(SpanStyle(fontFamily = primaryFontFamily(), fontSize = 12.sp)) {
                            append(stringResource(id = R.string.starlink_average_gb))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                )

                // Inside the card the range is tappable to open the picker, taking the place of
                // the day tab's arrow row.
                if (state.selectedTab != UsagePeriod.DAY) {
                    Text(
                        text = dateRange,
                        modifier = Modifier.lockableClickable(state.isBusy, { pickerState.show() }, null),
                        fontFamily = secondaryFontFamily(),
                    )
                }
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The non-null assertion means chartsData must hold an entry for the selected tab, or
            // composition throws. Only the week tab asks for dates split over several lines.
            BarChart2(
                data = state.chartsData[state.selectedTab]!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                3,
                multiLineDates = state.selectedTab == UsagePeriod.WEEK
            )

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp)
            )

            // Legend naming the two data categories by colour, using the priority and regular
            // colour resources.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Circle,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colorResource(id = R.color.starlink_priority_data),
                )
                Text(
                    text = stringResource(id = R.string.starlink_priority_data),
                    modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                    color = colorResource(id = R.color.primary_54),
                    fontFamily = secondaryFontFamily(),
                )
                Icon(
                    imageVector = Icons.Filled.Circle,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = colorResource(id = R.color.starlink_regular_data),
                )
                Text(
                    text = stringResource(id = R.string.starlink_regular_data),
                    modifier = Modifier.padding(start = 8.dp),
                    color = colorResource(id = R.color.primary_54),
                    fontFamily = secondaryFontFamily(),
                )
            }
        }

        // Drawn after the column in the same Scaffold content, so it lies on top of the chart and
        // text. It uses the same padding. A missing entry counts as not loading.
        if (state.loadingByPeriod[state.selectedTab] == true) {
            LoadingIndicator(
                Modifier
                    .fillMaxSize()
                    .padding(padding)
            )
        }
    }
}
