/*
 * Waits twelve seconds after it is launched, then checks the view model's last recorded connection
 * status. If that status is a timeout, a disconnect or a failure, it posts connectionFailed to
 * both connection outputs. Because it is a suspend (CoroutineScope) -> Unit, it can be passed
 * directly as a coroutine block.
 */
package app.ixberel.dualbank

import ble.ConnectionState
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger2

class ConnectionStateChecker(private val viewModel: DualBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = check()

    suspend fun check() {
        delay(12000L)
        Logger2.log("Checking connection state")
        when (viewModel.connectionStatus) {
            // Timeouts and disconnects both become connectionFailed, so observers see a single
            // failure value; any other status leaves the outputs unchanged.
            ConnectionState.connectionAttemptTimedOut, ConnectionState.disconnected, ConnectionState.connectionFailed -> {
                viewModel.connectionState.postValue(ConnectionState.connectionFailed)
                viewModel.connectionStateEvents.postValue(ConnectionState.connectionFailed)
            }
            else -> {}
        }
    }
}
