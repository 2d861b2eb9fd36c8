/*
 * Shows a Mapbox map that follows the device's location indicator, with two geofence lists that
 * sit in a bottom sheet on phones and inside the layout on larger screens. onViewCreated builds
 * the list adapters, the annotation managers and the click listeners, starts the LiveData
 * observers and the location listeners, then starts the geofence load. The camera follows the
 * indicator until the user drags the map; refreshMap turns following back on. Each refreshMap call
 * switches originType between ALL and USER_POINT, so repeated taps alternate between centering on
 * the device and framing the device together with the RV point. styleLoaded is cleared in onStop
 * and is checked before each style load.
 */
package com.pelrotix.halo.ui.geo.geofence

import app.ui.handlers.ActionClickListener
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGeofenceHomeBinding
import app.ui.binding.GeofenceListBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.geo.GeofenceHomeViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import app.util2.DeviceType2
import androidx.activity.result.contract.ActivityResultContracts
import geofence.ui.ClickActionListener
import app.sytarix.listeners.EnableLocationSettings
import geofence.ui.GeofenceHomeStateRenderer
import geofence.ui.GeofenceHomeStyleListener
import geofence.ui.HomePositionListener
import geofence.ui.HomePositionStoringListener
import geofencehome.GeofenceHomeFragmentBase
import geofence.ui.MapAttributionMarginConfigurer
import geofence.ui.MapLogoMarginConfigurer
import geofence.ui.ViewClickListener
import geofence.ui.OtherGeofencesListObserver
import geofence.ui.PropertyGeofencesHeaderObserver
import geofence.ui.PropertyGeofencesListObserver
import geofence.ui.PropertyImageScaffold
import geofence.ui.ScaleBarMarginUpdater
import geofence.ui.SearchResultsAdapter
import app.geofence.viewmodel.PointFilter
import coil.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.home3.FragmentCallbacks
import app.home3.GeofenceClickListener
import app.home3.MultiActionClickListener
import androidx.navigation.fragment.NavHostFragment
import search.engine.SearchTaskFactory

/**
 * Fragment that shows a map of geofences along with the lists of other geofences and property
 * geofences.
 */
class GeofenceHomeFragment : GeofenceHomeFragmentBase(R.layout.fragment_geofence_home) {
  var isInitialized = false
  /**
   * The marker's view annotation. It is null until addOrUpdateMarker first runs and is cleared in
   * onDestroyView, so each new view hierarchy gets a fresh marker view.
   */
  var composeView: ComposeView? = null
  lateinit var imageLoader: ImageLoader

  @Inject
  lateinit var searchEngine: SearchTaskFactory

  lateinit var otherGeofencesAdapter: SearchResultsAdapter
  lateinit var propertyGeofencesAdapter: SearchResultsAdapter
  /**
   * Set only on phones; null on larger screens and after onDestroyView, so callers must handle
   * null.
   */
  var geofenceListBinding: GeofenceListBinding? = null
  var bottomSheetDialog: BottomSheetDialog? = null
  /**
   * The annotation managers are created in onViewCreated; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var polygonAnnotationManager: PolygonAnnotationManager
  lateinit var pointAnnotationManager: PointAnnotationManager
  /**
   * A second point manager from the same annotations plugin, kept apart from
   * pointAnnotationManager.
   */
  lateinit var markerAnnotationManager: PointAnnotationManager

  /**
   * While false, onViewCreated and refreshMap load the map style again; onStop resets it.
   */
  var styleLoaded = false

  //region: View Management
  val viewBinding by viewBinding(FragmentGeofenceHomeBinding::bind)
  val binding get() = viewBinding
  //endregion

  //region: ViewModels
  val geofenceViewModel by viewModels<GeofenceHomeViewModel>()
  /**
   * Each delegate is kept as a field next to its property; these are activity-scoped, so other
   * fragments of the same activity share the instances.
   */
  val appViewModelDelegate = activityViewModels<AppViewModel>()
  private val appViewModel by appViewModelDelegate
  val homeViewModel by activityViewModels<HomeViewModel>()
  val viewModel get() = homeViewModel
  val rvCoordinatesViewModelDelegate = activityViewModels<RvCoordinatesViewModel>()
  private val rvCoordinatesViewModel by rvCoordinatesViewModelDelegate
  //endregion

  //region: Navigation
  private val navigationController by lazy { NavHostFragment.findNavController(this) }

