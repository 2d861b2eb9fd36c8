/*
 * Posts each non-null power mode into powerMode; does nothing when connectedHub or powerMode is
 * null.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.powerModeSync() {
    connectedHub
        ?.powerMode
        ?.collect { value ->
            value?.let { powerMode.postValue(it) }
        }
}
