package app.satellite.finder

import app.util2.Resource
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class ProvidersLoader(private val viewModel: SatelliteProviderViewModel) {

    suspend fun load() {
        // Loading is published before the request, and the fetched result, success or error,
        // always replaces it.
        viewModel.satelliteList.value = Resource.loading()

        with(viewModel.satelliteSource) {
            val url: String = this.geoService.buildUrl("providers")
            val result: Resource<List<SatelliteV3>> = this.requestClient.fetch(url, forceResponse = true)

            viewModel.satelliteList.value = result
        }
    }

}
