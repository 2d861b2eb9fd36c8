// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): camera options and padding.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class CameraOptions(
    val center: Point? = null,
    val zoom: Double? = null,
    val bearing: Double? = null,
    val pitch: Double? = null,
    val padding: EdgeInsets? = null,
) {
    class Builder {
        private var options = CameraOptions()

        fun center(center: Point?) = apply { options = options.copy(center = center) }

        fun zoom(zoom: Double?) = apply { options = options.copy(zoom = zoom) }

        fun bearing(bearing: Double?) = apply { options = options.copy(bearing = bearing) }

        fun pitch(pitch: Double?) = apply { options = options.copy(pitch = pitch) }

        fun padding(padding: EdgeInsets?) = apply { options = options.copy(padding = padding) }

        fun build() = options
    }
}

class LayerPosition(val above: String?, val below: String?, val index: Int?)
