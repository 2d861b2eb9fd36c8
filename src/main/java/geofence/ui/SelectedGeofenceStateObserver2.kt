/*
 * Updates the selected-geofence screen for each load result it receives. Loading shows the
 * spinner, while an error shows a toast carrying the resource message. Success shows the map and
 * details and starts a reverse-geocode request for the geofence's anchor point. It also launches a
 * geofence refresh on the IO dispatcher, fills the name fields and redraws the shape. A shape
 * already held in fragment.selectedShape is redrawn in preference to the loaded data; otherwise
 * the shape is built from the geofence according to its type.
 */
package geofence.ui

import android.view.View
import android.widget.Toast
import app.geofence.Geofence
import app.geofence.GeofenceShape
import app.home.GeofenceOptions
import app.home.MapAnnotationHelper
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.SelectedGeofenceFragment
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import search.engine.PointWithRadius
import app.geofence.viewmodel.RefreshGeofences

class SelectedGeofenceStateObserver2(private val fragment: SelectedGeofenceFragment) : (Resource<*>) -> Unit
{
	override fun invoke(resource: Resource<*>)
	{
		val binding = fragment.viewBinding
		val status = resource.status
		// Only LOADING shows the spinner and only SUCCESS shows the map, the details panel and the
		// edit item, so any other status hides all of them.
		binding.lsLoading.visibility = if (status === LoadState.LOADING)
		{
			View.VISIBLE
		}
		else
		{
			View.GONE
		}
		val mapView = binding.mapView
		mapView.visibility = if (status === LoadState.SUCCESS)
		{
			View.VISIBLE
		}
		else
		{
			View.GONE
		}
		binding.lGeofenceDetails.visibility = if (status === LoadState.SUCCESS)
		{
			View.VISIBLE
		}
		else
		{
			View.GONE
		}
		val toolbar = binding.toolbar
		val menuItem = toolbar.menu.findItem(R.id.editGeofence)
		// findItem returns null when the menu has no editGeofence item, and the safe call then
		// does nothing.
		menuItem?.isVisible = status === LoadState.SUCCESS
		when (status)
		{
			LoadState.SUCCESS ->
			{
				// A null payload on success skips the geocoding, refresh and drawing below.
				val geofence = resource.data as Geofence?
				geofence?.run {
					val viewModel = fragment.selectedGeofenceViewModel
					// The geocode result is marked as loading before the request is created, so
					// observers see a pending state until the listener reports.
					viewModel.geocodeResult.value = Resource.ResourceFactory.loading()
					val geofenceType = type?.type
					// Reverse geocoding searches within 1 metre of the anchor point.
					val radiusMetres = 1
					val listener = viewModel.reverseGeocodeListener
					val searchEngine = viewModel.searchEngine
					if (geofenceType === GeofenceShape.Round)
					{
						// A round geofence uses its first coordinate as the anchor; without
						// coordinates no request is made.
						val coordinates = coordinates?.get(0)
						val point = coordinates?.let {
							Point.fromLngLat(
								it.longitude, it.latitude
							)
						}
						point?.let {
							viewModel.currentRequest = searchEngine.createTask(
								PointWithRadius(point, radiusMetres), listener
							)
						}
					}
					else
					{
						if (geofenceType === GeofenceShape.Polygon)
						{
							// Polygon geofences read their anchor from the first attribute as
							// "lat,lon". Point.fromLngLat takes longitude first, hence the swapped
							// order. A value that does not split into two numbers skips the request.
							val attributeValue = attributes?.getOrNull(0)?.value
							val split = attributeValue?.toString()?.split(",")
							val lat = split?.getOrNull(0)?.toDoubleOrNull()
							val lon = split?.getOrNull(1)?.toDoubleOrNull()
							if (lat != null && lon != null)
							{
								val mapboxPoint = Point.fromLngLat(lon, lat)
								viewModel.currentRequest = searchEngine.createTask(
									PointWithRadius(mapboxPoint, radiusMetres),
									listener
								)
							}
						}
					}
					val refreshViewModel = fragment.selectedGeofenceViewModel
					// The refresh runs in the view model's scope on the IO dispatcher, so it is
					// not tied to this callback.
					refreshViewModel.viewModelScope.launch(refreshViewModel.dispatchers.io()) {
						RefreshGeofences(refreshViewModel, geofenceId)()
					}
					nickname.run {
						toolbar.title = this
						binding.nameInput.inputValue = this
					}
					// All three managers are cleared before drawing, so a repeated success does
					// not stack duplicate annotations.
					fragment.polygonAnnotationManager.deleteAll()
					fragment.pointAnnotationManager.deleteAll()
					fragment.markerAnnotationManager.deleteAll()
					val shape = fragment.selectedShape
					val shapeSelect = binding.geofenceTypePicker
					// An existing selectedShape is redrawn in place of the stored geofence, so an
					// unsaved edit survives a reload.
					if (shape != null)
					{
						when (shape)
						{
							is GeofenceOptions.CircleGeofenceOptions ->
							{
								// The circle's fill can be dragged only while the fragment is in
								// edit mode.
								val editMode = fragment.isEditMode
								fragment.selectedShape = MapAnnotationHelper.showCircleGeofence(
									shape.center,
									shape.radius,
									mapView,
									fragment.polygonAnnotationManager,
									fragment.markerAnnotationManager,
									fragment.pointAnnotationManager,
									showLocationMarker = true,
									drawInnerPoints = true,
									fillOptionsDraggable = editMode
								)
								shapeSelect.selectedValue =
									fragment.getString(GeofenceShape.Round.getReadableNameStringId())
							}

							else ->
							{
								// Any shape that is not a circle is redrawn as a polygon from its
								// outer ring, with its fill draggable only in edit mode.
								val editMode = fragment.isEditMode
								fragment.selectedShape = MapAnnotationHelper.showPolygonGeofence(
									shape.annotation.points[0],
									shape.center,
									mapView,
									fragment.polygonAnnotationManager,
									fragment.pointAnnotationManager,
									fragment.markerAnnotationManager,
									drawPolygonVertexPoints = true,
									fillOptionsDraggable = editMode
								)
								shapeSelect.selectedValue =
									fragment.getString(GeofenceShape.Polygon.getReadableNameStringId())
							}
						}
					}
					else
					{
						val shapeId = geofenceType?.getReadableNameStringId()
						val shapeName = shapeId?.let { fragment.getString(it) }
						// The picker is updated only when the geofence type maps to a readable
						// name; a null type leaves it and the map untouched.
						if (shapeName != null) shapeSelect.selectedValue = shapeName
						when (geofenceType)
						{
							GeofenceShape.Polygon ->
							{
								fragment.selectedShape = MapAnnotationHelper.showPolygonFromZone(
									this,
									fragment.viewBinding.mapView,
									fragment.polygonAnnotationManager,
									fragment.pointAnnotationManager,
									fragment.markerAnnotationManager,
									true
								)
							}

							GeofenceShape.Round ->
							{
								fragment.selectedShape = MapAnnotationHelper.showGeofenceFromZone(
									this,
									mapView,
									fragment.polygonAnnotationManager,
									fragment.markerAnnotationManager,
									fragment.pointAnnotationManager,
									true,
									true
								)
							}

							else ->
							{
							}
						}
					}
				}
			}

			// The resource message is passed as the format argument of geofence_error and shown in
			// a long toast.
			LoadState.ERROR -> FragmentDialogs.showFormattedToast(
				fragment, R.string.geofence_error, arrayOf<Any?>(resource.message), Toast.LENGTH_LONG
			)

			else ->
			{

			}
		}
	}
}
