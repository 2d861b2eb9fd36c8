/*
 * Mirrors the connected hub's cloud status into cloudStatus, ignoring null emissions from the
 * stream.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.cloudStatusSync() {
    connectedHub
        ?.cloudStatus
        ?.collect { value ->
            value?.let { cloudStatus.postValue(it) }
        }
}
