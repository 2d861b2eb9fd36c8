/*
 * Posts each non-null tower id into uptimeSeconds, suspending until the hub's stream completes.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.cellularTowerIdSync() {
    connectedHub
        ?.cellularTowerId
        ?.collect { value ->
            value?.let { uptimeSeconds.postValue(it) }
        }
}
