package app.sytarix.listeners

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

/**
 * Listener for location indicator changes.
 * Stores the latest location and centers the map camera on the first one reported.
 */
class FindMyRvLocationListener(
    private val fragment: FindMyRvFragment
) : OnIndicatorPositionChangedListener {

    override fun onIndicatorPositionChanged(point: Point) {
        with(fragment) {
            // (0,0) stands for "no location yet", so only the first reported fix moves the camera.
            // A real fix at exactly 0,0 would also count as unset.
            if (defaultLocation == Point.fromLngLat(0.0, 0.0)) {
                defaultLocation = point
                val cameraOptions = CameraOptions.Builder()
                    .center(defaultLocation)
                    .build()
                binding.mapView.mapboxMap.setCamera(cameraOptions)
            } else {
                // Later fixes only update the stored point and leave the camera where the user put
                // it.
                defaultLocation = point
            }
        }
    }
}
