/*
 * Posts each non-null carrier priority from the connected hub into carrierPriority; nulls are
 * skipped.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.cellularCarrierPrioritySync() {
    connectedHub
        ?.cellularCarrierPriority
        ?.collect { value ->
            value?.let { carrierPriority.postValue(it) }
        }
}
