package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import l2.e_2
import org.joda.time.DateTime
import org.joda.time.Duration
import y40.c_2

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
                        // dateValue is read as epoch milliseconds and becomes the new range start;
                        // the existing end is kept unless a rule below replaces it.
                        val startDateTime = DateTime(dateValue)
                        var endDateTime = tab.endDateTime
                        val endMillis = c_2.b(endDateTime)
                        // A start that lies after the current end resets the end to the current
                        // instant before the length check runs.
                        if(startDateTime.f() > endMillis) {
                            endDateTime = DateTime()
                        }
                        // Limit the selected range to 31 days
                        if(Duration(startDateTime, endDateTime) > Duration(e_2.c(86400000, 31L))) {
                            // The capped end is D(31) of the start, or the current instant when
                            // o() holds for that value.
                            endDateTime = if(startDateTime.D(31).o()) {
                                DateTime()
                            } else {
                                startDateTime.D(31)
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
