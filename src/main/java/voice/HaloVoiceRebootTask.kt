/*
 * Sends a reboot to the connected voice device, ignores any reply, and cancels the supplied scope
 * at once.
 */
package voice

import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class HaloVoiceRebootTask(private val viewModel: HaloVoiceDeviceViewModel) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.connectedVoice?.rebootHaloVoice { data, error -> }
        scope.cancel()
    }
}
