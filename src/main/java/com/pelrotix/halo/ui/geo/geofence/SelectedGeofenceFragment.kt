/*
 * Shows and edits one geofence on a Mapbox map. It uses three annotation managers: polygons for
 * the fence area, points for the drag handles and points for the centre marker. selectedShape
 * holds the current geometry and is shared with the drag listener and updateGeofenceCenter.
 * onViewCreated first creates the managers, then either loads the geofence named by
 * SELECTED_GEOFENCE_ID with editing disabled, or draws a new circle with editing enabled. Each
 * finished drag rewrites selectedShape, moves the marker and requests a reverse geocode, whose
 * result comes back through geocodeResult. While editing, back is intercepted and asks the user to
 * discard the changes.
 */
package com.pelrotix.halo.ui.geo.geofence

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.geofence.viewmodel.LoadGeofence
import app.home.GeofenceOptions
import app.home.MapAnnotationHelper
import app.ui.handlers.FragmentActionClickHandler
import app.util2.FragmentDialogs
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.ImageLoader
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.Annotation
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationDragListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.turf.TurfMeasurement
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.SelectedGeofenceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.geo.SelectedGeofenceViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import geofence.ui.GeofenceCoordinatesBinder
import geofence.ui.GeofenceDialogConfirm
import geofence.ui.GeofenceListObserver
import geofence.ui.MapClickListener
import geofence.ui.MenuClickHandler
import geofence.ui.OpenSelectedGeofenceAction
import geofence.ui.PointClickListener
import geofence.ui.SelectedGeofenceDeleteStateObserver
import geofence.ui.SelectedGeofenceEditStateObserver
import geofence.ui.SelectedGeofenceStateObserver
import geofence.ui.SelectedGeofenceStateObserver2
import geofence.ui.SelectedGeofenceStyleListener
import kotlinx.coroutines.launch

/**
 * One geofence of the selected property on a map: its name, shape (round or polygon) and the
 * alerts sent when the RV leaves or arrives. Opened with SELECTED_GEOFENCE_ID to show and edit a
 * geofence, without it to draw a new one.
 */
class SelectedGeofenceFragment : SelectedGeofenceFragmentBase(R.layout.selected_geofence) {

    /**
     * Not assigned anywhere in this class; reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    val viewBinding by viewBinding(SelectedGeofenceBinding::bind)

    val selectedGeofenceViewModel: SelectedGeofenceViewModel by viewModels()
    /**
     * The delegates are kept as values so the activity-scoped view models can be resolved through
     * .value. homeViewModel reads through the same delegate, so both refer to one instance.
     */
    val appViewModelDelegate = activityViewModels<AppViewModel>()
    val homeViewModelDelegate = activityViewModels<HomeViewModel>()
    val homeViewModel by homeViewModelDelegate
    /**
     * Activity-scoped, so it holds the RV position that other screens loaded; a new geofence is
     * centred on it.
     */
    private val rvCoordinatesViewModel: RvCoordinatesViewModel by activityViewModels()

    val navController by lazy { findNavController() }

    /**
     * Empty means a new geofence is being drawn (see onViewCreated); a non-empty value means an
     * existing one is loaded by id.
     */
    var selectedGeofenceId = ""
    /**
     * Null until a shape is drawn or loaded; a drag that finishes while it is null does nothing.
     */
    var selectedShape: GeofenceOptions? = null
    var isEditMode = false
    var styleLoaded = false

    /**
     * Created in onViewCreated before anything reads them; touching them earlier throws because
     * they are lateinit.
     */
    lateinit var polygonAnnotationManager: PolygonAnnotationManager
    /**
     * Holds the drag handles. Only this manager's annotations are made draggable in setEditing, so
     * the marker in markerAnnotationManager stays fixed.
     */
    lateinit var pointAnnotationManager: PointAnnotationManager
    lateinit var markerAnnotationManager: PointAnnotationManager

    /**
     * Registered only when the edited shape is a polygon (see enableEditing).
     */
    val pointClickListener = PointClickListener(this)
    private val mapClickListener = MapClickListener(this)