  /** The screen's navigation controller, found when first used (toolbar, menu and list buttons). */
  val navController = lazy { NavHostFragment.findNavController(this) }
  /**
   * Returns the Lazy wrapper, not the controller, so callers must read value.
   */
  val navigator get() = navController
  //endregion

  var center: Point = Point.fromLngLat(0.0, 0.0)

  /** Where the device's location indicator last was; the map frames it with the RV. */
  val deviceLocation get() = center

  /** The indicator's place when the screen first found it. */
  var recentHomePoint: Point? = null

  /** The geofence list sheet, on a phone. */
  val dialog get() = bottomSheetDialog

  /** The sheet holding the list and its create button; closed before leaving the screen. */
  val optionsDialog get() = bottomSheetDialog

  /** Set when the find-me button asks for location, so the permission dialog is shown once. */
  var shouldShowPermissionDialog = false

  /** Follows the device's location indicator: keeps it as [center] and moves the camera there. */
  fun updateUserLocation(point: Point) {
    center = point
    centerOn(point)
  }

  /**
   * Only the camera center is set; zoom, bearing and pitch stay as they are.
   */
  fun centerOn(point: Point) {
    viewBinding.mapView.getMapboxMap().setCamera(cameraOptions { center(point) })
  }

  /** Location permission was granted: the device's place can be shown now. */
  fun onPermissionGranted() {
    refreshMap()
  }

  fun onLocationPermissionGranted() = onPermissionGranted()

