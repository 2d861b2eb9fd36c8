/*
 * Maps the device's Alexa-state reply onto boolApiResult. With no error it posts SUCCESS with the
 * enabled flag, which may itself be null; otherwise it posts ERROR with the error's message.
 */
package voice

import app.notifications.OnceValue
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel

class GetAlexaStateCallback(
    private val viewModel: HaloVoiceDeviceViewModel
) : (Boolean?, PelrotixError?) -> Unit {
    override fun invoke(enabled: Boolean?, error: PelrotixError?) {
        if (error == null) {
            viewModel.boolApiResult.postValue(OnceValue(
                Resource(
                    LoadState.SUCCESS,
                    enabled,
                    null,
                    null
                )
            ))
        } else {
            // An error with a null message throws at the !! rather than posting ERROR.
            viewModel.boolApiResult.postValue(OnceValue(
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