    /** Moves the dragged handle's corner of a polygon, or sets a circle's radius to the handle. */
    val pointDragListener = object : OnPointAnnotationDragListener {
        // The ring index of the polygon corner being dragged, or -1 when no corner is being
        // dragged.
        private var vertexIndex = -1

        override fun onAnnotationDragStarted(annotation: Annotation) {
            val shape = selectedShape as? GeofenceOptions.PolygonGeofenceOptions ?: return
            // indexOf returns the first match, so the shared first and last corner of a closed
            // ring maps to 0. For ring [A,B,C,A], dragging A gives 0. A handle that is not a
            // corner gives -1, and the drop is then ignored.
            vertexIndex = shape.annotation.points[0].indexOf((annotation as PointAnnotation).point)
        }

        override fun onAnnotationDrag(annotation: Annotation) {}

        override fun onAnnotationDragFinished(annotation: Annotation) {
            val point = (annotation as PointAnnotation).point
            when (val shape = selectedShape) {
                is GeofenceOptions.PolygonGeofenceOptions -> {
                    if (vertexIndex < 0) return
                    val polygon = shape.annotation
                    // Only the outer ring (points[0]) is edited; a copy is made because the ring
                    // list is replaced as a whole.
                    val ring = polygon.points[0].toMutableList()
                    ring[vertexIndex] = point
                    // The ring is closed: its first and last corners are the same point.
                    if (vertexIndex == 0) ring[ring.lastIndex] = point
                    // Keeps the ring closed. For ring [A,B,C,A] with A dropped at A', index 0 sets
                    // both ring[0] and ring[3] to A'.
                    if (vertexIndex == ring.lastIndex) ring[0] = point
                    // Assigning a new list and calling update makes the map redraw the polygon
                    // with the moved corner.
                    polygon.points = listOf(ring)
                    polygonAnnotationManager.update(polygon)
                    // The copy points at the same, now updated, annotation, so later drags start
                    // from the new corner.
                    selectedShape = shape.copy(annotation = polygon)
                    // Reset so that a later drag which starts on no corner cannot reuse this
                    // index.
                    vertexIndex = -1
                }
                is GeofenceOptions.CircleGeofenceOptions -> {
                    // The new radius is the distance in metres from the centre to where the handle
                    // was dropped; a handle dropped 750 m from the centre gives a radius of 750.
                    val radius = TurfMeasurement.distance(shape.center, point, "meters")
                    // A circle is drawn as a polygon, so it is deleted and rebuilt at the new
                    // radius instead of being resized.
                    polygonAnnotationManager.delete(shape.annotation)
                    val circle = polygonAnnotationManager.create(
                        MapAnnotationHelper.circleFillOptions(shape.center, radius, resources, true, R.color.brand_primary, 0.6)
                    )
                    MapAnnotationHelper.drawCirclePoints(pointAnnotationManager, shape.center, radius, resources)
                    // Makes every annotation in the handle manager draggable, including the
                    // handles just drawn for the new radius.
                    setAnnotationsDraggable(pointAnnotationManager.annotations, true)
                    selectedShape = shape.copy(annotation = circle, radius = radius)
                }
                null -> return
            }
            // Reached only after either branch has changed selectedShape; an ignored polygon drag
            // and a missing shape return earlier.
            updateGeofenceCenter()
        }
    }