  /**
   * Registered as a field initializer, because registerForActivityResult must run before the
   * fragment is created. A denied permission does nothing.
   */
  val locationPermissionLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) { viewModel.refreshDashboard(); onPermissionGranted() } }

  /**
   * The listener that keeps the camera on the indicator; it is removed on the first drag and added
   * again by refreshMap.
   */
  val onIndicatorPositionChangedListener = HomePositionListener(this)

  val onMoveListener: OnMoveListener = object : OnMoveListener {
    override fun onMove(detector: MoveGestureDetector): Boolean {
      // Returning false leaves the gesture to the map, so it still pans.
      return false
    }

    // The first drag stops following the indicator, and this listener removes itself as well, so
    // the camera no longer jumps back while the user looks around.
    override fun onMoveBegin(detector: MoveGestureDetector) {
      viewBinding.mapView.location.removeOnIndicatorPositionChangedListener(
        onIndicatorPositionChangedListener
      )
      viewBinding.mapView.gestures.removeOnMoveListener(onMoveListener)
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
      // No-op.
    }

  }

  /**
   * Registered next to the following listener in onViewCreated; it is never removed by the drag
   * handler.
   */
  val onIndicatorPositionChangedListenerOnce = HomePositionStoringListener(this)

  /**
   * The first call creates the Compose view and adds it as a view annotation; later calls only
   * move it to the new point. The bottom anchor puts the view's lower edge on the point.
   */
  fun addOrUpdateMarker(point: Point) {
    if (composeView == null) {
      // Create a new view for the marker
      composeView = ComposeView(requireContext()).apply {
        // The composition is disposed when the lifecycle of the view tree it is attached to is
        // destroyed.
        this.setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        this.layoutParams = FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Set the composable content here
        this.setContent {
          PropertyImageScaffold(fragment = this@GeofenceHomeFragment)()
        }
      }

      viewBinding.mapView.viewAnnotationManager.addViewAnnotation(
        composeView!!,
        viewAnnotationOptions {
          geometry(point)
          anchor(ViewAnnotationAnchor.BOTTOM)
          allowOverlap(true)
        })
    } else {
      viewBinding.mapView.viewAnnotationManager.updateViewAnnotation(
        composeView!!,
        viewAnnotationOptions {
          geometry(point)
          anchor(ViewAnnotationAnchor.BOTTOM)
          allowOverlap(true)
        })
    }
  }

  /**
   * Sets zoom 14, then picks the center by originType. USER_POINT becomes ALL and centers on the
   * device. ALL becomes USER_POINT and fits the RV point and the device when an RV point exists.
   * Any other value centers on the device and leaves originType unchanged. For example, starting
   * from ALL, a first call frames both points and a second call centers on the device.
   */
  fun refreshMap() {
    viewBinding.mapView.getMapboxMap().setCamera(
      cameraOptions = cameraOptions {
        zoom(14.0)
      }
    )
    viewBinding.mapView.scalebar.updateSettings(
      ScaleBarMarginUpdater(
        mapView = viewBinding.mapView
      )
    )
    if (!styleLoaded) {
      loadStyle()
    }
    viewBinding.mapView.gestures.addOnMoveListener(
      onMoveListener
    )
    // Null when the RV point result or its data is missing.
    val userPoint = rvCoordinatesViewModel.pointResult.value?.data

    if (geofenceViewModel.originType == PointFilter.USER_POINT) {
      geofenceViewModel.originType = PointFilter.ALL

      viewBinding.mapView.getMapboxMap().setCamera(
        cameraOptions = cameraOptions {
          center(center)
        })
    } else if (geofenceViewModel.originType == PointFilter.ALL) {
      geofenceViewModel.originType = PointFilter.USER_POINT

      // A point with either coordinate exactly 0.0 is treated as no point, so a valid point on the
      // equator or the prime meridian falls back to centering on the device.
      if (userPoint != null && userPoint.latitude() != 0.0 && userPoint.longitude() != 0.0) {
        // Padding in screen pixels in Mapbox order (top, left, bottom, right): 100 top, 70 bottom
        // and 50 on each side.
        val edgeInsets = EdgeInsets(100.0, 50.0, 70.0, 50.0)
        // Fit the camera to show both the stored RV point and the current center.
        val camera = viewBinding.mapView.getMapboxMap().cameraForCoordinates(
          listOf(userPoint, center),
          edgeInsets
        )
        viewBinding.mapView.getMapboxMap().setCamera(camera)
      } else {
        viewBinding.mapView.getMapboxMap().setCamera(
          cameraOptions = cameraOptions {
            center(center)
          }
        )
      }
    } else {
      viewBinding.mapView.getMapboxMap().setCamera(
        cameraOptions = cameraOptions {
          center(center)
        })
    }

    // Following resumes here after a drag removed this listener.
    viewBinding.mapView.location.addOnIndicatorPositionChangedListener(
      onIndicatorPositionChangedListener
    )
    viewBinding.mapView.gestures.addOnMoveListener(
      onMoveListener
    )
  }

  /**
   * The style URI comes from the activity-scoped app view model, so a style change there applies
   * the next time this runs.
   */
  fun loadStyle() {
    viewBinding.mapView.getMapboxMap().loadStyleUri(
      appViewModel.getMapStyle().styleUri,
      GeofenceHomeStyleListener(
        fragment = this
      )
    )
  }

  /**
   * Drops every reference tied to the old view and dismisses the sheet, so the dialog's window
   * does not outlive the view.
   */
  override fun onDestroyView() {
    composeView = null
    bottomSheetDialog?.dismiss()
    bottomSheetDialog = null
    geofenceListBinding = null
    super.onDestroyView()
  }

  /**
   * A later refreshMap or onViewCreated will load the style again.
   */
  override fun onStop() {
    styleLoaded = false
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Geofence list adapters.
    otherGeofencesAdapter = SearchResultsAdapter(searchEngine) { geofence ->
      bottomSheetDialog?.dismiss()
      navigationController.navigate(
        R.id.action_geofenceHomeFragment_to_selectedGeofenceFragment,
        bundleOf("SELECTED_GEOFENCE_ID" to geofence.geofenceId),
        null
      )
    }
    // Handles taps exactly like the other list.
    propertyGeofencesAdapter = SearchResultsAdapter(searchEngine) { geofence ->
      bottomSheetDialog?.dismiss()
      navigationController.navigate(
        R.id.action_geofenceHomeFragment_to_selectedGeofenceFragment,
        bundleOf("SELECTED_GEOFENCE_ID" to geofence.geofenceId),
        null
      )
    }

    // Map View Configuration.
    viewBinding.mapView.apply map@{
      // Initialize the map view style.
      if (!styleLoaded) {
        loadStyle()
      }
      // Logo.
      this.logo.updateSettings(
        MapLogoMarginConfigurer(mapView = this@map)
      )
      // Attribution.
      this.attribution.updateSettings(
        MapAttributionMarginConfigurer(mapView = this@map)
      )
      // Created after loadStyle is called, inside the map view's scope.
      polygonAnnotationManager =
        this.annotations.createPolygonAnnotationManager()
      pointAnnotationManager =
        this.annotations.createPointAnnotationManager()
      markerAnnotationManager =
        this.annotations.createPointAnnotationManager()
    }
    // Toolbar.
    viewBinding.tbGeofenceHome.apply {
      this.setNavigationOnClickListener(
        GeofenceClickListener(this@GeofenceHomeFragment, 1)
      )
      this.title = this.context?.getString(R.string.geofences)
      this.setOnMenuItemClickListener(
        FragmentCallbacks(this@GeofenceHomeFragment)
      )
    }
    // The header exists only in some layouts, so the binding field is nullable.
    viewBinding.tvGeofenceLocationsHeader?.setOnClickListener(
      ClickActionListener(this, 0)
    )

    viewBinding.ivFindUser.setOnClickListener(
      MultiActionClickListener(this, 1)
    )

    viewBinding.ivMapStyle.setOnClickListener(
      ViewClickListener(this, 0)
    )

    // screen_mode 1 means phone, 2 tablet portrait, and any other value tablet landscape. Only
    // PHONE changes the behaviour below.
    val _isDualPane = when (requireContext().resources.getInteger(R.integer.screen_mode)) {
      1 -> DeviceType2.PHONE
      2 -> DeviceType2.TABLET_PORTRAIT
      else -> DeviceType2.TABLET_LANDSCAPE
    }
    if (_isDualPane == DeviceType2.PHONE) {
      // Inflated with no parent, because the view becomes the content of the dialog.
      geofenceListBinding = GeofenceListBinding.bind(
        layoutInflater.inflate(R.layout.layout_geofence_locations, null, false)
      )
      bottomSheetDialog = BottomSheetDialog(
        requireContext(),
        R.style.halo_bottom_sheet_dialog
      ).apply {
        setContentView(geofenceListBinding!!.rootView)
      }
      setupLists(geofenceListBinding!!)
    } else {
      // The list is part of the layout on larger screens; if the layout lacks it, no list is set
      // up.
      viewBinding.geofenceList?.let { setupLists(binding = it) }
    }

    //region: Observers
    geofenceViewModel.geofenceResults.observe(
      viewLifecycleOwner,
      GeofenceHomeStateRenderer(
        fragment = this
      )
    )
    // Each observer takes the fragment and is bound to the view lifecycle, so it stops when the
    // view is destroyed.
    geofenceViewModel.geofences.observe(
      viewLifecycleOwner,
      PropertyGeofencesListObserver(
        fragment = this
      )
    )
    geofenceViewModel.filter.observe(
      viewLifecycleOwner,
      PropertyGeofencesHeaderObserver(
        fragment = this
      )
    )
    geofenceViewModel.nearbyGeofences.observe(
      viewLifecycleOwner,
      OtherGeofencesListObserver(
        fragment = this
      )
    )

    // Location Component Setup
    viewBinding.mapView.location.apply {
      // Turns on the location component and draws a 2D puck before the listeners are added.
      this.updateSettings(EnableLocationSettings)
      this.locationPuck = LocationPuck2D()
      // Two indicator listeners run side by side: one moves the camera and the other stores the
      // position.
      this.addOnIndicatorPositionChangedListener(
        onIndicatorPositionChangedListener
      )
      this.addOnIndicatorPositionChangedListener(
        onIndicatorPositionChangedListenerOnce
      )
    }
    //endregion

    // Data Loading.
    val inventory = geofenceViewModel.dispatchers.strings
    // The load runs in the view model's scope on the main dispatcher, so it is not
    // cancelled when this view is destroyed.
    geofenceViewModel.viewModelScope.launch(inventory) {
      // Runs on every view creation, so recreating the view starts another load.
      geofenceViewModel.loadGeofences()
    }

  }

  /**
   * Configure the adapter, layout manager, and button listeners for the views that make up the
   * geofence list.
   *
   * @param binding The binding of the geofence list layout.
   */
  fun setupLists(binding: GeofenceListBinding) {
    // Shared by the phone sheet and the inline list; both lists use their own vertical
    // LinearLayoutManager.
    binding.otherGeofenceList.apply {
      this.adapter = otherGeofencesAdapter
      this.layoutManager = LinearLayoutManager(requireContext())
    }
    binding.propertyGeofenceList.apply {
      this.adapter = propertyGeofencesAdapter
      this.layoutManager = LinearLayoutManager(requireContext())
    }
    // Gets its click listener here, for the sheet and the inline list alike.
    binding.createButton.setOnClickListener(
      ActionClickListener(this, 1)
    )
  }
}
