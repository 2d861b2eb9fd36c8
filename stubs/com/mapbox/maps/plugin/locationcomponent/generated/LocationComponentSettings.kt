// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the location component's settings.
package com.mapbox.maps.plugin.locationcomponent.generated

import com.mapbox.maps.plugin.LocationPuck2D

class LocationComponentSettings {
    var enabled = false
    var locationPuck: LocationPuck2D = LocationPuck2D()
    var pulsingEnabled = false
}
