/*
 * Waits for the selected device's first non-null write result and clears the refreshing flag. On
 * success it waits half a second and reloads the monitoring data. It then cancels the given scope,
 * so only that first result is handled.
 */
package app.ixberel.dualbank

import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class WriteCommandObserver(private val viewModel: DualBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = observe(scope)

    suspend fun observe(scope: CoroutineScope) {
        viewModel.selectedPwm?.let { pwmDevice ->
            pwmDevice.writeCommandState?.collect { success ->
                if (success != null) {
                    viewModel.refreshing.value = false
                    if (success) {
                        delay(500L)
                        viewModel.reloadMonitoringData()
                    }
                    // This also runs after a false result, so a failed write ends observation
                    // without a reload.
                    scope.cancel()
                }
            }
        }
    }
}
