/*
 * Streams the connected hub's internal battery level into the view model's signalLevel, returning
 * at once when no hub is connected or no battery-level flow exists.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class InternalBatteryLevelCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val internalBatteryLevel = hub.internalBatteryLevel ?: return
        internalBatteryLevel.collect(InternalBatteryLevelEmitter(viewModel))
    }

    class InternalBatteryLevelEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<Int?> {
        /**
         * Only non-null levels are posted; a null emission changes nothing.
         */
        override suspend fun emit(value: Int?) {
            value?.let {
                viewModel.signalLevel
                    .postValue(it)
            }
        }
    }
}
