/*
 * Moves every week tab back one week and commits with a compare-and-set retry, leaving other tab
 * kinds unchanged.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import dates.DateFormatter

class PrevWeekClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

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
                        // The shifted start goes through DateFormatter.startOfWeek and the end is
                        // one week later; next is re-enabled unconditionally because a later week
                        // follows.
                        val startDateTime = DateFormatter.startOfWeek(tab.startDateTime.minusWeeks(1))
                        val endDateTime = startDateTime.plusWeeks(1)
                        tab.copy(
                            isNextEnabled = true,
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
