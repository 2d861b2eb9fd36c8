/*
 * Converts the fragment's selected geofence between a circle and a polygon when the type picker
 * reports a new choice. The chosen type string is compared against the two type string resources.
 * Work happens only when the current shape is the other kind, so picking the type already shown
 * changes nothing. Each conversion clears the vertex points, swaps the fill annotation, adds a
 * centre marker and stores a new GeofenceOptions in fragment.selectedShape. It then rewires the
 * point listeners and relabels the edit action.
 */
package geofence.ui

import com.mapbox.geojson.Feature
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import app.home.GeofenceOptions
import app.home.MapAnnotationHelper
import app.ui.listeners.GeometryUtils
import app.geometry.FeatureUtils

class GeofenceTypeChangeHandler(private val fragment: SelectedGeofenceFragment) :
	(String, Int) -> Unit
{
	override fun invoke(type: String, position: Int)
	{
		val onPointClickListener = fragment.pointClickListener
		val onPointDragListener = fragment.pointDragListener
		// If the selected option is "circle"
		if (type == fragment.getString(R.string.geofence_round_type))
		{
			val shape = fragment.selectedShape
			if (shape is GeofenceOptions.PolygonGeofenceOptions)
			{
				// Get the existing shape's properties (center and radius)
				val ctx = fragment.requireContext()
				val annotation = shape.annotation
				val polyOptions = annotation.geometry
				val polygonAnnotationManager = fragment.polygonAnnotationManager
				val pointAnnotationManager = fragment.pointAnnotationManager
				val markerAnnotationManager = fragment.markerAnnotationManager
				val resources = fragment.resources
				// The circle's centre is the centroid of the polygon's geometry; the !! makes a
				// null centroid throw instead of yielding a circle.
				val centerPoint = GeometryUtils.centroid(FeatureUtils.geometry(Feature.fromGeometry(polyOptions)))!!
				val points = annotation.points[0]
				val pointDistances =
					points.map { FeatureUtils.distance(centerPoint, it, "kilometers") }
				// The radius is the farthest vertex from the centroid, so the circle covers every
				// vertex; an empty ring falls back to 10 km. Example: vertex distances of 0.4, 0.7
				// and 0.5 km give 0.7 km, which the next line turns into 700 metres.
				val maxRadiusKm = pointDistances.maxOrNull() ?: 10.0
				val radius = maxRadiusKm * 1000
				val circleOptions = MapAnnotationHelper.circleFillOptions(
					centerPoint, radius, ctx.resources, true, R.color.brand_primary, 0.60
				)
				// The old vertex points and the polygon are removed before the circle is created,
				// so only one fill is left on the polygon manager.
				pointAnnotationManager.deleteAll()
				polygonAnnotationManager.delete(annotation)
				val circle = polygonAnnotationManager.create(circleOptions)
				val marker =
					MapAnnotationHelper.addLocationMarker(ctx, markerAnnotationManager, true, centerPoint)
				MapAnnotationHelper.drawCirclePoints(
					pointAnnotationManager, centerPoint, radius, resources
				)
				fragment.selectedShape =
					GeofenceOptions.CircleGeofenceOptions(circle, centerPoint, marker, radius)
				// Update the point listeners
				fragment.pointAnnotationManager.run {
					removeClickListener(onPointClickListener)
					SelectedGeofenceFragment.setAnnotationsDraggable(annotations, false)
					removeDragListener(onPointDragListener)
				}
				// The drag listener was removed just above and is added once here, so it stays
				// registered a single time while the new circle points become draggable.
				fragment.pointAnnotationManager.run {
					SelectedGeofenceFragment.setAnnotationsDraggable(annotations, true)
					addDragListener(onPointDragListener)
				}
				fragment.viewBinding.editActionText.setText(fragment.getString(R.string.geofence_change_to_polygon))
			}
		}
		else if (type == fragment.getString(R.string.geofence_polygon_type)) // If the selected option is "polygon"
		{
			val shape = fragment.selectedShape
			if (shape is GeofenceOptions.CircleGeofenceOptions)
			{
				// Create a polygon shape based on the circle
				val ctx = fragment.requireContext()
				val groupManager = fragment.polygonAnnotationManager
				val markerManager = fragment.pointAnnotationManager
				val annotationManager = fragment.markerAnnotationManager
				// Bearings from the center to the polygon's corners
				val bearings = listOf(
					0.0, 90.0, 180.0, -90.0, 0.0
				)
				// Four bearings at the circle's radius give the polygon's corners, and the
				// repeated 0° closes the ring on its first point. Example: a 500 m radius puts
				// corners 500 m north, east, south and west of the centre, then north again.
				val pointBearings = bearings.map {
					FeatureUtils.destination(
						shape.center,
						shape.radius,
						it,
						"metres"
					)
				}
				val resources = ctx.resources
				markerManager.deleteAll()
				MapAnnotationHelper.drawPointsFromList(
					pointBearings, markerManager, resources, true
				)
				// Create options for the new polygon
				val colorId = R.color.brand_primary
				// The polygon keeps the circle's brand colour and 0.60 fill opacity, and the whole
				// fill stays draggable.
				val polygonOptions =
					PolygonAnnotationOptions().withPoints(listOf(pointBearings))
						.withFillColor(resources.getColor(colorId, null)).withFillOpacity(0.60)
						.withDraggable(true)
				// Remove the existing circle polygon
				groupManager.delete(shape.annotation)
				val annotation = groupManager.create(polygonOptions)
				val center = shape.center
				val marker =
					MapAnnotationHelper.addLocationMarker(ctx, annotationManager, false, center)
				fragment.selectedShape = GeofenceOptions.PolygonGeofenceOptions(
					annotation, center, marker
				)
				fragment.pointAnnotationManager.run {
					SelectedGeofenceFragment.setAnnotationsDraggable(annotations, false)
					removeDragListener(onPointDragListener)
				}
				// Unlike the circle branch, polygon vertices get the click listener back, along
				// with dragging.
				fragment.pointAnnotationManager.run {
					addClickListener(onPointClickListener)
					SelectedGeofenceFragment.setAnnotationsDraggable(annotations, true)
					addDragListener(onPointDragListener)
				}
				fragment.viewBinding.editActionText.setText(fragment.getString(R.string.geofence_edit_shape))
			}
		}
	}
}
