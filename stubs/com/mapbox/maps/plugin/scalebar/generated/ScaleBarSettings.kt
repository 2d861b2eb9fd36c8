// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the scalebar ornament's settings.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}
