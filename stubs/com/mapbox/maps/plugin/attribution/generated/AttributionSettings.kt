// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the attribution ornament's settings.
package com.mapbox.maps.plugin.attribution.generated

class AttributionSettings {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}
