/*
 * Takes the millisecond value confirmed in a date picker and writes it into the view model's
 * shared state, replacing the tab list atomically through update.
 */
package app.history

import com.pelrotix.halo.domain.geo.LocationHistoryViewModel
import kotlinx.coroutines.flow.update
import org.joda.time.DateTime

// Applies the picked date as the end of every range tab.
class DateSelectionHandler(private val viewModel: LocationHistoryViewModel)
    : (Long) -> Unit {
    override fun invoke(start: Long) {
        viewModel.mutableState.update { state ->
            LocationHistoryViewModel.State(state.tabs.map {
                if (it is LocationHistoryViewModel.Tab.RangeTab)
                    // The parameter named start becomes the end time; other tab kinds pass through
                    // unchanged, and the list keeps its order and length.
                    it.copy(endDateTime = DateTime(start))
                else it
            })
        }
    }
}
