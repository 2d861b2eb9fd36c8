/*
 * Waits a fixed time, then reads the view model's current connection state once and, if it is
 * failed, disconnected or timed out, reports it as connectionFailed.
 */
package app.hub.home

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger2

class ConnectionStateChecker(private val viewModel: HubHomeViewModel) {
    suspend fun check() {
        // The delay is in milliseconds, so check suspends its caller for 7.5 seconds before
        // looking.
        delay(7500)
        Logger2.log("Checking connection state")
        when (viewModel.currentConnectionState) {
            ConnectionState.connectionFailed, ConnectionState.disconnected, ConnectionState.connectionAttemptTimedOut -> {
                val connectionFailed = ConnectionState.connectionFailed
                // Both updates run on the main dispatcher; any other state leaves the view model
                // untouched.
                withContext(Dispatchers.Main) {
                    viewModel.connectionState.value = connectionFailed
                    viewModel.setupStateResult.value = OnceValue(connectionFailed)
                }
            }
            else -> { }
        }
    }
}
