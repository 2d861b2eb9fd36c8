/*
 * Shows a map screen for finding the RV: it positions the camera around the device and RV
 * positions, requests driving, cycling and walking routes from the stored RV location, draws each
 * route as a polyline and lists it, and lets the user pick a profile and a route. Route results
 * flow from three LiveData streams through the result handlers into onRoutesResult. That method
 * updates the profile labels and, for the selected profile only, calls showRoutes or clearRoutes.
 * Position data and MQTT connection state are passed, together with this fragment, to
 * RvLocationHandlers, and the fragment implements RvLocationView callbacks such as showStatus,
 * showLocation and showError. The polyline manager is created in onViewCreated, and each setupMap
 * call advances the view model's originType by one step.
 */
package com.pelrotix.halo.ui.geo.sytarix

import android.os.Bundle
import kotlin.math.roundToInt
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sytarix.listeners.CyclingRouteResultHandler
import app.sytarix.listeners.DrivingRouteResultHandler
import app.sytarix.listeners.EnableLocationSettings
import app.sytarix.listeners.FindMyRvAnnotationListener
import app.sytarix.listeners.FindMyRvFragmentBase
import app.sytarix.listeners.FindMyRvLocationListener
import app.sytarix.listeners.FindMyRvPermissionListener
import app.sytarix.listeners.LocationPermissionClickListener
import app.sytarix.listeners.LocationPuckSettings
import app.sytarix.listeners.MultiFragmentClickListener as NavigationClickListener
import app.sytarix.listeners.ScaleBarMarginSettings
import app.sytarix.listeners.StyleLoadedListener
import app.sytarix.listeners.WalkingRouteResultHandler
import app.sytarix.ui.RouteAdapter
import app.geofence.viewmodel.PointFilter
import app.home.RvLocationView
import app.home.RvLocationView.RvLocationHandlers
import app.topic.DeviceRecord
import mqtt.ConnectionState
import shadow.GeoResponse
import app.ui.callbacks.FragmentNavClickListener3 as MapStyleClickListener
import app.ui.callbacks.OnboardingClickListener2 as StartGuidanceClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPolylineAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSytaRixBinding
import com.pelrotix.halo.databinding.ProfileRowBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.geo.FindMyRvViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import app.route.RvRoute
import androidx.compose.material.Scaffold
import androidx.activity.result.contract.ActivityResultContracts
import logging.Logger2
import coil.ImageLoader
import app.util2.DeviceType2
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import app.util2.formatDuration

class FindMyRvFragment : FindMyRvFragmentBase(R.layout.fragment_syta_rix), RvLocationView {

    lateinit var imageLoader: ImageLoader

    /**
     * Last RV position handed in through setRvLocation. Route requests in selectProfile and after
     * a successful point result are skipped while it is null.
     */
    var rvLocation: Point? = null
        private set

    override fun setRvLocation(coordinate: Point?) {
        rvLocation = coordinate
    }


    /**
     * Holds every route polyline on the map. It is created in onViewCreated, so showRoutes,
     * clearRoutes and onRouteClicked must not run before that.
     */
    private lateinit var polylineAnnotationManager: PolylineAnnotationManager

    /**
     * setupMap loads the map style only while this is false. onStop resets it, so the style is
     * loaded again the next time setupMap runs.
     */
    var styleLoaded = false

    var composeView: ComposeView? = null

    /**
     * Travel profile whose routes are drawn: "driving", "cycling" or "walking". It starts as
     * "driving" to match the car row marked selected in onViewCreated. onRoutesResult redraws or
     * clears the map only for this profile.
     */
    private var selectedProfile = "driving"

    private val viewBinding by viewBinding(FragmentSytaRixBinding::bind)
    val binding get() = viewBinding

    private val rvCoordinatesViewModel: RvCoordinatesViewModel by activityViewModels()
    override val mqttViewModel: MqttViewModel by activityViewModels()
    val findMyRvViewModel: FindMyRvViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()

