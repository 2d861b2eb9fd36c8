/*
 * Stores each location indicator position in the fragment's recentHomePoint, then passes it to
 * updateUserLocation, so the stored point is already set when the update runs.
 */
package geofence.ui

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

class HomePositionStoringListener(val fragment: GeofenceHomeFragment) :
    OnIndicatorPositionChangedListener {
    override fun onIndicatorPositionChanged(point: Point) {
        fragment.recentHomePoint = point
        fragment.updateUserLocation(point)
    }
}
