// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the logo ornament's settings.
package com.mapbox.maps.plugin.logo.generated

class LogoSettings {
    var enabled = true
    var marginLeft = 0f
    var marginTop = 0f
    var marginRight = 0f
    var marginBottom = 0f
}