    override val coordinatesViewModel get() = rvCoordinatesViewModel

    /**
     * Centre used whenever the RV point is missing or has a zero coordinate. It starts at
     * longitude 0, latitude 0 until it is assigned.
     */
    var defaultLocation: Point = Point.fromLngLat(0.0, 0.0)

    /**
     * Both listeners receive location indicator positions once setupMap registers them. Only the
     * first one is detached when the user starts dragging the map.
     */
    private val indicatorPositionListener = FindMyRvLocationListener(this)
    private val secondIndicatorListener = FindMyRvAnnotationListener(this)

    val mqtt get() = mqttViewModel

    /**
     * On the first drag, this listener detaches indicatorPositionListener and then itself, so that
     * listener gets no indicator updates until setupMap adds both again. onMove returns false, so
     * the gesture still pans the map.
     */
    private val moveListener: OnMoveListener = object : OnMoveListener {
        override fun onMove(detector: MoveGestureDetector): Boolean = false

        override fun onMoveBegin(detector: MoveGestureDetector) {
            viewBinding.mapView.location.removeOnIndicatorPositionChangedListener(indicatorPositionListener)
            viewBinding.mapView.gestures.removeOnMoveListener(this@FindMyRvFragment.moveListener)
        }

        override fun onMoveEnd(detector: MoveGestureDetector) {}
    }

    /**
     * Clicks on a list row and on a polyline both end in onRouteClicked.
     */
    private val routeAdapter = RouteAdapter(::onRouteClicked)

    /**
     * Registered as a field because the Activity Result API only accepts registration before the
     * fragment is started. FindMyRvPermissionListener receives the grant result.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), FindMyRvPermissionListener(this)
    )

    /**
     * Finds the RvRoute whose annotation equals the clicked line in the adapter's current list.
     * Returning true consumes the click. For a line not in the list it returns false, so other
     * click listeners still see the click.
     */
    private val polylineClickListener = OnPolylineAnnotationClickListener { annotation ->
        val rvRoute = routeAdapter.currentList.firstOrNull { it.annotation == annotation }

        when (rvRoute) {
            null -> false
            else -> {
                onRouteClicked(rvRoute)
                true
            }
        }
    }

    /**
     * Handles one profile's route result. Every profile updates its own duration label, but only
     * the selected profile toggles the spinner and redraws or clears the map. Results for the
     * other two profiles therefore never replace the drawn routes.
     */
    fun onRoutesResult(resource: Resource<List<DirectionsRoute>>, profile: String) {
        val isSelectedProfile = profile == selectedProfile

        if (isSelectedProfile) {
            setLoading(isLoading = resource.status == LoadState.LOADING)
        }

        when (resource.status) {
            LoadState.LOADING -> {}
            LoadState.SUCCESS -> {
                val routes = resource.data
                // A success without data counts as no route: a toast names the profile and the
                // label falls back to a dash.
                if (routes == null) {
                    FragmentDialogs.showFormattedToast(this, R.string.find_rv_no_routes, arrayOf(profile), 0)
                    if (isSelectedProfile) {
                        clearRoutes()
                    }
                    showNoRouteForProfile(profile)
                } else {
                    Logger2.debug("Found ${routes.size} route(s) for $profile profile")
                    // Only the first route's duration feeds the label. Directions durations are in
                    // seconds, so 930 s becomes 15.5 minutes. An empty list leaves the label
                    // unchanged but still reaches showRoutes, which hides the list and disables
                    // guidance.
                    routes.firstOrNull()?.let { route ->
                        showRouteDuration(route.duration()!! / 60.0, profile)
                    }
                    if (isSelectedProfile) {
                        showRoutes(routes)
                    }
                }
            }
            LoadState.ERROR -> {
                if (isSelectedProfile) {
                    clearRoutes()
                }
                showNoRouteForProfile(profile)
                // A message of exactly "Unknown" is dropped, so the toast gets an empty detail
                // argument instead of that word.
                val detail = resource.message.takeUnless { it == "Unknown" }
                FragmentDialogs.showFormattedToast(
                    this,
                    R.string.find_rv_routes_error,
                    arrayOf(profile, detail.orEmpty()),
                    0,
                )
            }
            else -> {}
        }
    }

