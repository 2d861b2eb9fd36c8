/*
 * Starts two flow collectors in the given scope and returns without waiting for them: network
 * availability toggles the device page's controls, and the voice handler's spaces state refreshes
 * the location selector.
 */
package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NetworkStatusCollector(private val fragment: HaloVoiceDeviceFragment) {
    suspend fun collect(coroutineScope: CoroutineScope) {
        fragment.networkStatusListener.networkAvailableFlow.onEach { ButtonStateCollector(fragment).update(it) }.launchIn(coroutineScope)
        fragment.deviceViewModel.voiceCommandHandler.uiState.onEach { SelectOptionsCollector(fragment).update(it) }.launchIn(coroutineScope)
    }
}
