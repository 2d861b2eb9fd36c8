/*
 * After one 7.5-second wait, this reads the view model's stored connection state. On failed,
 * disconnected or timed out, it posts connectionFailed to both the state and event live data; any
 * other state posts nothing.
 */
package app.lock2

import ble.ConnectionState
import com.pelrotix.halo.domain.lock.LockHomeViewModel
import timber.log.Timber
import kotlinx.coroutines.delay

class ConnectionStateChecker(
    private val viewModel: LockHomeViewModel
) {
    suspend fun check() {
        delay(7500L)
        Timber.d("Checking connection state")
        when(viewModel.connectionState) {
            ConnectionState.connectionFailed -> {
                // postValue works from a background coroutine; the main thread gets the value
                // later, and only the last of several quick posts.
                viewModel.connectionStateLive.postValue(ConnectionState.connectionFailed)
                viewModel.connectionStateEvents.postValue(ConnectionState.connectionFailed)
            }
            ConnectionState.disconnected -> {
                // Disconnected and timed-out states are both reported as connectionFailed, not as
                // themselves.
                viewModel.connectionStateLive.postValue(ConnectionState.connectionFailed)
                viewModel.connectionStateEvents.postValue(ConnectionState.connectionFailed)
            }
            ConnectionState.connectionAttemptTimedOut -> {
                viewModel.connectionStateLive.postValue(ConnectionState.connectionFailed)
                viewModel.connectionStateEvents.postValue(ConnectionState.connectionFailed)
            }
            else -> {

            }
        }
    }
}
