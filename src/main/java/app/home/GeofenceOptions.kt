/*
 * Holds a geofence drawn on a Mapbox map as a polygon annotation together with its center point
 * and an optional marker, in a polygon variant and a circle variant. withAnnotation builds a
 * GeoJSON Feature from the new annotation's geometry, converts it with asGeofenceFeature and takes
 * the center from GeometryUtils.getCoord, returning a copy rather than mutating. setMarker, by
 * contrast, changes the existing instance in place.
 */
package app.home

import app.ui.listeners.GeometryUtils
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import features.asGeofenceFeature

sealed class GeofenceOptions(annotation: PolygonAnnotation, point: Point) {

  abstract val annotation: PolygonAnnotation
  abstract val center: Point

  abstract fun withAnnotation(annotation: PolygonAnnotation): GeofenceOptions
  abstract fun setMarker(marker: PointAnnotation?)


  data class PolygonGeofenceOptions(
    override val annotation: PolygonAnnotation,
    override val center: Point,
    internal var marker: PointAnnotation?,
  ) : GeofenceOptions(annotation, center) {

    // The returned copy keeps the current marker, since copy only replaces annotation and center;
    // the marker is a constructor property, so it also takes part in equals and hashCode.
    override fun withAnnotation(annotation: PolygonAnnotation): PolygonGeofenceOptions {
      val feature = Feature.fromGeometry(annotation.geometry).asGeofenceFeature()
      val newCenter = GeometryUtils.getCoord(feature)
      return copy(annotation = annotation, center = newCenter)
    }

    override fun setMarker(marker: PointAnnotation?) {
      this.marker = marker
    }
  }

  data class CircleGeofenceOptions(
    override val annotation: PolygonAnnotation,
    override val center: Point,
    private var marker: PointAnnotation?,
    val radius: Double,
  ) : GeofenceOptions(annotation, center) {

    /**
     * Same center recomputation as the polygon variant; radius is carried into the copy unchanged
     * whatever the new annotation's shape.
     */
    override fun withAnnotation(annotation: PolygonAnnotation): GeofenceOptions {
      val feature = Feature.fromGeometry(annotation.geometry).asGeofenceFeature()
      val newCenter = GeometryUtils.getCoord(feature)
      return copy(annotation = annotation, center = newCenter)
    }

    override fun setMarker(marker: PointAnnotation?) {
      this.marker = marker
    }
  }
}
