/*
 * Posts each non-null signal strength into dataUsage; returns at once when no hub is connected.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.cellularSignalStrengthSync() {
    connectedHub
        ?.cellularSignalStrength
        ?.collect { value ->
            value?.let { dataUsage.postValue(it) }
        }
}
