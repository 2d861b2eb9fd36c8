/*
 * Collects the connected hub's connection-state flow and records each state on the view model. On
 * a disconnect or failed connection, unless reconnection is requested, it clears the hub, tells
 * observers it is disconnected and cancels the given scope.
 */
package app.hub.home

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2

// Tracks the connected hub's state and resets the view model when the connection is lost.
suspend fun observeConnectionState(coroutine: CoroutineScope, viewModel: HubHomeViewModel) {
    // Returns without collecting anything if there is no hub or the hub exposes no state flow.
    val connectedHub = viewModel.connectedHub ?: return
    val state = connectedHub.state ?: return
    state.collect { connectionState ->
        when (connectionState) {
            ConnectionState.disconnected, ConnectionState.connectionFailed -> {
                // When reconnectOnDisconnect is true, the event is ignored entirely:
                // currentConnectionState keeps its previous value and collection goes on.
                if (!viewModel.reconnectOnDisconnect) {
                    Logger2.log(connectionState.toString())
                    viewModel.currentConnectionState = connectionState
                    viewModel.connectedHub = null
                    viewModel.connectedHubResult.postValue(OnceValue(null))
                    // A connectionFailed state is reported to observers as disconnected too.
                    viewModel.connectionState.postValue(ConnectionState.disconnected)
                    viewModel.setupStateResult.postValue(OnceValue(ConnectionState.disconnected))
                    // Runs last, so observers have already been given the cleared state before
                    // work in that scope is cancelled.
                    coroutine.cancel(null)
                }
            }
            else -> {
                Logger2.log(connectionState.toString())
                viewModel.currentConnectionState = connectionState
            }
        }
    }
}
