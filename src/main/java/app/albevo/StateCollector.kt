/*
 * Follows the current device's connection state flow and stores each state in the view model. On a
 * disconnect it clears the device, posts the change and a one-shot result, and then cancels the
 * scope that run was called on, which ends the collection.
 */
package app.albevo

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class StateCollector constructor(private val viewModel: AlbevoHomeViewModel) {

    private inner class StateEmitter(private val scope: CoroutineScope) : FlowCollector<ConnectionState> {
        override suspend fun emit(value: ConnectionState) {
            when(value) {
                ConnectionState.disconnected -> {
                    viewModel.connectionState = value

                    viewModel.albeVo = null

                    viewModel.connectionStateLiveData.postValue(value)
                    viewModel.albeVoLiveData.postValue(null)

                    viewModel.connectionResultLiveData.postValue(OnceValue(value))

                    // Because run is an extension on this same scope, cancelling it is what stops
                    // the collect call in run.
                    scope.cancel()
                }
                else -> {
                    viewModel.connectionState = value
                }
            }
        }
    }

    suspend fun CoroutineScope.run () {
        val scope = this
        viewModel.albeVo?.let {
            it.state?.collect(StateEmitter(scope))
        }
    }
}
