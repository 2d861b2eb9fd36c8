package finder.callbacks

import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import shadow.GeoResponse
import app.util2.LoadState
import app.util2.Resource

/**
 * Publishes a resolved location as the current map point.
 */
class LocationResultHandler(
    private val fragment: FinderFragment
) : Function1<GeoResponse?, Unit> {
    override fun invoke(geoResponse: GeoResponse?) {
        // A null response, state, reported position, longitude or latitude leaves the current point unchanged.
        if (geoResponse == null) return
        val geoItem = geoResponse.state?.reported ?: return

        val lng = geoItem.longitude
        val lat = geoItem.latitude
        if (lng == null || lat == null) return

        // Point.fromLngLat takes longitude first, then latitude.
        fragment.channelsViewModel.currentPoint.postValue(
            Resource(LoadState.SUCCESS, Point.fromLngLat(lng, lat), null, null)
        )
    }
}
