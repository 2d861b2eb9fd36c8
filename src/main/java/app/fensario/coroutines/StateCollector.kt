/*
 * Reacts to connection states from a flow. A disconnect during the first search clears the device,
 * publishes the state through three observables and cancels the collecting scope. Any other state
 * only updates connectionState, and only during the first search.
 */
package app.fensario.coroutines

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val model: FensarioHomeViewModel,
    private val scope: CoroutineScope
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        when (value) {
            ConnectionState.disconnected -> {
                // Outside the first search a disconnect is ignored and collection goes on.
                if (!model.firstSearch)
                    return

                model.connectionState = value
                model.fensario = null
                model.connectionStateLiveData.postValue(value)
                model.fensarioLiveData.postValue(null)
                model.connectionStateEvents.value =
                    OnceValue(value)
                // Stop observing the state once the device is gone
                scope.cancel(
                    null
                )
            }

            else -> {
                if (model.firstSearch) {
                    model.connectionState = value
                }
            }
        }
    }
}
