/*
 * Sets the geofence home fragment's styleLoaded flag once Mapbox finishes loading a style.
 */
package geofence.ui

import com.mapbox.maps.Style
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment

class GeofenceHomeStyleListener(val fragment: GeofenceHomeFragment) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        fragment.styleLoaded = true
    }
}
