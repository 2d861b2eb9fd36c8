/*
 * Searches satellites by a US street address, publishing a loading state to satelliteState and
 * then the fetch result.
 */
package app.satellite.finder

import app.util2.Resource
import app.util2.map
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class AddressSatelliteLoader(
    private val viewModel: SatelliteProviderViewModel,
    private val address: String,
    private val city: String,
    private val state: String,
    private val zipCode: String
) {

    suspend fun load() {
        // The loading state is posted before the fetch, so observers see it while the request is
        // pending.
        viewModel.satelliteState.postValue(Resource.loading())

        // satelliteSource must be set before load runs, or the !! throws; a null satellite falls
        // back to an empty slug.
        val satellite =
            viewModel.satelliteSource!!.fetchSatellites(
                slug = viewModel.satellite?.slug ?: "",
                searchType = "byAddress",
                line1 = address,
                city = city,
                state = state,
                postalCode = zipCode,
                country = "US",
            )

        viewModel.satelliteState.postValue(satellite.map { it })

    }

}
