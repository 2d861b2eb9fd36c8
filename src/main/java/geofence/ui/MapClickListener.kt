/*
 * Lets the user grow the selected polygon geofence by tapping the map outside it. The tapped point
 * gets a draggable marker and is inserted into the polygon's outer ring next to the closest edge.
 * The changed polygon is then pushed to the polygon annotation manager and stored back as the
 * fragment's selectedShape. Finally the geofence center is recalculated. Any other tap leaves
 * everything unchanged, but every tap is reported as handled.
 */
package geofence.ui

import app.home.GeofenceOptions
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.turf.TurfJoins
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import app.ui.listeners.GeometryUtils
import androidx.core.graphics.drawable.toBitmap

class MapClickListener(private val fragment: SelectedGeofenceFragment) : OnMapClickListener {
    override fun onMapClick(point: Point): Boolean {

        val shape = fragment.selectedShape

        // Nothing happens when no shape is selected, when it is not a polygon, or when the tap
        // falls inside it.
        if (shape != null && shape is GeofenceOptions.PolygonGeofenceOptions &&
            !TurfJoins.inside(point, shape.annotation.geometry as Polygon)
        ) {

            val drawable = fragment.resources.getDrawable(R.drawable.ic_map_dragger, fragment.requireContext().theme)
            val bitmap = drawable.toBitmap()
            val color = fragment.resources.getColor(R.color.white, fragment.requireContext().theme)
            val annotationManager = fragment.pointAnnotationManager
            annotationManager.create(
                PointAnnotationOptions()
                    .withPoint(point)
                    .withIconSize(2.0)
                    .withIconAnchor(IconAnchor.CENTER)
                    .withIconImage(bitmap)
                    .withIconColor(color)
                    .withDraggable(true)
            )

            val polygon = shape.annotation
            // The first ring is closed, with its first point repeated at the end. A square
            // therefore holds 5 points.
            val points = polygon.points[0].toMutableList()

            // Find the edge closest to the clicked point; the new vertex goes after its start
            val lastStart = points.size - 2
            var insertIndex = -1
            if (lastStart >= 0) {
                var minDistance = Double.POSITIVE_INFINITY
                for (index in 0..lastStart) {
                    val start = points[index]
                    val end = points[index + 1]
                    // Zero-length edges, such as duplicated points, are skipped.
                    if (TurfMeasurement.distance(start, end, "kilometers") != 0.0) {
                        val nearest = TurfMisc.nearestPointOnLine(point, listOf(start, end))
                        val distance = TurfMeasurement.distance(point, GeometryUtils.pointOf(nearest), "kilometers")
                        if (distance < minDistance) {
                            minDistance = distance
                            // The new vertex goes between start and end. If edge 2-3 is nearest,
                            // it is inserted at index 3.
                            insertIndex = index + 1
                        }
                    }
                }
            }

            // insertIndex stays -1 when the ring has fewer than two points or every edge has zero
            // length. In that case the point is appended.
            if (insertIndex != -1) {
                points.add(insertIndex, point)
            } else {
                points.add(point)
            }
            // Only the outer ring is written back.
            polygon.points = listOf(points)

            val updatedShape = shape.copy(annotation = polygon)
            fragment.polygonAnnotationManager.update(updatedShape.annotation)
            fragment.selectedShape = updatedShape
            // This is called last, once selectedShape already holds the updated polygon.
            fragment.updateGeofenceCenter()
        }

        return true
    }
}
