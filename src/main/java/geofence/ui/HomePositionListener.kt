/*
 * Passes each position change of the Mapbox location indicator to the geofence home fragment's
 * updateUserLocation.
 */
package geofence.ui

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

class HomePositionListener(val fragment: GeofenceHomeFragment) :
    OnIndicatorPositionChangedListener {
    override fun onIndicatorPositionChanged(point: Point) {
        fragment.updateUserLocation(point)
    }
}
