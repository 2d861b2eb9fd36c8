/*
 * Streams the connected hub's power source into the view model's powerSource, returning at once
 * when no hub is connected or the hub exposes no power-source flow.
 */
package app.hub.home

import com.pelrotix.WDAL.devices.haloHub.enums.PowerSource
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class PowerSourceCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val powerSource = hub.powerSource ?: return
        powerSource.collect(PowerSourceEmitter(viewModel))
    }

    class PowerSourceEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<PowerSource?> {
        /**
         * Null emissions are dropped, so only known power sources reach the view model.
         */
        override suspend fun emit(value: PowerSource?) {
            value?.let {
                viewModel.powerSource
                    .postValue(it)
            }
        }
    }
}
