package app.ui.listeners

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeta

/**
 * Points read from GeoJSON features and geometries on the geofence maps.
 */
object GeometryUtils {

    /** The point of a feature whose geometry is a point. */
    fun getCoord(feature: Feature): Point = TurfMeta.getCoord(feature)

    /** The point geometry of a feature, such as the nearest point turf finds on a line. */
    fun pointOf(feature: Feature): Point = feature.geometry() as Point

    /** The mean of the geometry's points, a polygon's closing point counted once; null without points. */
    fun centroid(geometry: Geometry?): Point? {
        val points = geometry?.let { TurfMeta.coordAll(Feature.fromGeometry(it), true) }.orEmpty()
        if (points.isEmpty()) return null
        return Point.fromLngLat(points.map { it.longitude() }.average(), points.map { it.latitude() }.average())
    }
}
