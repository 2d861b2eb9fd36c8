/*
 * Turns the stored arrows into two GeoJSON feature collections: one line per arrow for the shafts,
 * and one tip point per arrow for the heads, carrying its bearing as a number property. Both
 * builders read the copy-on-write list of arrows.
 */
package app.arrow

import app.map.arrow.Arrow
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.turf.TurfMeasurement
import java.util.concurrent.CopyOnWriteArrayList

class ArrowFeatures {

    @JvmField
    var current = Arrow(emptyList())

    @JvmField
    val arrows = CopyOnWriteArrayList<Arrow>()

    fun buildShafts(): FeatureCollection {
        return FeatureCollection.fromFeatures(arrows.map { arrow ->
            Feature.fromGeometry(LineString.fromLngLats(arrow.points))
        })
    }

    fun buildArrowHeads(): FeatureCollection {
        return FeatureCollection.fromFeatures(arrows.map { arrow ->
            val startPoint = arrow.points[arrow.points.size - 2]
            // For example, a Turf bearing of -90 becomes 270 after normalizing.
            val endPoint = arrow.points[arrow.points.size - 1]
            // bearing normalized into [0, 360)
            val bearing = ((TurfMeasurement.bearing(startPoint, endPoint) - 0.0) % 360.0 + 360.0) % 360.0 + 0.0
            return@map Feature.fromGeometry(endPoint).apply {
                addNumberProperty(
                    "mapbox-navigation-arrow-bearing",
                    bearing.toDouble()
                )
            }
        })
    }
}
