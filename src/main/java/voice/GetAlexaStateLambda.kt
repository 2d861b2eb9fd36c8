/*
 * Builds a coroutine block that posts a loading boolApiResult and then requests the Alexa state
 * from the connected voice device. When no device is connected, it posts ERROR_NO_DEVICE_CONNECTED
 * instead.
 */
package voice

import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope

fun GetAlexaStateLambda(viewModel: HaloVoiceDeviceViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.boolApiResult.postValue(OnceValue(Resource.loading()))
    viewModel.connectedVoice?.getAlexaState(GetAlexaStateCallback(viewModel)) ?: run {
        viewModel.boolApiResult.postValue(OnceValue(
            Resource(
                LoadState.ERROR,
                null,
                "ERROR_NO_DEVICE_CONNECTED",
                null
            )
        ))
    }
}
