/*
 * Moves every week tab forward one week and commits with a compare-and-set retry, leaving other
 * tab kinds unchanged.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import dates.DateFormatter

class NextWeekClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

    override operator fun invoke() {
        val state = model.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> tab
                    is LocationHistoryViewModel.Tab.MonthTab -> tab
                    is LocationHistoryViewModel.Tab.RangeTab -> tab
                    is LocationHistoryViewModel.Tab.WeekTab -> {
                        // The shifted start goes through DateFormatter.startOfWeek, and the end is
                        // exactly one week later. Unlike the day step, the end is not cut to now;
                        // only isNextEnabled turns false when it lies in the future.
                        val startDateTime = DateFormatter.startOfWeek(tab.startDateTime.plusWeeks(1))
                        val endDateTime = startDateTime.plusWeeks(1)
                        tab.copy(
                            isNextEnabled = !endDateTime.isAfterNow,
                            startDateTime = startDateTime,
                            endDateTime = endDateTime)
                    }
                }
            }.let{
                LocationHistoryViewModel.State(tabs = it)
            }
        } while (!state.compareAndSet(current, updated))
    }
}
