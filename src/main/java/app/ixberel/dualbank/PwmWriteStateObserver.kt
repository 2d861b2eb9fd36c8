/*
 * Watches the selected PWM's write-command state. The first non-null value clears the model's
 * refreshing flag. If that value is true, it waits 500 ms and reloads monitoring data. It then
 * cancels the scope passed to observe. With no selected PWM, or no state flow, nothing is
 * collected.
 */
package app.ixberel.dualbank

import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class PwmWriteStateObserver(private val model: DualBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = observe(scope)

    suspend fun observe(scope: CoroutineScope) {
        val currentPwm = model.selectedPwm
        if (currentPwm == null) return
        currentPwm.writeCommandState?.collect(WriteStateCollector(model, scope))
    }

    private class WriteStateCollector(
        private val model: DualBankHomeViewModel,
        private val scope: CoroutineScope
    ) : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {
            // Null is skipped, so the refreshing flag stays set until a real result arrives.
            if (value == null) return

            model.refreshing.value = false

            if (value) {
                delay(500)
                model.reloadMonitoringData()
            }

            scope.cancel()
        }
    }
}
