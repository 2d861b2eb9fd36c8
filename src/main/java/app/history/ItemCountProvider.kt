/*
 * Reports the current number of tabs in the observed state, reading it fresh on every call.
 */
package app.history

import androidx.compose.runtime.State
import com.pelrotix.halo.domain.geo.LocationHistoryViewModel

class ItemCountProvider(private val state: State<LocationHistoryViewModel.State>) : () -> Int {
    override fun invoke(): Int {
        return state.value.tabs.size
    }
}
