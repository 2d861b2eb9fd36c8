/*
 * Streams the connected hub's GPS reporting interval, a pair of longs, into the view model's
 * usageCounters, returning at once when no hub or no interval flow exists.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class GpsReportingIntervalCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val gpsReportingInterval = hub.gpsReportingInterval ?: return
        gpsReportingInterval.collect(GpsReportingIntervalEmitter(viewModel))
    }

    class GpsReportingIntervalEmitter(private val viewModel: HubHomeViewModel) :
        FlowCollector<Pair<Long, Long>?> {
        /**
         * Each non-null pair is posted whole and unchanged; nulls are skipped.
         */
        override suspend fun emit(value: Pair<Long, Long>?) {
            value?.let {
                viewModel.usageCounters.postValue(value)
            }
        }
    }
}
