package app.lock2

import ble.ConnectionState
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class LockStateCollector(
    private val viewModel: LockHomeViewModel,
    private val scope: CoroutineScope
) : FlowCollector<ConnectionState> {

    override suspend fun emit(model: ConnectionState) {
        when (model) {
            // A disconnect clears the lock and cancels the collecting scope, ending this and any
            // sibling collectors in it.
            ConnectionState.disconnected -> {
                viewModel.connectionState = model
                viewModel.lock = null

                //Update UI
                viewModel.connectionStateLive.value = model
                viewModel.lockLive.value = null

                viewModel.connectionStateEvents.value = model

                //Cancel collectors
                scope.cancel()
            }
            else -> {
                // Other states only update the stored field; no live value is posted.
                viewModel.connectionState = model
            }
        }
    }
}
