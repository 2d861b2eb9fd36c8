/*
 * Waits twelve seconds, then turns a timed-out, disconnected or failed connection state into a
 * single connectionFailed value pushed to both of the view model's state holders; any other state
 * leaves them untouched.
 */
package app.fensalia

import ble.ConnectionState
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ConnectionStateCheckCoroutine(val viewModel: SingleBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(12000)
        timber.log.Timber.d("Checking connection state")
        val state = viewModel.connectionState
        // Any state that is still not connected after the wait is reported as a failed connection.
        when (state) {
            ConnectionState.connectionAttemptTimedOut,
            ConnectionState.disconnected,
            ConnectionState.connectionFailed -> {
                // All three matched states collapse into connectionFailed, so observers see one
                // failure value, while viewModel.connectionState keeps its own value.
                val failedState = ConnectionState.connectionFailed
                viewModel.connectionStateLiveData.value = failedState
                viewModel.connectionStateEvents.value = failedState
            }
            else -> {}
        }
    }
}
