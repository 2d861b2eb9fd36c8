/*
 * Follows the connected device's network connection state and copies each state into the view
 * model. On a disconnect, or on a failure while no connection attempt is running, it drops the
 * device, posts false to voiceConnected, resets osVersion to "--" and cancels the given scope. The
 * wrapper below turns this into a coroutine body that passes in its own scope.
 */
package voice

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import logging.Logger2 as Logger
import app.notifications.OnceValue

internal suspend fun connectionStateObserver(
    scope: CoroutineScope,
    viewModel: HaloVoiceDeviceViewModel,
) {
    // With no device connected, the observer returns at once without collecting.
    val haloVoice = viewModel.connectedVoice ?: return
    val connectionState = haloVoice.connectionState
    connectionState.collect { state ->
        when (state) {
            NetworkConnectionState.DISCONNECTED -> {
                Logger.instance.log(state.toString())
                viewModel.connectionState = state
                viewModel.connectedVoice = null
                viewModel.voiceConnected.postValue(OnceValue(false))
                viewModel.osVersion.postValue("--")
                // Cancelling the scope that runs this collector ends the collection, so no later
                // states are handled.
                scope.cancel(null)
            }
            NetworkConnectionState.CONNECTION_FAILED -> {
                // A failure while a connection attempt is still running is ignored.
                if (!viewModel.isConnecting) {
                    Logger.instance.log(state.toString())
                    viewModel.connectionState = state
                    viewModel.connectedVoice = null
                    viewModel.voiceConnected.postValue(OnceValue(false))
                    viewModel.osVersion.postValue("--")
                    scope.cancel(null)
                }
            }
            else -> {
                Logger.instance.log(state.toString())
                viewModel.connectionState = state
            }
        }
    }
}

/** The observer as a coroutine body, for viewModelScope.launch. */
internal fun ConnectionStateObserver(viewModel: HaloVoiceDeviceViewModel): suspend CoroutineScope.() -> Unit =
    { connectionStateObserver(this, viewModel) }
