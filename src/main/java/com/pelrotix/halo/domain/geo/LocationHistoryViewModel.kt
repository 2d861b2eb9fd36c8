/*
 * Builds the starting state for a location history screen: four tabs covering the current month,
 * the current week, today and a custom range. Each tab carries a time span and a distance string
 * that starts as a placeholder. The state is held in a StateFlow. Each tab can render its own
 * localized label and a formatted date range from inside a composable. Nothing in this class
 * changes the tabs after construction.
 */
package com.pelrotix.halo.domain.geo

import android.text.format.DateUtils
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import com.pelrotix.halo.R
import dates.DateFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.DateTime

class LocationHistoryViewModel : ViewModel() {
    /**
     * The tabs are listed month, week, day, range, so list position follows that order. Each
     * DateTime() reads the clock separately. The month runs from midnight on the 1st to
     * DateFormatter.endOfDay of the month's last day, where dayOfMonth().maximumValue gives that
     * day, e.g. 28 in a non-leap February. The week ends exactly one week after its start, the day
     * tab runs from today's midnight to now, and the range tab begins with that same span.
     */
    val mutableState = MutableStateFlow(
        State(
            tabs = listOf(
                DateTime().withDayOfMonth(1).withTimeAtStartOfDay().let { monthStart ->
                    Tab.MonthTab(
                        isNextEnabled = false,
                        distanceTraveled = "--",
                        startDateTime = monthStart,
                        endDateTime = DateFormatter.endOfDay(
                            monthStart.withDayOfMonth(monthStart.dayOfMonth().maximumValue)
                        )
                    )
                },
                DateFormatter.startOfWeek(DateTime()).withTimeAtStartOfDay().let { weekStart ->
                    Tab.WeekTab(
                        isNextEnabled = false,
                        distanceTraveled = "--",
                        startDateTime = weekStart,
                        endDateTime = weekStart.plusWeeks(1)
                    )
                },
                Tab.DayTab(
                    isNextEnabled = false,
                    distanceTraveled = "--",
                    startDateTime = DateTime().withTimeAtStartOfDay(),
                    endDateTime = DateTime()
                ),
                Tab.RangeTab(
                    distanceTraveled = "--",
                    startDateTime = DateTime().withTimeAtStartOfDay(),
                    endDateTime = DateTime()
                )
            )
        )
    )
    /**
     * Read-only view of mutableState, which is itself public, so writes can also come from outside
     * this class.
     */
    val state = mutableState.asStateFlow()

    data class State(
        val tabs: List<Tab>
    )

    sealed class Tab(@StringRes val labelRes: Int) {
        abstract val distanceTraveled: String
        abstract val startDateTime: DateTime
        abstract val endDateTime: DateTime

        data class MonthTab(
            val isNextEnabled: Boolean,
            override val distanceTraveled: String,
            override val startDateTime: DateTime,
            override val endDateTime: DateTime
        ) : Tab(R.string.starlink_data_used_details_month) {

        }

        data class WeekTab(
            val isNextEnabled: Boolean,
            override val distanceTraveled: String,
            override val startDateTime: DateTime,
            override val endDateTime: DateTime
        ) : Tab(R.string.starlink_data_used_details_week)

        data class DayTab(
            val isNextEnabled: Boolean,
            override val distanceTraveled: String,
            override val startDateTime: DateTime,
            override val endDateTime: DateTime
        ) : Tab(R.string.starlink_data_used_details_day)

        data class RangeTab(
            override val distanceTraveled: String,
            override val startDateTime: DateTime,
            override val endDateTime: DateTime
        ) : Tab(R.string.range)

        /** The tab's title in the current locale. */
        @Composable
        fun label(): String = stringResource(labelRes)

        @Composable
        fun formatDateRange(): String {
            /**
             * DateUtils takes a Context for locale-aware formatting, so this has to run during
             * composition.
             */
            val context = LocalContext.current
            /**
             * Both bounds are passed as epoch millis, and FORMAT_SHOW_YEAR keeps the year in the
             * text.
             */
            return DateUtils.formatDateRange(context, startDateTime.millis, endDateTime.millis, DateUtils.FORMAT_SHOW_YEAR);
        }
    }
}
