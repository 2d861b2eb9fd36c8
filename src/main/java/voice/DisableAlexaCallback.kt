/*
 * Turns the device's disable-Alexa reply into a saveResult: a null error posts SUCCESS with Unit
 * data, and any error posts ERROR carrying its message.
 */
package voice

import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel

class DisableAlexaCallback(
    private val viewModel: HaloVoiceDeviceViewModel
) : (PelrotixError?) -> Unit {
    override fun invoke(error: PelrotixError?) {
        if (error == null) {
            viewModel.saveResult.postValue(OnceValue(
                Resource(
                    LoadState.SUCCESS,
                    Unit,
                    null,
                    null
                )
            ))
        } else {
            // An error whose message is null throws at the !! instead of posting ERROR.
            viewModel.saveResult.postValue(OnceValue(
                Resource(
                    LoadState.ERROR,
                    null,
                    error.message!!,
                    null
                )
            ))
        }
    }
}
