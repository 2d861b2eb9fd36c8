/*
 * Posts a loading saveResult, then asks the connected voice device to disable Alexa, with
 * DisableAlexaCallback reporting the outcome.
 */
package voice

import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.DisableAlexaLambda(viewModel: HaloVoiceDeviceViewModel) {
    viewModel.saveResult.postValue(OnceValue(Resource.loading()))

    // The run branch posts ERROR_NO_DEVICE_CONNECTED when connectedVoice is null, and also if
    // disableAlexa itself returns null.
    viewModel.connectedVoice?.disableAlexa(DisableAlexaCallback(viewModel)) ?: run {
        viewModel.saveResult.postValue(OnceValue(
            Resource(
                LoadState.ERROR,
                null,
                "ERROR_NO_DEVICE_CONNECTED",
                null
            )
        ))
    }
}