    /**
     * Starts disabled and is switched together with editing in setEditing. Back therefore asks for
     * confirmation only while editing; otherwise it leaves the screen as usual.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Confirming hands over to GeofenceDialogConfirm. The cancel button is given no
            // action, and a tap outside may dismiss the dialog.
            FragmentDialogs.showConfirmDialog(
                this@SelectedGeofenceFragment,
                getString(R.string.geofence_discard_title),
                getString(R.string.geofence_discard_message),
                getString(R.string.confirm),
                GeofenceDialogConfirm(this@SelectedGeofenceFragment),
                getString(R.string.dialog_cancel),
                null,
                cancelable = true
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes empty, which selects the new-geofence path below.
        selectedGeofenceId = arguments?.getString("SELECTED_GEOFENCE_ID").orEmpty()

        // Tied to the view's lifecycle, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        with(viewBinding) {
            // The toolbar arrow goes through the dispatcher rather than popping directly, so
            // backCallback can intercept it while editing.
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            btnMapStyle.setOnClickListener(FragmentActionClickHandler(this@SelectedGeofenceFragment, 1))
            // The style loads asynchronously, and SelectedGeofenceStyleListener is notified when
            // it is ready.
            mapView.getMapboxMap().loadStyleUri(
                appViewModelDelegate.value.getMapStyle().styleUri,
                SelectedGeofenceStyleListener(this@SelectedGeofenceFragment)
            )
            // These must exist before OpenSelectedGeofenceAction, enableEditing or disableEditing
            // run, since all of them use the managers.
            polygonAnnotationManager = mapView.annotations.createPolygonAnnotationManager()
            pointAnnotationManager = mapView.annotations.createPointAnnotationManager()
            markerAnnotationManager = mapView.annotations.createPointAnnotationManager()
        }
        OpenSelectedGeofenceAction(viewBinding, this).invoke()

        // Each observer is bound to the view's lifecycle and is called with the fragment, so
        // results can update the map and views directly.
        with(selectedGeofenceViewModel) {
            val loaded = SelectedGeofenceStateObserver2(this@SelectedGeofenceFragment)
            saveResult.observe(viewLifecycleOwner) { loaded(it) }
            val created = SelectedGeofenceStateObserver(this@SelectedGeofenceFragment)
            geofenceResult.observe(viewLifecycleOwner) { created(it) }
            val edited = SelectedGeofenceEditStateObserver(this@SelectedGeofenceFragment)
            updateResult.observe(viewLifecycleOwner) { edited(it) }
            val deleted = SelectedGeofenceDeleteStateObserver(this@SelectedGeofenceFragment)
            deleteResult.observe(viewLifecycleOwner) { deleted(it) }
            val enforcements = GeofenceListObserver(this@SelectedGeofenceFragment)
            searchResult.observe(viewLifecycleOwner) { enforcements(it) }
            val address = GeofenceCoordinatesBinder(this@SelectedGeofenceFragment)
            geocodeResult.observe(viewLifecycleOwner) { address(it) }
        }

        // An existing geofence opens read-only; the toolbar menu handler is what switches it to
        // editing.
        if (selectedGeofenceId.isNotEmpty()) {
            disableEditing()
            setUpToolbarActions()
            selectedGeofenceViewModel.viewModelScope.launch {
                LoadGeofence(selectedGeofenceViewModel, selectedGeofenceId)()
            }
        } else {
            // A new geofence: a circle around the RV's last known place, ready to edit.
            val center = rvCoordinatesViewModel.pointResult.value?.data ?: MapAnnotationHelper.defaultCenter
            // The new circle has radius NEW_GEOFENCE_RADIUS, shows the location marker and has
            // inner handles, and the map is centred and zoomed onto it.
            selectedShape = MapAnnotationHelper.showCircleGeofence(
                center, NEW_GEOFENCE_RADIUS, viewBinding.mapView, polygonAnnotationManager,
                markerAnnotationManager, pointAnnotationManager,
                showLocationMarker = true, centerMapAndZoom = true, drawInnerPoints = true
            )
            // Set before enableEditing so the screen is in edit mode when the listeners are
            // attached.
            isEditMode = true
            enableEditing()
            setUpToolbarActions()
        }
    }

    override fun onDestroyView() {
        // The map click listener lives on the map view's gesture plugin, so it is removed before
        // the view goes away.
        viewBinding.mapView.gestures.removeOnMapClickListener(mapClickListener)
        super.onDestroyView()
    }

    fun setUpToolbarActions() {
        // The item is looked up null-safely; a menu without editGeofence is left unchanged.
        viewBinding.toolbar.menu.findItem(R.id.editGeofence)?.isVisible = true
        viewBinding.toolbar.setOnMenuItemClickListener(MenuClickHandler(this, 0))
    }

    /**
     * Order matters: setEditing first makes the existing handles draggable, then the listeners are
     * attached. The handle click listener is added only for polygons.
     */
    fun enableEditing() {
        setEditing(true)
        pointAnnotationManager.addDragListener(pointDragListener)
        if (selectedShape is GeofenceOptions.PolygonGeofenceOptions) {
            pointAnnotationManager.addClickListener(pointClickListener)
        }
        viewBinding.mapView.gestures.addOnMapClickListener(mapClickListener)
    }

    /**
     * Mirrors enableEditing. Handles are locked, back is no longer intercepted, and all three
     * listeners are detached.
     */
    fun disableEditing() {
        setEditing(false)
        pointAnnotationManager.removeDragListener(pointDragListener)
        pointAnnotationManager.removeClickListener(pointClickListener)
        viewBinding.mapView.gestures.removeOnMapClickListener(mapClickListener)
    }

    private fun setEditing(editing: Boolean) {
        setAnnotationsDraggable(pointAnnotationManager.annotations, editing)
        // Back interception follows the editing state exactly.
        backCallback.isEnabled = editing
        with(viewBinding) {
            nameInput.isEnabled = editing
            geofenceTypePicker.isEnabled = editing
            // GONE rather than INVISIBLE, so the hint takes no space when not editing.
            editActionText.visibility = if (editing) View.VISIBLE else View.GONE
        }
    }

    /** Recomputes the centre of the edited shape, moves its marker there and looks up its address. */
    fun updateGeofenceCenter() {
        // Does nothing until a shape exists.
        val shape = selectedShape ?: return
        // withAnnotation builds a fresh options object from the current annotation, so its centre
        // reflects the edited geometry.
        val updated = shape.withAnnotation(shape.annotation)
        updated.setMarker(MapAnnotationHelper.addLocationMarker(requireContext(), markerAnnotationManager, true, updated.center))
        selectedShape = updated
        // The address comes back asynchronously on geocodeResult, which GeofenceCoordinatesBinder
        // observes.
        selectedGeofenceViewModel.reverseGeocode(updated.center)
    }

    companion object {
        /**
         * The radius given to a newly drawn circle.
         */
        private const val NEW_GEOFENCE_RADIUS = 500.0

        /**
         * Placed in the companion so other classes can lock or unlock handles without an instance.
         */
        fun setAnnotationsDraggable(annotations: List<PointAnnotation>, draggable: Boolean) {
            annotations.forEach { it.isDraggable = draggable }
        }
    }
}
