// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the attribution ornament of a MapView; it keeps its settings.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

class AttributionPlugin {
    val settings = AttributionSettings()

    var enabled by settings::enabled
    var marginLeft by settings::marginLeft
    var marginTop by settings::marginTop
    var marginRight by settings::marginRight
    var marginBottom by settings::marginBottom

    fun updateSettings(block: AttributionSettings.() -> Unit) = settings.block()
}

val MapView.attribution: AttributionPlugin
    get() = plugin { AttributionPlugin() }
