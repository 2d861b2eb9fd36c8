/*
 * Looks up satellites near the device: it checks location permission, waits briefly for a location
 * fix, then fetches by coordinates. Each stage is written to satelliteState by assigning value
 * directly, unlike the other loaders, which post it. Any failure before the fetch ends with an
 * ERROR Resource and no request.
 */
package app.satellite.finder

import app.util2.LoadState
import app.util2.Resource
import app.util2.map
import location.Coordinate
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import kotlinx.coroutines.delay
import logging.Logger2

class LocationSatelliteLoader(private val viewModel: SatelliteProviderViewModel) {

    suspend fun load() {
        viewModel.satelliteState.value = Resource.loading()

        // Without permission, location is never read and no fetch is made.
        if (!viewModel.permissionRegistry.hasLocationPermission()) {
            viewModel.satelliteState.value = Resource(LoadState.ERROR, null, "No Location Permission", null)
            Logger2.warn("Can't get Satellites: No permission")
            return
        }

        val deviceLocation = viewModel.locationLiveData
        // Updates are refreshed before the first read of value.
        deviceLocation.refreshUpdates()

        // The first fix may not be ready yet; retry twice with a short pause.
        var retryCount = 1
        var location: Coordinate? = deviceLocation.value
        // retryCount starts at 1 and the loop stops once it passes 2, so at most two extra reads
        // follow the first one, each after a 100 ms pause: worst case three reads and 200 ms of
        // waiting.
        while (location == null && retryCount <= 2) {
            Logger2.debug("Retrying device location $retryCount")
            retryCount += 1

            delay(100)
            location = deviceLocation.value
        }

        // Still null after the retries, so report "No Location" instead of fetching.
        if (location == null) {
            Logger2.warn("Can't get Satellites: Location is null")
            viewModel.satelliteState.value = Resource(LoadState.ERROR, null, "No Location", null)
            return
        }

        // satelliteSource must be non-null here, or the !! throws.
        val satellites =
            viewModel.satelliteSource!!.fetchSatellites(
                slug = viewModel.satellite?.slug ?: "",
                searchType = "byLocation",
                latitude = location.latitude,
                longitude = location.longitude,
            )

        viewModel.satelliteState.value = satellites.map { it }

    }

}
