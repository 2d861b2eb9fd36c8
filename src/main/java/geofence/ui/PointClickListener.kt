/*
 * Removes a polygon vertex when its marker is tapped, but only while more than three markers
 * exist, so the shape stays at least a triangle. In every polygon case it pushes the polygon to
 * the annotation manager, stores it as selectedShape and recalculates the center, even when
 * nothing was removed.
 */
package geofence.ui

import app.home.GeofenceOptions
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment

class PointClickListener(private val fragment: SelectedGeofenceFragment) : OnPointAnnotationClickListener {
    override fun onAnnotationClick(annotation: PointAnnotation): Boolean {

        val shape = fragment.selectedShape


        if (shape != null && shape is GeofenceOptions.PolygonGeofenceOptions) {

            val annotationManager = fragment.pointAnnotationManager
            var updatedShape: GeofenceOptions.PolygonGeofenceOptions = shape
            if (annotationManager.annotations.size > 3) {

                annotationManager.delete(annotation)


                val polygon = shape.annotation
                // Drop the vertex, then close the ring again with its first point
                val polygonPoints = (polygon.points[0].toSet() - annotation.point).toList()

                polygon.points = listOf(polygonPoints + polygonPoints.first())
                updatedShape = shape.copy(annotation = polygon)
            }

            fragment.polygonAnnotationManager.update(updatedShape.annotation)
            fragment.selectedShape = updatedShape
            fragment.updateGeofenceCenter()
        }

        return true
    }
}
