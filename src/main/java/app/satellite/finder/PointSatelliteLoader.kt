/*
 * Fetches satellites for a given map Point, posting a loading state to satelliteState and then the
 * result.
 */
package app.satellite.finder

import app.util2.Resource
import app.util2.map
import com.mapbox.geojson.Point
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel

class PointSatelliteLoader(
    private val viewModel: SatelliteProviderViewModel,
    private val point: Point
) {

    suspend fun load() {
        viewModel.satelliteState.postValue(Resource.loading())
        // This is the same byLocation search that LocationSatelliteLoader makes, but with no
        // permission check or retries, since the coordinates come from the Point.
        val satellite =
            viewModel.satelliteSource!!.fetchSatellites(
                slug = viewModel.satellite?.slug ?: "",
                searchType = "byLocation",
                latitude = point.latitude(),
                longitude = point.longitude(),
            )
        viewModel.satelliteState.postValue(satellite.map { it })
    }

}
