/*
 * Moves every month tab one month forward, leaving other tab kinds untouched, and commits via
 * compare-and-set retry.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import dates.DateFormatter
import org.joda.time.DateTime

class NextMonthClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

    override operator fun invoke() {
        val state = model.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> tab
                    is LocationHistoryViewModel.Tab.MonthTab -> {
                        // Resetting to day 1 after adding a month keeps the start on the month's
                        // first day; for example, a start of 15 March becomes 1 April.
                        val startDateTime = tab.startDateTime.plusMonths(
                            1
                        ).withDayOfMonth(1)
                        val property = startDateTime.dayOfMonth()
                        // The month's own maximum day (28 to 31) is passed through
                        // DateFormatter.endOfDay to form the end. Next stays enabled only while
                        // that end is not in the future.
                        val endDateTime = DateFormatter.endOfDay(startDateTime.withDayOfMonth(property.maximumValue))
                        tab.copy(
                            isNextEnabled = !endDateTime.isAfterNow,
                            startDateTime = startDateTime,
                            endDateTime = endDateTime)
                    }
                    is LocationHistoryViewModel.Tab.RangeTab -> tab
                    is LocationHistoryViewModel.Tab.WeekTab -> tab
                }
            }.let{
                LocationHistoryViewModel.State(tabs = it)
            }
        } while (!state.compareAndSet(current, updated))

    }
}
