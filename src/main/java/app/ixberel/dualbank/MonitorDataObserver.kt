/*
 * Passes each non-null monitoring reading from the selected device to the view model and clears
 * the refreshing flag. With collectLatest, a newer reading cancels work still running for an older
 * one; null readings change nothing.
 */
package app.ixberel.dualbank

import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MonitorDataObserver(private val viewModel: DualBankHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = observe()

    suspend fun observe()  {
        viewModel.selectedPwm?.let { pwmDevice ->
            pwmDevice.monitorData?.collectLatest { data ->
                if (data != null) {
                    viewModel.monitoringData.postValue(data)
                    viewModel.refreshing.postValue(false)
                }
            }
        }
    }
}
