// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the answer to a rendered-feature query.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature

class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?, val state: Any?)

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
