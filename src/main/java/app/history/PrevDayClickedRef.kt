/*
 * Moves every day tab back one day and commits with a compare-and-set retry, leaving other tab
 * kinds unchanged.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class PrevDayClickedRef(private val model: LocationHistoryViewModel) : () -> Unit {

    override operator fun invoke() {
        val state = model.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            // A step back never reaches past today, so next is re-enabled, and the end is rebuilt
            // as the new start plus one day. This restores a full day even if the previous end had
            // been cut to now.
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> tab.copy(
                        isNextEnabled = true,
                        startDateTime = tab.startDateTime.minusDays(1),
                        endDateTime = tab.startDateTime.minusDays(1).plusDays(1))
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
