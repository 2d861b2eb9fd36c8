/*
 * Streams the connected hub's power source voltage into the view model's batteryTime, returning at
 * once when no hub is connected or no voltage flow exists.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class PowerSourceVoltageCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val powerSourceVoltage = hub.powerSourceVoltage ?: return
        powerSourceVoltage.collect(PowerSourceVoltageEmitter(viewModel))
    }

    class PowerSourceVoltageEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<Long?> {
        /**
         * Nulls are skipped; other values are posted unchanged.
         */
        override suspend fun emit(value: Long?) {
            value?.let {
                viewModel.batteryTime
                    .postValue(it)
            }
        }
    }
}
