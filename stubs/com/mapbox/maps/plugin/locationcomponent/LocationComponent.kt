// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the location component of a MapView: its
// settings and the listeners told where the location indicator is.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

fun interface PuckLocatedAtPointListener {
    fun onResult(isPuckLocatedAtPoint: Boolean)
}

class LocationComponentPlugin {
    val settings = LocationComponentSettings()
    val positionListeners = mutableListOf<OnIndicatorPositionChangedListener>()

    var enabled by settings::enabled
    var locationPuck by settings::locationPuck

    fun updateSettings(block: LocationComponentSettings.() -> Unit) = settings.block()

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) = positionListeners.add(listener)

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) = positionListeners.remove(listener)

    /** Moves the indicator to [point] and tells the listeners. */
    fun indicatorMovedTo(point: Point) = positionListeners.toList().forEach { it.onIndicatorPositionChanged(point) }
}

val MapView.location: LocationComponentPlugin
    get() = plugin { LocationComponentPlugin() }
