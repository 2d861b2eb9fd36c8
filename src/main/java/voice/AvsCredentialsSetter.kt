/*
 * Sends AVS credentials to the connected device and reports the result through the view model's
 * deleteResult. It posts loading first, then either success or an error carrying the exception's
 * message, or a fixed error when no device is connected.
 */
package voice

import com.pelrotix.WDAL.devices.haloVoice.model.AVSCredentials
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource

internal suspend fun avsCredentialsSetter(
    viewModel: HaloVoiceDeviceViewModel,
    clientId: String,
    clientSecret: String,
    refreshToken: String,
) {
    viewModel.deleteResult.postValue(OnceValue(Resource.loading()))
    // Read once into a local so that the null check and the call both use the same device.
    val haloVoice = viewModel.connectedVoice
    if (haloVoice != null) {
        haloVoice.setAvsCredentials(
            AVSCredentials(clientId, clientSecret, refreshToken),
        ) { e ->
            if (e == null) {
                viewModel.deleteResult.postValue(OnceValue(Resource(LoadState.SUCCESS, Unit, null, null)))
                return@setAvsCredentials
            }
            viewModel.deleteResult.postValue(OnceValue(Resource(LoadState.ERROR, null, e.message, null)))
        }
    } else {
        viewModel.deleteResult.postValue(OnceValue(Resource(LoadState.ERROR, null, "ERROR_NO_DEVICE_CONNECTED", null)))
    }
}
