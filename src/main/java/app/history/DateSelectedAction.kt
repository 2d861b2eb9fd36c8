/*
 * Applies a date chosen in a date picker as the start of every range tab in the location history
 * state, leaving other tab kinds unchanged, and commits it with a compare-and-set retry.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import org.joda.time.DateTime
import org.joda.time.Duration

class DateSelectedAction(private val viewModel: LocationHistoryViewModel) : (Long) -> Unit {
    override fun invoke(dateValue: Long) {
        val state = viewModel.mutableState
        // Retry until the new state is swapped in atomically
        do {
            val current = state.value
            val updated = current.tabs.map { tab ->
                when(tab) {
                    is LocationHistoryViewModel.Tab.DayTab -> tab
                    is LocationHistoryViewModel.Tab.MonthTab -> tab
                    is LocationHistoryViewModel.Tab.RangeTab -> {
                        // dateValue is taken as epoch milliseconds.
                        val startDateTime = DateTime(dateValue)
                        var endDateTime = tab.endDateTime
                        val endMillis = endDateTime.millis
                        // A start after the current end would invert the range, so the end moves
                        // to the current moment.
                        if(startDateTime.millis > endMillis) {
                            endDateTime = DateTime()
                        }
                        // Limit the selected range to 31 days
                        if(Duration(startDateTime, endDateTime) > Duration(86400000L * 31L)) {
                            // Past 31 days of 86400000 ms each, the end is clamped to start plus
                            // 31 days, or to now if that lies in the future. For example, a start
                            // 60 days ago gives an end 29 days ago, and a start 10 days ago gives
                            // an end of now.
                            endDateTime = if(startDateTime.plusDays(31).isAfterNow) {
                                DateTime()
                            } else {
                                startDateTime.plusDays(31)
                            }
                        }
                        tab.copy(
                            startDateTime = startDateTime,
                            endDateTime = endDateTime
                        )
                    }
                    is LocationHistoryViewModel.Tab.WeekTab -> tab
                }
            }.let{
                LocationHistoryViewModel.State(tabs = it)
            }
        } while (!state.compareAndSet(current, updated))
    }

}
