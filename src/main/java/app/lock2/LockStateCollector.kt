package app.lock2

import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class LockStateCollector(
    private val viewModel: LockHomeViewModel
) {
    /**
     * Returns without collecting when there is no lock or no state flow. Otherwise it suspends
     * until the flow completes.
     */
    suspend fun collect() {
        val lock = viewModel.lock ?: return
        val bleLockState = lock.bleLockState ?: return
        bleLockState.collect(LockStateEmitter(viewModel = viewModel))
    }

    class LockStateEmitter(
        private val viewModel: LockHomeViewModel
    ) : FlowCollector<BLELockState?> {
        override suspend fun emit(value: BLELockState?) {
            // Null states are dropped, so lockStateLive keeps the last non-null value.
            value?.let {
                viewModel.lockStateLive.postValue(value)
            }
        }

    }
}