    /**
     * Makes rvRoute the only selected route; tapping the route that is already selected returns at
     * once. Each entry's isSelected flag and line opacity are rewritten, and each line is passed
     * back through the manager so the map redraws it. The label then shows this route's duration
     * under the current profile.
     */
    private fun onRouteClicked(rvRoute: RvRoute) {
        if (rvRoute.isSelected) return

        val route = rvRoute.route

        findMyRvViewModel.selectedRoute = route

        // Highlight the selected route
        val currentList = routeAdapter.currentList

        currentList.forEach { route ->
            route.isSelected = route == rvRoute
            val opacity = if (route.isSelected) OPACITY_SELECTED else OPACITY_UNSELECTED

            with(route.annotation) {
                lineOpacity = opacity
                polylineAnnotationManager.update(this)
            }
        }
        // The list instance is unchanged and only its items were mutated, so every row is rebound.
        routeAdapter.notifyDataSetChanged()
        showRouteDuration(route.duration()!! / 60.0, selectedProfile)
    }

    /**
     * Any profile other than "driving" or "cycling" writes to the walking row.
     */
    private fun showNoRouteForProfile(profile: String) {
        when (profile) {
            "driving" -> viewBinding.lProfileCar.label.text = getString(R.string.placeholder_dash)
            "cycling" -> viewBinding.lProfileBike.label.text= getString(R.string.placeholder_dash)
            else -> viewBinding.lProfileWalk.label.text = getString(R.string.placeholder_dash)
        }
    }

    /**
     * Returns the screen to the no-route state: lines removed, list emptied and hidden,
     * selectedRoute cleared and guidance disabled.
     */
    private fun clearRoutes() {
        polylineAnnotationManager.deleteAll()
        routeAdapter.submitList(null)
        findMyRvViewModel.selectedRoute = null
        viewBinding.rvRoutes.visibility = View.GONE
        viewBinding.btnStartGuidance.isEnabled = false
    }

    /**
     * Once connected, a shadow get and then a shadow update are requested for thingName.
     */
    override fun onConnected(thingName: String) {
        RvLocationHandlers.requestShadowGet(this, thingName)
        RvLocationHandlers.requestShadowUpdate(this, thingName)
    }

    private fun setProfileSelected(row: ProfileRowBinding, selected: Boolean) {
        row.root.isSelected = selected
        row.icon.isSelected = selected
        row.label.isSelected = selected
    }

    /**
     * Marks the matching row selected, then shows that profile's stored routes. When the LiveData
     * holds no data, a new request is made from rvLocation. With rvLocation null nothing is
     * requested, and the map keeps whatever was drawn before.
     */
    fun selectProfile(profile: String) {
        selectedProfile = profile

        setProfileSelected(viewBinding.lProfileCar, profile == "driving")
        setProfileSelected(viewBinding.lProfileBike, profile == "cycling")
        setProfileSelected(viewBinding.lProfileWalk, profile == "walking")

        // Any value other than "driving" or "cycling" reads the walking routes.
        val resource = when (selectedProfile) {
            "driving" -> findMyRvViewModel.drivingRoutes.value
            "cycling" -> findMyRvViewModel.cyclingRoutes.value
            else -> findMyRvViewModel.walkingRoutes.value
        }

        val routes = resource?.data
        if (routes == null) {
            // Routes for this profile have not been loaded yet
            rvLocation?.let { userLocation ->
                findMyRvViewModel.requestRoutes(requireContext(), userLocation, getString(R.string.mapbox_access_token))
            }
        } else {
            showRoutes(routes)
        }
    }

