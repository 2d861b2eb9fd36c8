// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the annotation plugin of a MapView.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

data class AnnotationConfig(val belowLayerId: String? = null, val layerId: String? = null, val sourceId: String? = null)

class AnnotationPlugin internal constructor(val mapView: MapView) {
    val managers = mutableListOf<Any>()
}

val MapView.annotations: AnnotationPlugin
    get() = plugin { AnnotationPlugin(this) }
