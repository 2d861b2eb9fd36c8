/*
 * Collects the connect's connection state flow and mirrors each state into the view model through
 * a collector object. On a disconnect it tears down the connect, publishes the state and cancels
 * the scope given to invoke.
 */
package app.connect.home

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2

class ObserveConnectionState(private val viewModel: ConnectHomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends while collecting; returns at once when there is no connect or no state flow.
        viewModel.connect?.connectionState?.collect(ConnectionStateCollector(viewModel, scope)) ?: return
    }

    class ConnectionStateCollector(private val viewModel: ConnectHomeViewModel, private val scope: CoroutineScope) : FlowCollector<NetworkConnectionState> {
        override suspend fun emit(state: NetworkConnectionState) {
            // DISCONNECTED and CONNECTED are pushed to the flow and live data. Every other
            // state only updates connectionState.
            when (state) {
                NetworkConnectionState.DISCONNECTED -> {
                    Logger2.instance.log(state.name)
                    // Must run before connect is cleared below, since the safe call would do
                    // nothing afterwards.
                    viewModel.connect?.disconnect()
                    viewModel.connectionState = state
                    // Once connect is cleared, later calls through viewModel.connect?, such as the
                    // command functions here, fall to their null branch.
                    viewModel.connect = null
                    viewModel.connectionStateFlow.value = state
                    viewModel.connectionStateLiveData.value = OnceValue(state)
                    scope.cancel()
                }
                else -> viewModel.connectionState = state.also { if (it == NetworkConnectionState.CONNECTED) { viewModel.connectionStateFlow.value = it; viewModel.connectionStateLiveData.value = OnceValue(it) } }
            }
        }
    }
}
