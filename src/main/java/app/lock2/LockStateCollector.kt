package app.lock2

import ble.ConnectionState
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Two jobs for one lock screen. Launched as a coroutine block, it collects the lock's state flow
 * into lockStateLive. As a collector of the lock's connection states, it records each state and,
 * on a disconnect, clears the lock and cancels [scope], the scope its collectors run in.
 */
class LockStateCollector(
    private val viewModel: LockHomeViewModel,
    private val scope: CoroutineScope? = null
) : FlowCollector<ConnectionState>, suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) = collect()

    /**
     * Returns without collecting when there is no lock or no state flow. Otherwise it suspends
     * until the flow completes.
     */
    suspend fun collect() {
        val lock = viewModel.lock ?: return
        val bleLockState = lock.bleLockState ?: return
        bleLockState.collect(LockStateEmitter(viewModel = viewModel))
    }

    override suspend fun emit(model: ConnectionState) {
        when (model) {
            // A disconnect clears the lock and cancels the collecting scope, ending this and any
            // sibling collectors in it.
            ConnectionState.disconnected -> {
                viewModel.connectionState = model
                viewModel.lock = null

                //Update UI
                viewModel.connectionStateLive.postValue(model)
                viewModel.lockLive.postValue(null)

                viewModel.connectionStateEvents.postValue(model)

                //Cancel collectors
                scope?.cancel()
            }
            else -> {
                // Other states only update the stored field; no live value is posted.
                viewModel.connectionState = model
            }
        }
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
