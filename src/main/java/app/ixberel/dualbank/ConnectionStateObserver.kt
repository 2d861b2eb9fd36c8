/*
 * Collects the selected device's connection-state flow and copies each state into the view model's
 * connectionStatus, which ConnectionStateChecker reads later. On disconnect it clears the selected
 * and connected device, posts the state and cancels the given scope, which ends the collection. If
 * no device is selected or the device has no state flow, it returns at once.
 */
package app.ixberel.dualbank

import ble.ConnectionState
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ConnectionStateObserver(private val viewModel: DualBankHomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = observe(scope)

    suspend fun observe(scope: CoroutineScope) {
        viewModel.selectedPwm?.let { pwmDevice ->
            pwmDevice.state?.collect { state ->
                when (state) {
                    ConnectionState.disconnected -> {
                        viewModel.connectionStatus = state
                        viewModel.selectedPwm = null
                        viewModel.connectionState.postValue(state)
                        viewModel.connectedPwm.postValue(null)
                        viewModel.connectionStateEvents.postValue(state)
                        // Cancelling the launching scope stops this collect and its other
                        // children; selectedPwm is already null, so a later launch finds no device
                        // to observe.
                        scope.cancel()

                    }
                    else -> {
                        viewModel.connectionStatus = state
                    }
                }

            }
        }
    }
}
