// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the compass ornament of a MapView; it keeps its settings.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.compass.generated.CompassSettings

class CompassPlugin {
    val settings = CompassSettings()

    var enabled by settings::enabled
    var marginLeft by settings::marginLeft
    var marginTop by settings::marginTop
    var marginRight by settings::marginRight
    var marginBottom by settings::marginBottom
    var fadeWhenFacingNorth by settings::fadeWhenFacingNorth
    var visibility by settings::visibility
    var clickable by settings::clickable

    fun updateSettings(block: CompassSettings.() -> Unit) = settings.block()
}

val MapView.compass: CompassPlugin
    get() = plugin { CompassPlugin() }
