// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the logo ornament of a MapView; it keeps its settings.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.logo.generated.LogoSettings

class LogoPlugin {
    val settings = LogoSettings()

    var enabled by settings::enabled
    var marginLeft by settings::marginLeft
    var marginTop by settings::marginTop
    var marginRight by settings::marginRight
    var marginBottom by settings::marginBottom

    fun updateSettings(block: LogoSettings.() -> Unit) = settings.block()
}

val MapView.logo: LogoPlugin
    get() = plugin { LogoPlugin() }
