// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the scalebar ornament of a MapView; it keeps its settings.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

class ScaleBarPlugin {
    val settings = ScaleBarSettings()

    var enabled by settings::enabled
    var marginLeft by settings::marginLeft
    var marginTop by settings::marginTop
    var marginRight by settings::marginRight
    var marginBottom by settings::marginBottom

    fun updateSettings(block: ScaleBarSettings.() -> Unit) = settings.block()
}

val MapView.scalebar: ScaleBarPlugin
    get() = plugin { ScaleBarPlugin() }
