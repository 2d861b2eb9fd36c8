/*
 * Builds a coroutine block that waits 6.5 seconds and then, unless the connection state is
 * CONNECTED, posts a false voiceConnected result and the placeholder OS version "--".
 */
package voice

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger2

fun ConnectionCheckLambda(viewModel: HaloVoiceDeviceViewModel): suspend CoroutineScope.() -> Unit = {
    delay(6500)
    Logger2.log("Checking connection state")
    if (viewModel.connectionState != NetworkConnectionState.CONNECTED){
        viewModel.voiceConnected.postValue(OnceValue(false))
        viewModel.osVersion.postValue("--")
    }
}
