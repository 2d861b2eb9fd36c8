/*
 * Collects the connected device's status-data flow and posts each non-null value to statusData,
 * then clears loading. Null emissions post nothing, and so does a missing device or flow.
 */
package app.fensalia

import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StatusDataCollectCoroutine(val viewModel:  SingleBankHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val device = viewModel.connectedDevice
        val flow = device?.statusData
        if (flow != null) {
            flow.collectLatest { data ->
                if (data != null) {
                    viewModel.statusData.postValue(data)
                    viewModel.loading.postValue(false)
                }
            }
        }
    }
}
