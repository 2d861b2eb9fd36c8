/*
 * Turns the geofence list load state into map and list updates. Every call sets the loader, map
 * and content visibility from the status. On success it clears the polygon and marker annotations
 * and draws each geofence again. It places one Compose pin at the origin point held by the
 * coordinates view model. It then aims the camera at that origin and the device location. On error
 * it only shows a toast. The originView field carries the origin pin from one call to the next, so
 * it can be swapped out.
 */
package geofence.ui

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import app.geofence.Geofence
import app.home.MapAnnotationHelper
import app.model.page.DataListWrapper
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.FragmentDialogs.showFormattedToast

internal class GeofenceHomeStateRenderer(private val fragment: GeofenceHomeFragment) :
    (Resource<DataListWrapper<Geofence>>) -> Unit {
    /**
     * Holds the origin pin added by the last successful render, so the next render can remove it
     * before adding a new one.
     */
    private var originView: ComposeView? = null

    override fun invoke(resource: Resource<DataListWrapper<Geofence>>) {
        val binding = fragment.binding
        // The loader shows only while loading, and the map only on success. The content and list
        // stay visible on error.
        binding.lsGeofencesLoading.isVisible = resource.status == LoadState.LOADING
        binding.mapView.isVisible = resource.status == LoadState.SUCCESS
        binding.contentView?.isVisible = resource.status != LoadState.LOADING
        binding.geofenceList?.rootView?.isVisible = resource.status != LoadState.LOADING

        when (resource.status) {
            LoadState.SUCCESS -> {
                // Data missing on success returns here, after visibility is applied but before any
                // annotation or camera change.
                val geofences = resource.data?.data ?: return

                // Clearing first keeps repeated successes from stacking duplicate polygons and
                // markers.
                fragment.polygonAnnotationManager.deleteAll()
                fragment.markerAnnotationManager.deleteAll()

                val showCreateGeofenceButton = geofences.isEmpty()
                // Both list bindings are nullable and set alike, so whichever layout is present
                // shows the create button only for an empty list.
                fragment.geofenceListBinding?.createButton?.isVisible = showCreateGeofenceButton
                binding.geofenceList?.createButton?.isVisible = showCreateGeofenceButton

                geofences.forEach { geofence ->
                    if (geofence.coordinates?.size == 1) {
                        MapAnnotationHelper.showGeofenceFromZone(
                            zone = geofence,
                            mapView = binding.mapView,
                            polygonAnnotationManager = fragment.polygonAnnotationManager,
                            circleMarkerAnnotationManager = fragment.markerAnnotationManager,
                            pointAnnotationManager = fragment.pointAnnotationManager,
                            showLocationMarker = false,
                            shouldCenterCircle = false,
                        )
                    } else {
                        MapAnnotationHelper.showPolygonFromZone(
                            zone = geofence,
                            mapView = binding.mapView,
                            polygonAnnotationManager = fragment.polygonAnnotationManager,
                            pointAnnotationManager = fragment.pointAnnotationManager,
                            locationMarkerAnnotationManager = fragment.markerAnnotationManager,
                            centerMapAndZoom = false,
                        )
                    }
                }

                val cameraPoints: MutableList<Point> = mutableListOf()
                val geofenceOrigin =
                    fragment.rvCoordinatesViewModelDelegate.value.pointResult.value?.data

                // A null origin fails the last test, and a latitude or longitude of exactly 0.0 is
                // skipped too. For example, (0.0, 12.5) adds no pin and is not framed.
                if (geofenceOrigin?.latitude() != 0.0 && geofenceOrigin?.longitude() != 0.0 && geofenceOrigin != null) {
                    // Coordinates
                    cameraPoints.add(geofenceOrigin)
                    val composeView = ComposeView(fragment.requireContext()).apply {
                        // Disposes the composition when the map's view tree lifecycle is
                        // destroyed, not when the view is detached.
                        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setContent { PropertyFeedScaffold(fragment)() }
                    }
                    // Only one origin pin stays on the map across renders.
                    originView?.let { binding.mapView.viewAnnotationManager.removeViewAnnotation(it) }
                    originView = composeView
                    binding.mapView.viewAnnotationManager.addViewAnnotation(
                        view = composeView,
                        options = viewAnnotationOptions {
                            geometry(geofenceOrigin)
                            // The pin's bottom edge sits on the point, and overlap is allowed so
                            // other annotations never hide it.
                            anchor(ViewAnnotationAnchor.BOTTOM)
                            allowOverlap(true)
                        }
                    )
                }

                // Current Location
                cameraPoints.add(fragment.deviceLocation)

                //Camera
                val cameraOptions = if (cameraPoints.size == 1) {
                    // With no origin the list holds only the device location, so the camera
                    // centres there at zoom 14. With two points it fits both inside 100/50/70/50
                    // padding (top, left, bottom, right).
                    CameraOptions.Builder().zoom(14.0).center(cameraPoints.first()).build()
                } else {
                    binding.mapView.getMapboxMap().cameraForCoordinates(
                        cameraPoints,
                        EdgeInsets(100.0, 50.0, 70.0, 50.0)
                    )
                }

                binding.mapView.getMapboxMap().setCamera(cameraOptions)
                // The one-point case also centres through the fragment, after setCamera.
                if (cameraPoints.size == 1) fragment.centerOn(fragment.deviceLocation)
            }
            LoadState.ERROR -> showFormattedToast(
                fragment,
                R.string.geofences_error,
                arrayOf<Any?>(resource.message),
                1
            )

            else -> Unit
        }
    }
}
