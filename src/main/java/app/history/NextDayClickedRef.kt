/*
 * Advances every day tab in the location history state by one day and commits the result with a
 * compare-and-set retry, leaving other tab kinds as they are.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import org.joda.time.DateTime

class NextDayClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

    override operator fun invoke() {
        val state = model.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> {
                        val startDateTime = tab.startDateTime.plusDays(1)
                        // The window spans one full day from the new start. If that end is in the
                        // future, it is cut to now and next is disabled, so stepping onto today
                        // shows the day so far and blocks any further step forward.
                        var endDateTime = startDateTime.plusDays(1)
                        var isNextEnabled = true
                        if(endDateTime.isAfterNow) {
                            endDateTime = DateTime()
                            isNextEnabled = false
                        }
                        tab.copy(
                            isNextEnabled = isNextEnabled,
                            startDateTime = startDateTime,
                            endDateTime = endDateTime)
                    }
                    is LocationHistoryViewModel.Tab.MonthTab -> tab
                    is LocationHistoryViewModel.Tab.RangeTab -> tab
                    is LocationHistoryViewModel.Tab.WeekTab -> tab
                }
            }.let{
                LocationHistoryViewModel.State(tabs = it)
            }
        } while (!state.compareAndSet(current, updated))
    }
}
