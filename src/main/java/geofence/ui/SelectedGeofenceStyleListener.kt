package geofence.ui

import com.mapbox.maps.Style
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class SelectedGeofenceStyleListener(val fragment: SelectedGeofenceFragment) :
    Style.OnStyleLoaded {
    /**
     * Sets the selected geofence fragment's styleLoaded flag once the Mapbox map style finishes
     * loading.
     */
    override fun onStyleLoaded(style: Style) {
        fragment.styleLoaded = true
    }
}
