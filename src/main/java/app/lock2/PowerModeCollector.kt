/*
 * Forwards each non-null power mode from the lock's flow to powerModeLive. collect returns at once
 * when there is no lock or no flow, and otherwise suspends until the flow ends or the coroutine is
 * cancelled.
 */
package app.lock2

import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import kotlinx.coroutines.flow.FlowCollector

class PowerModeCollector(
    private val viewModel: LockHomeViewModel
) {
    suspend fun collect() {
        // The lock is read once, so a later change to viewModel.lock does not switch flows.
        val lock = viewModel.lock ?: return
        val flow = lock.powerMode ?: return
        flow.collect(PowerModeEmitter(viewModel = viewModel))
    }

    class PowerModeEmitter(
        private val viewModel: LockHomeViewModel
    ) : FlowCollector<PowerMode?> {
        override suspend fun emit(value: PowerMode?) {
            value?.let {
                viewModel.powerModeLive.postValue(value)
            }
        }
    }
}
