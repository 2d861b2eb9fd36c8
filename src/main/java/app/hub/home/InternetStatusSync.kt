/*
 * Unlike the other syncs here, posts every internet status emission into internetStatus, nulls
 * included.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.internetStatusSync() {
    connectedHub
        ?.internetStatus
        ?.collect { value ->
            internetStatus.postValue(value)
        }
}
