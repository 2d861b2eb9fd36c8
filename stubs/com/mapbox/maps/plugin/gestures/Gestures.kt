// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the gestures plugin of a MapView: its settings
// and the click and move listeners the code registers.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)

    fun onMove(detector: MoveGestureDetector): Boolean

    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin {
    val settings = GesturesSettings()
    val mapClickListeners = mutableListOf<OnMapClickListener>()
    val moveListeners = mutableListOf<OnMoveListener>()

    fun updateSettings(block: GesturesSettings.() -> Unit) = settings.block()

    fun addOnMapClickListener(listener: OnMapClickListener) = mapClickListeners.add(listener)

    fun removeOnMapClickListener(listener: OnMapClickListener) = mapClickListeners.remove(listener)

    fun addOnMoveListener(listener: OnMoveListener) = moveListeners.add(listener)

    fun removeOnMoveListener(listener: OnMoveListener) = moveListeners.remove(listener)
}

val MapView.gestures: GesturesPlugin
    get() = plugin { GesturesPlugin() }
