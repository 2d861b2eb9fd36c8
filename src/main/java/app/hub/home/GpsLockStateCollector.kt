/*
 * Streams the connected hub's GPS lock state into the view model's gpsLockState, returning at once
 * when no hub is connected or the hub exposes no lock-state flow.
 */
package app.hub.home

import com.pelrotix.WDAL.devices.haloHub.enums.GPSLockState
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class GpsLockStateCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val gpsLockState = hub.gpsLockState ?: return
        gpsLockState.collect(GpsLockStateEmitter(viewModel))
    }

    class GpsLockStateEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<GPSLockState?> {
        /**
         * Null lock states are skipped, not posted.
         */
        override suspend fun emit(value: GPSLockState?) {
            value?.let {
                viewModel.gpsLockState.postValue(it)
            }
        }
    }
}
