// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): where a view annotation sits.
package com.mapbox.maps

import com.mapbox.geojson.Geometry

enum class ViewAnnotationAnchor { CENTER, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

data class ViewAnnotationOptions(
    val geometry: Geometry? = null,
    val anchor: ViewAnnotationAnchor = ViewAnnotationAnchor.CENTER,
    val allowOverlap: Boolean = false,
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val visible: Boolean = true,
) {
    class Builder {
        private var options = ViewAnnotationOptions()

        fun geometry(geometry: Geometry?) = apply { options = options.copy(geometry = geometry) }

        fun anchor(anchor: ViewAnnotationAnchor) = apply { options = options.copy(anchor = anchor) }

        fun allowOverlap(allow: Boolean) = apply { options = options.copy(allowOverlap = allow) }

        fun offsetX(offset: Int) = apply { options = options.copy(offsetX = offset) }

        fun offsetY(offset: Int) = apply { options = options.copy(offsetY = offset) }

        fun visible(visible: Boolean) = apply { options = options.copy(visible = visible) }

        fun build() = options
    }
}
