/*
 * Waits 35 seconds after a connection attempt and reports CONNECTION_FAILED if the model is not
 * yet connected and no password prompt is pending.
 */
package app.wfr.home

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import app.notifications.OnceValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger2

suspend fun connectionTimeoutCoroutine(model: WFRHomeViewModel) {
    delay(35000) // 35 Seconds
    Logger2.logger.log("Checking connection state: ${model.connectionState}")
    // A null authenticating value counts as not authenticating, so the failure is still posted;
    // passwordCheckCoroutine sets it true after a rejected password, which suppresses the timeout.
    if (model.connectionState != NetworkConnectionState.CONNECTED
        && model.authenticating.value != true
    ) {
        model.connectionResult.postValue(OnceValue(NetworkConnectionState.CONNECTION_FAILED))
        model.connectionStateLiveData.postValue(
            NetworkConnectionState.CONNECTION_FAILED)
    }
}

/** [connectionTimeoutCoroutine] as a launch block. */
fun ConnectionTimeoutCoroutine(model: WFRHomeViewModel): suspend CoroutineScope.() -> Unit =
    { connectionTimeoutCoroutine(model) }
