/*
 * Collects the device's network status flow into networkStatusLiveData, and returns at once if
 * there is no device or no flow.
 */
package app.fensario.coroutines

import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel

class NetworkStatusLoader(
    private val model: FensarioHomeViewModel
) {
    suspend fun load() {
        val fensario = model.fensario
            ?: return

        val flow = fensario.networkStatus
            ?: return

        flow.collect(NetworkStatusCollector(model))
    }
}
