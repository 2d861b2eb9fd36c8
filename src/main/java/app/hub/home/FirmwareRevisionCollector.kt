/*
 * Streams the connected hub's firmware revision into the view model's statusMessage, returning at
 * once when no hub is connected or the hub exposes no revision flow.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class FirmwareRevisionCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val firmwareRevision = hub.firmwareRevision ?: return
        firmwareRevision.collect(FirmwareRevisionEmitter(viewModel))
    }

    class FirmwareRevisionEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<String?> {
        /**
         * Null emissions are skipped rather than posted.
         */
        override suspend fun emit(value: String?) {
            value?.let {
                viewModel.statusMessage
                    .postValue(it)
            }
        }
    }

}
