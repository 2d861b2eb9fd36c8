/*
 * Posts each non-null cellular carrier value from the connected hub into hubLabel, skipping nulls.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.cellularCarrierSync() {
    connectedHub
        ?.cellularCarrier
        ?.collect { value ->
            value?.let { hubLabel.postValue(it) }
        }
}
