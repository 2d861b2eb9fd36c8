/*
 * Asks the connected voice device for its AVS code challenge and publishes it to stringApiResult.
 * It posts loading first, then success with the result or an error with the error's message from
 * the callback.
 */
package voice

import app.util2.LoadState
import app.util2.Resource
import app.util2.Resource.ResourceFactory
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope

internal class AvsCodeChallengeFetcher(private val viewModel: HaloVoiceDeviceViewModel) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.stringApiResult.postValue(OnceValue(ResourceFactory.loading()))
        viewModel.connectedVoice?.getAvsCodeChallenge { result, error ->
            if (error == null)
                viewModel.stringApiResult.postValue(OnceValue(Resource(LoadState.SUCCESS, result, null, null)))
            else
                viewModel.stringApiResult.postValue(OnceValue(Resource(LoadState.ERROR, null, error.message!!, null)))
        } ?: run {
            // Used when connectedVoice is null, so the loading state posted above is replaced by a
            // fixed no-device error.
            viewModel.stringApiResult.postValue(OnceValue(Resource(LoadState.ERROR, null, "ERROR_NO_DEVICE_CONNECTED", null)))
        }
    }
}
