/*
 * Copies each state from the unit's connection flow into the view model field. Only a disconnect
 * also clears the unit handle, posts the state to both live data holders and cancels the given
 * scope.
 */
package app.wfr.home

import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import kotlinx.coroutines.CoroutineScope
import app.notifications.OnceValue
import kotlinx.coroutines.cancel
import logging.Logger2

suspend fun WFRHomeViewModel.observeConnectionState(scope: CoroutineScope) {
    // A null unit handle skips collecting entirely.
    wfr?.connectionState?.collect {
        when (it) {
            NetworkConnectionState.DISCONNECTED -> {
                Logger2.log(it.name)
                connectionState = it
                wfr = null
                connectionStateLiveData.postValue(it)
                connectionResult.postValue(OnceValue(connectionState))
                scope.cancel()
            }
            else -> {
                connectionState = it
            }
        }
    }
}
