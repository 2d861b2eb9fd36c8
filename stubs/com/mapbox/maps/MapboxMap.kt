// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the map's camera and style. Styles "load" at
// once (there is no renderer); cameraForCoordinates fits points by Web Mercator arithmetic.
package com.mapbox.maps

import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

class MapboxMap internal constructor(private val view: MapView) {
    var cameraState: CameraOptions = CameraOptions(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0, EdgeInsets(0.0, 0.0, 0.0, 0.0))
        private set
    private var style: Style? = null

    fun setCamera(cameraOptions: CameraOptions) {
        val options = cameraOptions
        cameraState = CameraOptions(
            options.center ?: cameraState.center,
            options.zoom ?: cameraState.zoom,
            options.bearing ?: cameraState.bearing,
            options.pitch ?: cameraState.pitch,
            options.padding ?: cameraState.padding,
        )
        view.invalidate()
    }

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style(styleUri)
        style = loaded
        onStyleLoaded?.let { listener -> view.post { listener.onStyleLoaded(loaded) } }
    }

    fun getStyle(): Style? = style

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        // The callback runs only if a style is already set and is dropped otherwise; Mapbox runs
        // it once a style finishes loading.
        style?.let(onStyleLoaded::onStyleLoaded)
    }

    @JvmOverloads
    fun cameraForCoordinates(
        coordinates: List<Point>,
        padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0),
        bearing: Double? = null,
        pitch: Double? = null,
    ): CameraOptions {
        if (coordinates.isEmpty()) return cameraState
        val west = coordinates.minOf { it.longitude() }
        val east = coordinates.maxOf { it.longitude() }
        val south = coordinates.minOf { it.latitude() }
        val north = coordinates.maxOf { it.latitude() }
        fun mercatorY(lat: Double) = ln(tan(PI / 4 + Math.toRadians(lat) / 2)) / (2 * PI)
        val center = Point.fromLngLat((west + east) / 2, (south + north) / 2)
        val width = (view.width - padding.left - padding.right).coerceAtLeast(1.0)
        val height = (view.height - padding.top - padding.bottom).coerceAtLeast(1.0)
        val spanX = (east - west) / 360.0
        val spanY = mercatorY(north) - mercatorY(south)
        // At zoom z the world is 512 * 2^z pixels wide.
        val zoomX = if (spanX > 0) log2(width / (512 * spanX)) else MAX_ZOOM
        val zoomY = if (spanY > 0) log2(height / (512 * spanY)) else MAX_ZOOM
        // Bearing and pitch are copied into the result but play no part in the fit; Mapbox fits
        // the points to the rotated, tilted viewport.
        return CameraOptions(center, min(min(zoomX, zoomY), MAX_ZOOM), bearing, pitch, padding)
    }

    private companion object {
        const val MAX_ZOOM = 22.0
    }
}
