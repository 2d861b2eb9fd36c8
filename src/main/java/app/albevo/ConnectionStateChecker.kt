/*
 * Waits 7.5 seconds, then reports a failed connection if the view model's state still shows no
 * connection.
 */
package app.albevo

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class ConnectionStateChecker constructor(private val viewModel: AlbevoHomeViewModel) {
    suspend fun run () {
        delay(7500)
        Logger2.log("Checking connection state")

        when(viewModel.connectionState) {
            // All three states are posted as connectionFailed, once as a plain state and once
            // wrapped in OnceValue; other states post nothing.
            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                viewModel.connectionStateLiveData.postValue(ConnectionState.connectionFailed)
                viewModel.connectionResultLiveData.postValue(OnceValue(ConnectionState.connectionFailed))
            }
            else -> {}
        }
    }
}
