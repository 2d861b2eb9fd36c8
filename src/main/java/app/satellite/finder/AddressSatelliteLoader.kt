package app.satellite.finder

import app.util2.Resource
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class AddressSatelliteLoader(
    private val viewModel: SatelliteProviderViewModel,
    private val address: String,
    private val city: String,
    private val state: String,
    private val zipCode: String
) {

    suspend fun load() {
        // Loading is set first so observers show progress while the request runs.
        viewModel.satelliteState.value = Resource.loading()

        // With no provider selected, the slug is sent empty. The country is always US, whatever
        // the address.
        val satellite: Resource<List<SatelliteV3>> =
            viewModel.satelliteSource.fetchSatellites(
                providerSlug = viewModel.satellite?.slug ?: "",
                tag = "byAddress",
                address = address,
                city = city,
                state = state,
                zipcode = zipCode,
                country = "US",
            )

        viewModel.satelliteState.value = satellite

    }

}
