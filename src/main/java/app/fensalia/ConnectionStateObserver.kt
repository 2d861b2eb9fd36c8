/*
 * Collects the connected device's state flow and copies each emitted state into
 * viewModel.connectionState. On disconnected it also clears the connected and selected device,
 * publishes the state to both holders and cancels the scope it was given, which ends collection.
 */
package app.fensalia

import ble.ConnectionState
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ConnectionStateObserver(val viewModel: SingleBankHomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutine: CoroutineScope) {
        val device = viewModel.connectedDevice
        // With no connected device the function returns before collecting anything, and a null
        // state flow makes the safe call skip collection as well.
        val tValue = (device ?: return).state
        tValue?.collect { connectionState ->
            when (connectionState) {
                ConnectionState.disconnected -> {
                    viewModel.connectionState = connectionState
                    viewModel.connectedDevice = null
                    viewModel.connectionStateLiveData.value = connectionState
                    viewModel.selectedDevice.value = null
                    viewModel.connectionStateEvents.value = connectionState
                    // Stop observing once the device is gone.
                    coroutine.cancel(null)
                }
                else -> {
                    viewModel.connectionState = connectionState
                }
            }
        }
    }
}