    override fun setLoading(isLoading: Boolean) {
        viewBinding.lsLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Prepares the map and picks the camera. It applies the scale bar and location settings,
     * attaches both indicator listeners and the move listener, and sets the camera from
     * originType. Each call advances originType one step: USER_POINT to RV_POINT, RV_POINT to ALL,
     * and ALL back to USER_POINT.
     */
    private fun setupMap() {
        // Configure the scale bar
        viewBinding.mapView.scalebar.updateSettings(ScaleBarMarginSettings(viewBinding.mapView))

        // Map style
        if (!styleLoaded) {
            val mapboxStyle = appViewModel.getMapStyle().styleUri
            viewBinding.mapView.getMapboxMap().loadStyleUri(mapboxStyle, StyleLoadedListener(this))
        }

        val locationComponentPlugin = viewBinding.mapView.location

        locationComponentPlugin.updateSettings(EnableLocationSettings)

        locationComponentPlugin.addOnIndicatorPositionChangedListener(indicatorPositionListener)
        locationComponentPlugin.addOnIndicatorPositionChangedListener(secondIndicatorListener)

        viewBinding.mapView.gestures.addOnMoveListener(moveListener)

        val rvCoordinates = rvCoordinatesViewModel.pointResult.value?.data

        // Worked case: with originType RV_POINT and an RV point at latitude 0.0, longitude 5.0,
        // the zero latitude selects the defaultLocation camera, and originType becomes ALL.
        val newPosition = when (findMyRvViewModel.originType) {
            PointFilter.USER_POINT -> {
                findMyRvViewModel.originType = PointFilter.RV_POINT

                CameraOptions.Builder()
                    .center(defaultLocation)
                    .build()
            }
            PointFilter.RV_POINT -> {
                findMyRvViewModel.originType = PointFilter.ALL

                when {
                    rvCoordinates != null && rvCoordinates.latitude() != 0.0 && rvCoordinates.longitude() != 0.0 -> {
                        CameraOptions.Builder()
                            .center(rvCoordinates)
                            .build()
                    }
                    else -> {
                        CameraOptions.Builder()
                            .center(defaultLocation)
                            .build()
                    }
                }
            }
            PointFilter.ALL -> {
                findMyRvViewModel.originType = PointFilter.USER_POINT

                when {
                    // A null RV point, or either coordinate at exactly 0.0, leaves nothing to
                    // frame beside defaultLocation.
                    rvCoordinates == null || rvCoordinates.latitude() == 0.0 || rvCoordinates.longitude() == 0.0 -> {
                        CameraOptions.Builder()
                            .center(defaultLocation)
                            .build()
                    }
                    else -> {
                        // Frames both points with padding of 100 at the top, 50 left, 70 at the
                        // bottom and 50 right; EdgeInsets takes top, left, bottom, right.
                        viewBinding.mapView.getMapboxMap().cameraForCoordinates(
                            listOf(rvCoordinates, defaultLocation),
                            EdgeInsets(100.0, 50.0, 70.0, 50.0),
                        )
                    }
                }
            }
        }

        // The camera is set once, from whichever branch ran.
        viewBinding.mapView.getMapboxMap().setCamera(newPosition)
        viewBinding.mapView.location.addOnIndicatorPositionChangedListener(indicatorPositionListener)
        viewBinding.mapView.gestures.addOnMoveListener(moveListener)
    }

    /**
     * Rounds to the nearest whole minute before formatting, so 15.5 shows as 16 and 15.4 as 15.
     */
    private fun showRouteDuration(minutes: Double, profile: String) {

        val format = minutes.roundToInt()

        when (profile) {
            "driving" -> viewBinding.lProfileCar.label.text = formatDuration(resources, format)
            "cycling" -> viewBinding.lProfileBike.label.text = formatDuration(resources, format)
            else -> viewBinding.lProfileWalk.label.text = formatDuration(resources, format)
        }
    }

    private fun observeRouteResults() {
        // Each coordinate result is passed to handleGpsSource with this fragment. Observation ends
        // with the view's lifecycle.
        rvCoordinatesViewModel.coordinatesResult.observe(viewLifecycleOwner) { resource -> RvLocationHandlers.handleGpsSource(this, resource) }
    }

    /**
     * Each point result goes to handleRvCoordinates before rvLocation is read, so any position
     * that handler stores is the one used. Routes are requested only on SUCCESS.
     */
    private fun observeRouteRefresh() {
        rvCoordinatesViewModel.pointResult.observe(viewLifecycleOwner) { resource ->
            RvLocationHandlers.handleRvCoordinates(this, resource)

            if (resource.status == LoadState.SUCCESS) {
                rvLocation?.let { userLocation ->
                    findMyRvViewModel.requestRoutes(requireContext(), userLocation, requireContext().getString(R.string.mapbox_access_token))
                }
            }
        }
    }

    // region Route Overview

    private fun showRoutes(routes: List<DirectionsRoute>) {
        // Old polylines are deleted first, so repeated calls do not stack lines.
        polylineAnnotationManager.deleteAll()

        // Add a line for each route
        val list = mutableListOf<RvRoute>()

        // Routes without geometry are skipped but keep their original index, so the list can have
        // gaps. Only index 0 starts selected; if that route has no geometry, no entry is selected
        // and selectedRoute becomes null.
        routes.forEachIndexed { index, route ->
            val rvRoute = route.geometry()
                ?.let { routeGeometry ->

                    val geometry = LineString.fromPolyline(routeGeometry, 6)
                    val color = resources.getColor(R.color.brand_primary, requireContext().theme)

                    val opacity = when (index) {
                        0 -> OPACITY_SELECTED
                        else -> OPACITY_UNSELECTED
                    }

                    // Each line uses the brand colour, width LINE_WIDTH and opacity 1.0 for the
                    // first route, 0.5 for the rest. The geometry was decoded from an encoded
                    // polyline at precision 6.
                    val polylineOptions = PolylineAnnotationOptions()
                        .withGeometry(geometry)
                        .withLineColor(color)
                        .withLineOpacity(opacity)
                        .withLineWidth(LINE_WIDTH)

                    val lineAnnotation =
                        polylineAnnotationManager.create(polylineOptions)

                    RvRoute(index, route, lineAnnotation, index == 0)
                }

            rvRoute?.let {
                list.add(rvRoute)
            }
        }

        // selectedRoute follows the list's selected entry, so it is null for an empty list.
        findMyRvViewModel.selectedRoute = list.firstOrNull { it.isSelected }?.route
        routeAdapter.submitList(list)
        viewBinding.rvRoutes.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Guidance is possible only when at least one line was drawn.
        viewBinding.btnStartGuidance.isEnabled = list.any()
    }

    /**
     * Shows or hides the alert bar. A null iconId becomes 0, which removes the start drawable. A
     * null dividerColorId or textId leaves the previous divider colour or text in place. textArgs,
     * when present, is passed as a single format argument.
     */
    override fun showStatus(show: Boolean, dividerColorId: Int?, iconId: Int?, textId: Int?, textArgs: Any?) {

        viewBinding.avRvAlert.apply {
            visibility = if (show) View.VISIBLE else View.GONE

            setBackground(R.color.white_87)
            binding.tvAlertText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId ?: 0, 0, 0, 0)

            dividerColorId?.let { cId -> setDividerColorId(cId) }

            textId?.let { tId -> alertText = if (textArgs == null) getString(tId) else getString(tId, textArgs) }
        }
    }

