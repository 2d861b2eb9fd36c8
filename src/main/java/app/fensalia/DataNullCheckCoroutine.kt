/*
 * Waits five seconds and, if the view model still holds no status data, asks the view model to
 * refresh and requests status data from the connected device when one exists.
 */
package app.fensalia

import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DataNullCheckCoroutine(val viewModel:  SingleBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L )
        val value = viewModel.statusData.value
        // Request the status again if none has arrived yet.
        if (value == null) {
            timber.log.Timber.d("Data was null")
            viewModel.refreshStatus()
            viewModel.connectedDevice?.getStatusData()
        }
    }
}
