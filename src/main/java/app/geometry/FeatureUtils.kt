/*
 * Thin wrappers over Mapbox GeoJSON and turf calls. Distance and destination pass the units string
 * straight to turf, so it must be a unit name turf accepts.
 */
package app.geometry

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement

/** GeoJSON measurements on turf, in the units turf names ("kilometers", "metres", ...). */
object FeatureUtils {
    fun geometry(feature: Feature): Geometry? = feature.geometry()

    fun distance(from: Point, to: Point, units: String): Double = TurfMeasurement.distance(from, to, units)

    /**
     * Gives the point reached by travelling distance from origin along bearing, in degrees from
     * north.
     */
    fun destination(origin: Point, distance: Double, bearing: Double, units: String): Point =
        TurfMeasurement.destination(origin, distance, bearing, units)
}