    /**
     * Adds a new Compose-backed view annotation at point on each call; earlier annotations are not
     * removed here. The composition is disposed when the view tree's lifecycle is destroyed.
     */
    override fun showLocation(point: Point) {
        val annotationView = ComposeView(context = requireContext()).apply {
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )

            setContent {
                Scaffold {
                    FindMyRvContent(this@FindMyRvFragment)
                }
            }
        }

        viewBinding.mapView.viewAnnotationManager.addViewAnnotation(annotationView, viewAnnotationOptions {
            geometry(point) // Marker position

            anchor(ViewAnnotationAnchor.BOTTOM) // The icon’s bottom, not its center

            allowOverlap(true)
        })
    }

    /**
     * Observers are removed before one is added, so repeated calls leave a single observer on the
     * connection state. Each state is cast to ConnectionState and handed on with thingName.
     */
    override fun onGpsSource(thingName: String) {
        val connection = mqttViewModel.mqttHelper.connectionState
        connection.removeObservers(viewLifecycleOwner)
        connection.observe(viewLifecycleOwner) { state -> RvLocationHandlers.handleManagerState(this, state as ConnectionState, thingName) }
    }

    /**
     * Uses the same replace-then-observe pattern as onGpsSource, for get responses. Nothing
     * happens while mutableCoordinates is null.
     */
    override fun showGetPending() {
        val coordinates = coordinatesViewModel.mutableCoordinates
        if (coordinates != null) {
            coordinates.removeObservers(viewLifecycleOwner)
            coordinates.observe(viewLifecycleOwner) { response -> RvLocationHandlers.handleShadow(this, response) }
        }
    }

    /**
     * Update responses come from mutableLocation but go to the same handleShadow as get responses.
     */
    override fun showUpdatePending() {
        val location = coordinatesViewModel.mutableLocation
        if (location != null) {
            location.removeObservers(viewLifecycleOwner)
            location.observe(viewLifecycleOwner) { response -> RvLocationHandlers.handleShadow(this, response) }
        }
    }

    override fun sendGetShadow(publishRequest: DeviceRecord<GeoResponse>, thingName: String) =
        RvLocationHandlers.subscribeShadow(this, publishRequest, thingName)

    override fun sendUpdateShadow(publishRequest: DeviceRecord<GeoResponse>) =
        RvLocationHandlers.subscribeUpdates(this, publishRequest)

    /**
     * A retry repeats only the shadow get, not the update.
     */
    override fun onRetryRequested(thingName: String) = RvLocationHandlers.requestShadowGet(this, thingName)

    override fun showError(message: String) {
        FragmentDialogs.showToast(1, this, message)
    }

    /**
     * Detaches the indicator and move listeners added to the map plugins, so they do not outlive
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.mapView.location.removeOnIndicatorPositionChangedListener(indicatorPositionListener)
        viewBinding.mapView.location.removeOnIndicatorPositionChangedListener(secondIndicatorListener)
        viewBinding.mapView.gestures.removeOnMoveListener(moveListener)
        composeView = null
    }

    /**
     * Clearing the flag means a later setupMap loads the style again.
     */
    override fun onStop() {
        styleLoaded = false
        super.onStop()
    }

    /**
     * Sets up the route list, observers, profile rows, polyline manager and map, in that order.
     * Route observers are registered before the manager exists. This works because LiveData
     * delivers values only once the view lifecycle is started, which is after this method returns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbSytaRix.setNavigationOnClickListener(NavigationClickListener(this, 0))

        viewBinding.rvRoutes.adapter = routeAdapter

        // screen_mode 1 is a phone and gets a horizontal route list. 2 and any other value are
        // tablet modes with a vertical list.
        val deviceType = when (requireContext().resources.getInteger(R.integer.screen_mode)) {
            1 -> DeviceType2.PHONE
            2 -> DeviceType2.TABLET_PORTRAIT
            else -> DeviceType2.TABLET_LANDSCAPE
        }

        val orientation = if (deviceType == DeviceType2.PHONE) {
            RecyclerView.HORIZONTAL
        } else {
            RecyclerView.VERTICAL
        }

        viewBinding.rvRoutes.layoutManager = LinearLayoutManager(requireContext(), orientation, false)

        observeRouteResults()
        observeRouteRefresh()

        val drivingObserver = DrivingRouteResultHandler(this)
        findMyRvViewModel.drivingRoutes.observe(viewLifecycleOwner) { drivingObserver(it) }

        val cyclingObserver = CyclingRouteResultHandler(this)
        findMyRvViewModel.cyclingRoutes.observe(viewLifecycleOwner) { cyclingObserver(it) }

        val walkingObserver = WalkingRouteResultHandler(this)
        findMyRvViewModel.walkingRoutes.observe(viewLifecycleOwner) { walkingObserver(it) }

        viewBinding.apply {
            lProfileCar.root.setOnClickListener { selectProfile("driving") }
            lProfileBike.root.setOnClickListener { selectProfile("cycling") }
            lProfileWalk.root.setOnClickListener { selectProfile("walking") }
            ivFindUser.setOnClickListener(LocationPermissionClickListener(this@FindMyRvFragment))
            ivMapStyle.setOnClickListener(MapStyleClickListener(this@FindMyRvFragment, 1))
            btnStartGuidance.setOnClickListener(StartGuidanceClickListener(this@FindMyRvFragment, 1))
        }

        // Every row starts with a dash label, and only the car row is selected, matching
        // selectedProfile.
        viewBinding.lProfileCar.apply {
            icon.setImageResource(R.drawable.ic_car)
            label.text = getString(R.string.placeholder_dash)
            setProfileSelected(this, true)
        }
        viewBinding.lProfileBike.apply {
            icon.setImageResource(R.drawable.ic_bike)
            label.text = getString(R.string.placeholder_dash)
            setProfileSelected(this, false)
        }
        viewBinding.lProfileWalk.apply {
            icon.setImageResource(R.drawable.ic_walk)
            label.text = getString(R.string.placeholder_dash)
            setProfileSelected(this, false)
        }

        // AnnotationConfig's first argument names the layer the route lines are placed below, so
        // the location indicator draws over them.
        polylineAnnotationManager = viewBinding.mapView.annotations.createPolylineAnnotationManager(AnnotationConfig("mapbox-location-indicator-layer"))
        polylineAnnotationManager.addClickListener(polylineClickListener)

        val locationComponentPlugin = viewBinding.mapView.location
        locationComponentPlugin.updateSettings(LocationPuckSettings)

        // Without permission the map is not set up here; onLocationPermissionGranted is the other
        // path into setupMap.
        if (findMyRvViewModel.permissionRegistry.hasLocationPermission()) {
            Logger2.debug("Mapbox: We have permission")
            setupMap()

            // Start the locationLiveData
            with(findMyRvViewModel) {
                // Location updates start only if the LiveData has no value yet.
                if (permissionRegistry.hasLocationPermission() && locationLiveData.value == null) {
                    locationLiveData.refreshUpdates()
                }
            }
        }

        // Coordinates are refreshed whether or not location permission is held.
        rvCoordinatesViewModel.refreshCoordinates()
    }

    /**
     * Stops listening for RV position. The MQTT connection observer is removed only when asked;
     * the shadow get and update observers are always removed, skipping either one that is null.
     */
    override fun setLocationUnavailable(removeMqttObserver: Boolean) {
        if (removeMqttObserver) {
            mqttViewModel.mqttHelper.connectionState.removeObservers(viewLifecycleOwner)
        }
        rvCoordinatesViewModel.mutableCoordinates?.removeObservers(viewLifecycleOwner)
        rvCoordinatesViewModel.mutableLocation?.removeObservers(viewLifecycleOwner)
    }

    /** Location permission is there: the map shows the device's place and frames it. */
    fun onLocationPermissionGranted() {
        setupMap()
    }

    companion object {
        /** Hands a travel profile's route result to [fragment]. */
        fun handleRouteResult(fragment: FindMyRvFragment, result: Resource<List<DirectionsRoute>>, profile: String) =
            fragment.onRoutesResult(result, profile)

        /**
         * Selected lines draw fully opaque and unselected ones at half opacity. LINE_WIDTH is the
         * width of every route line.
         */
        const val OPACITY_SELECTED = 1.0
        const val OPACITY_UNSELECTED = 0.5
        const val LINE_WIDTH = 6.0
    }
}
