// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the compass ornament's settings.
package com.mapbox.maps.plugin.compass.generated

class CompassSettings {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
    var fadeWhenFacingNorth = true
    var visibility = true
    var clickable = true
}
