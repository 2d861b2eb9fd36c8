/*
 * Streams the connected hub's GPS coordinate pairs into the view model's location, returning at
 * once when no hub is connected or the hub exposes no coordinate flow.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class GpsCoordinatesCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val gpsCoordinates = hub.gpsCoordinates ?: return
        // Suspends until the flow completes.
        gpsCoordinates.collect(GpsCoordinatesEmitter(viewModel))
    }

    class GpsCoordinatesEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<Pair<Double, Double>?> {
        override suspend fun emit(value: Pair<Double, Double>?) {
            value?.let {
                viewModel.location.postValue(it)
            }
        }
    }
}
