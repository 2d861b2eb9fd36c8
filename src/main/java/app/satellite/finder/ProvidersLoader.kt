/*
 * Loads the satellite provider list into satelliteList, posting a loading state first.
 */
package app.satellite.finder

import app.util2.Resource
import app.util2.map
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class ProvidersLoader(private val viewModel: SatelliteProviderViewModel) {

    suspend fun load() {
        viewModel.satelliteList.postValue(Resource.loading())

        with(viewModel.satelliteSource!!) {
            // The geoService call runs through the source's requestClient.executeSafely; the
            // identity map passes the result through unchanged.
            val result = this.requestClient.executeSafely(this.geoService.fetchSatelliteProviders("providers"), true)

            viewModel.satelliteList.postValue(result.map { it })
        }
    }

}
