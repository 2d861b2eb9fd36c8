/*
 * Posts each non-null internet source from the connected hub into internetSource, dropping null
 * values.
 */
package app.hub.home

import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

suspend fun HubHomeViewModel.internetSourceSync() {
    connectedHub
        ?.internetSource
        ?.collect { value ->
            value?.let { internetSource.postValue(it) }
        }
}
