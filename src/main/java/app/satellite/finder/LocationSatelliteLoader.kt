package app.satellite.finder

import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class LocationSatelliteLoader(private val viewModel: SatelliteProviderViewModel) {

    suspend fun load() {
        viewModel.satelliteState.value = Resource.loading()

        // Without permission the state ends as an error instead of staying in loading.
        if (!viewModel.permissions.hasLocationPermission()) {
            viewModel.satelliteState.value = Resource(LoadState.ERROR, message = "No Location Permission")
            Logger2.warn("Can't get Satellites: No permission")
            return
        }

        val deviceLocation = viewModel.location
        deviceLocation.refreshUpdates()

        // The first fix may not be ready yet; retry twice with a short pause.
        var retryCount = 1
        var location: LocationCoordinate? = deviceLocation.currentLocation()
        // At most three reads happen: the first plus two retries, adding about 200 ms of delay.
        while (location == null && retryCount <= 2) {
            Logger2.debug("Retrying device location $retryCount")
            retryCount += 1

            delay(100)
            location = deviceLocation.currentLocation()
        }

        // Coordinates are only used once a fix exists. A null after retries ends in an error
        // state.
        if (location == null) {
            Logger2.warn("Can't get Satellites: Location is null")
            viewModel.satelliteState.value = Resource(LoadState.ERROR, message = "No Location")
            return
        }

        val satellites =
            viewModel.satelliteSource.fetchSatellites(
                providerSlug = viewModel.satellite?.slug ?: "",
                tag = "byLocation",
                latitude = location.latitude,
                longitude = location.longitude,
            )

        viewModel.satelliteState.value = satellites

    }

}
