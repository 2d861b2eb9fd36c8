/*
 * Forwards each non-null signal-strength value from the lock's latestRssi flow to signalLive. With
 * no lock or no flow, collect returns at once without collecting.
 */
package app.lock2

import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class RssiCollector(
    private val viewModel: LockHomeViewModel
) {
    suspend fun collect() {
        val device = viewModel.lock ?: return
        val flow = device.latestRssi ?: return
        flow.collect(RssiEmitter(viewModel = viewModel))
    }

    class RssiEmitter(
        private val viewModel: LockHomeViewModel
    ) : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            value?.let {
                viewModel.signalLive.postValue(value)
            }
        }
    }
}
