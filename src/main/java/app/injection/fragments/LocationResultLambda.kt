package app.injection.fragments

import app.util2.LoadState
import app.util2.Resource
import com.mapbox.geojson.Point
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import shadow.GeoResponse

class LocationResultLambda(val fragment: ProvidersFragment) : Function1<GeoResponse?, Unit> {
    override fun invoke(it: GeoResponse?) {
        // Nothing is emitted unless the response, its reported position and both coordinates are
        // non-null. A partial fix is dropped silently.
        val coordinates = it?.state?.reported
        if (coordinates != null) {
            val longitude = coordinates.longitude
            val latitude = coordinates.latitude
            if (longitude != null && latitude != null) {
                fragment.channelsViewModel.currentPoint.postValue(
                    Resource(
                        LoadState.SUCCESS,
                        Point.fromLngLat(longitude, latitude),
                        null,
                        null
                    )
                )
            }
        }
    }
}
