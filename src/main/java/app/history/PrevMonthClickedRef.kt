/*
 * Moves every month tab back one month and commits with a compare-and-set retry, leaving other tab
 * kinds unchanged.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import dates.DateFormatter
import org.joda.time.DateTime

class PrevMonthClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

    override operator fun invoke() {
        val state = model.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> tab
                    is LocationHistoryViewModel.Tab.MonthTab -> {
                        // Subtracting a month and then taking day 1 lands on the first of the
                        // previous month, for example 20 May becomes 1 April. The end is that
                        // month's maximum day (30 for April) through DateFormatter.endOfDay. Next
                        // is enabled because a later month now follows.
                        val startDateTime = tab.startDateTime.minusMonths(1).withDayOfMonth(1)
                        val property = startDateTime.dayOfMonth()
                        val endDate = startDateTime.withDayOfMonth(property.maximumValue)
                        tab.copy(
                            isNextEnabled = true,
                            startDateTime = startDateTime,
                            endDateTime = DateFormatter.endOfDay(endDate)
                        )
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
