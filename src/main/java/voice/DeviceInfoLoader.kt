/*
 * Requests every HaloVoiceInformationCommand property from the connected voice device. Each reply
 * is passed to dispatchInformation as either the value or the error message; replies with neither
 * are dropped. As a suspend function type, an instance can serve directly as a coroutine block,
 * with invoke delegating to run.
 */
package voice

import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceInformationCommand
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope

internal class DeviceInfoLoader(private val viewModel: HaloVoiceDeviceViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        HaloVoiceInformationCommand.values().forEach { property ->
            viewModel.connectedVoice?.getDeviceInformationProperty(property) { value, error ->
                if (error != null) HaloVoiceDeviceViewModel.dispatchInformation(viewModel, property, error.message)
                else if (value != null) HaloVoiceDeviceViewModel.dispatchInformation(viewModel, property, value)
            }
        }
    }
}
