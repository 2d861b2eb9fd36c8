/*
 * Shows the RV and the user as pins on a Mapbox map, with a weather card and a status banner.
 * onViewCreated wires the buttons, loads the map style once and turns on the location puck if
 * permission is already held. It then subscribes to the membership, weather and RV-coordinate
 * streams. The RV position arrives through the RvLocationView callbacks. onGpsSource watches the
 * MQTT connection state, onConnected asks for shadow get and update, and the pending callbacks
 * observe the view model's shadow streams and hand each value to RvLocationHandlers, which leads
 * to showLocation. The pins, the no-GPS timer and the styleLoaded flag live only as long as the
 * view and are reset in onDestroyView.
 */
package app.home

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.events.DefaultScreenCleaner
import app.home.RvLocationView.RvLocationHandlers
import app.home2.HomeTab
import app.ui.callbacks.FragmentClickHandler2
import app.ui.callbacks.MultiFragmentClickHandler
import app.ui.callbacks.WeldeBexClickListener
import app.util2.NetworkMonitor
import app.util2.FragmentDialogs
import by.kirich1409.viewbindingdelegate.viewBinding
import coil.ImageLoader
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGeoBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.topic.DeviceRecord
import shadow.GeoResponse

/**
 * The Geo tab of the home screen: the RV and the user on a map, the weather at the RV, and the
 * ways to share the RV location, find the RV, see its history and its geofences.
 */
class GeoFragment : BaseFragment(), RvLocationView {

    /**
     * lateinit, and not assigned here: reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkStatusListener: NetworkMonitor
    lateinit var imageLoader: ImageLoader

    /**
     * Only valid between view creation and onDestroyView, which is why onDestroyView uses it
     * before calling super.
     */
    val binding by viewBinding(FragmentGeoBinding::bind)

    val homeViewModel: HomeViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    /**
     * Kept as the Lazy itself rather than a delegate, so every use goes through .value.
     */
    val treasuryViewModel = activityViewModels<TreasuryViewModel>()
    override val coordinatesViewModel: RvCoordinatesViewModel by activityViewModels()
    override val mqttViewModel: MqttViewModel by activityViewModels()

    /**
     * The NavController is looked up on first access, not at construction, when the fragment may
     * not be attached yet.
     */
    val helperLazy = lazy { findNavController() }

    /**
     * Set true in onStop and checked in onResume, so a return to the tab reloads the membership
     * state.
     */
    var refreshOnResume = false
    @JvmField var locationUnavailable = false
    /**
     * While false, onViewCreated loads the map style; onDestroyView resets it so a recreated view
     * loads the style again.
     */
    var styleLoaded = false
    /**
     * A one-shot flag: showAnnotation centres the camera on the next user position only while it
     * is true, then clears it.
     */
    var permissionRequested = false
    /**
     * If set, requestLocationPermission centres on it when permission is already granted.
     */
    var defaultPoint: Point? = null

    /** The map style; setting it stores the choice and reloads the map with it. */
    var styleUri: MapStyle
        get() = appViewModel.getMapStyle()
        set(value) = StyleUriLoader(this).invoke(value)

    /**
     * Each pin view is created once by placePin and afterwards only moved; both are dropped in
     * onDestroyView because they belong to the destroyed map view.
     */
    private var userPin: ComposeView? = null
    private var rvPin: ComposeView? = null
    /**
     * The no-GPS-data timer from showGetPending; it is cancelled when a location arrives, when a
     * new get starts and when the view is destroyed.
     */
    private var noGpsDataJob: Job? = null
    /**
     * One shared instance, so the remove-then-add in initMapLocation never leaves two
     * registrations.
     */
    private val positionListener = MapPositionListener(this)

    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the fragment is created; a denial does nothing.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                initMapLocation()
                coordinatesViewModel.refreshCoordinates()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnFindUser.setOnClickListener(FragmentClickHandler2(this@GeoFragment, 1))
            btnMapStyle.setOnClickListener(MultiFragmentClickHandler(this@GeoFragment, 1))
            btnFindMyRv.setOnClickListener(FindMyRvNavClickListener(this@GeoFragment, 0))
            btnLocationHistory.setOnClickListener(HomeNavClickListener(this@GeoFragment, 0))
            btnGeofences.setOnClickListener(WeldeBexClickListener(this@GeoFragment, 1))
            btnShareLocation.setOnClickListener(ShareLocationClickListener(this@GeoFragment, this))
            btnNotAvailable.setOnClickListener(MembershipsClickListener(this@GeoFragment))
            // Steps the current zoom by one level; the camera centre is left unchanged.
            zoomInButton.setOnClickListener { zoomBy(1.0) }
            zoomOutButton.setOnClickListener { zoomBy(-1.0) }
        }

        if (!styleLoaded) {
            binding.mapView.mapboxMap.loadStyleUri(appViewModel.getMapStyle().styleUri, StyleLoadedListener(this))
        }
        // The puck settings are applied on every view creation; tracking starts here only if
        // permission is already held, otherwise requestLocationPermission starts it later.
        binding.mapView.location.updateSettings(LocationPuckSettings)
        if (homeViewModel.permissionRegistry.hasLocationPermission()) {
            initMapLocation()
        }

        val subscriptionHandler = NetworkStatusHandler(this)
        // The handler is built once and reused for every loading-state change.
        treasuryViewModel.value.isLoading.observe(viewLifecycleOwner) { subscriptionHandler(it) }

        val weatherCallback = CallbackLambda(this)
        homeViewModel.weatherLiveData.observe(viewLifecycleOwner) { weatherCallback(it) }

        // Two RV streams: the GPS source result and the RV point result, each routed to its own
        // handler.
        coordinatesViewModel.coordinatesResult.observe(viewLifecycleOwner) { RvLocationHandlers.handleGpsSource(this, it) }
        coordinatesViewModel.pointResult.observe(viewLifecycleOwner) { RvLocationHandlers.handleRvCoordinates(this, it) }

        // Both coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = StartedCollector(this))
        viewLifecycleOwner.lifecycleScope.launch {
            with(LifecycleStartedCollector(this@GeoFragment)) { collect() }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this fragment marks the Geo tab as selected again.
        homeViewModel.selectedTab.value = HomeTab.GEO
    }

    override fun onResume() {
        super.onResume()
        // Set when the fragment stops, so a membership bought meanwhile shows on return; the
        // subscription handler clears it once the state has loaded.
        if (refreshOnResume) {
            treasuryViewModel.value.load()
        }
    }

    override fun onStop() {
        refreshOnResume = true
        super.onStop()
    }

    override fun onDestroyView() {
        // The listener is removed before super, while the binding can still be read; otherwise the
        // map would keep a reference to this fragment.
        binding.mapView.location.removeOnIndicatorPositionChangedListener(positionListener)
        noGpsDataJob?.cancel()
        userPin = null
        rvPin = null
        styleLoaded = false
        super.onDestroyView()
    }

    /**
     * With permission granted, it turns tracking on and recentres on defaultPoint if one is set;
     * without it, it asks for fine location, and the launcher's callback carries on.
     */
    fun requestLocationPermission() {
        if (homeViewModel.permissionRegistry.hasLocationPermission()) {
            initMapLocation()
            defaultPoint?.let { moveCamera(it) }
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * It is called from onViewCreated, the permission callback and requestLocationPermission;
     * removing before adding keeps it idempotent.
     */
    fun initMapLocation() {
        binding.mapView.location.apply {
            updateSettings(EnableLocationSettings)
            removeOnIndicatorPositionChangedListener(positionListener)
            addOnIndicatorPositionChangedListener(positionListener)
        }
    }

    /** Draws the user's pin at the given point; after a find-user request the map centres on it. */
    fun showAnnotation(point: Point) {
        userPin = placePin(userPin, point) { PropertyImageComposable(this) }
        if (permissionRequested) {
            permissionRequested = false
            moveCamera(point)
        }
    }

    fun showNoInternetState() =
        showNotAvailable(R.string.no_internet_error_title, R.string.no_internet_error_message, false)

    fun showNoSubscriptionState() =
        showNotAvailable(R.string.finder_no_subscription_title, R.string.finder_no_subscription_message, true)

    /**
     * The map is made INVISIBLE rather than GONE, so it keeps its layout space; the subscribe
     * button shows only when canSubscribe is true.
     */
    private fun showNotAvailable(titleId: Int, messageId: Int, canSubscribe: Boolean) {
        with(binding) {
            lsSubscription.visibility = View.GONE
            btnFindUser.visibility = View.GONE
            btnMapStyle.visibility = View.GONE
            mapView.visibility = View.INVISIBLE
            zoomInButton.isEnabled = false
            zoomOutButton.isEnabled = false

            clNotAvailable.visibility = View.VISIBLE
            tvNotAvailableTitle.setText(titleId)
            tvNotAvailableMessage.setText(messageId)
            btnNotAvailable.visibility = if (canSubscribe) View.VISIBLE else View.GONE
        }
    }

    /**
     * Worked cases: progress true shows only the spinner; progress false and error true show the
     * icon and the error text; both false show the icon, temperature and city.
     */
    fun updateWeatherVisibility(showProgress: Boolean, showError: Boolean) {
        with(binding.weatherCard) {
            progress.visibility = if (showProgress) View.VISIBLE else View.GONE
            weatherIcon.visibility = if (showProgress) View.GONE else View.VISIBLE
            temperature.visibility = if (showProgress || showError) View.GONE else View.VISIBLE
            city.visibility = if (showProgress || showError) View.GONE else View.VISIBLE
            error.visibility = if (showProgress || !showError) View.GONE else View.VISIBLE
        }
    }

    private fun zoomBy(delta: Double) {
        val map = binding.mapView.mapboxMap
        // An unknown zoom counts as 0, so zooming in from it gives 1.0.
        map.setCamera(CameraOptions.Builder().zoom((map.cameraState.zoom ?: 0.0) + delta).build())
    }

    private fun moveCamera(point: Point) {
        binding.mapView.mapboxMap.setCamera(CameraOptions.Builder().center(point).build())
    }

    /**
     * An existing pin is just moved to the new options and returned as is. Otherwise a new
     * ComposeView is added, anchored at its bottom so its tip sits on the point, with overlap
     * allowed. Its composition is disposed when its view-tree lifecycle is destroyed.
     */
    private fun placePin(pin: ComposeView?, point: Point, content: @Composable () -> Unit): ComposeView {
        val options = viewAnnotationOptions {
            geometry(point)
            anchor(ViewAnnotationAnchor.BOTTOM)
            allowOverlap(true)
        }
        val manager = binding.mapView.viewAnnotationManager
        if (pin != null) {
            manager.updateViewAnnotation(pin, options)
            return pin
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setContent(content)
            manager.addViewAnnotation(this, options)
        }
    }

    override fun showStatus(show: Boolean, colorRes: Int?, iconRes: Int?, stringRes: Int?, duration: Any?) {
        binding.avAlert.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            // Icon 0 clears the start drawable; a null colour or text leaves the previous one in
            // place.
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes ?: 0, 0, 0, 0)
            colorRes?.let { setBackgroundColor(resources.getColor(it, requireContext().theme)) }
            // A non-null duration is passed as the format argument of the string resource.
            stringRes?.let { text = if (duration == null) getString(it) else getString(it, duration) }
        }
    }

    override fun setLoading(show: Boolean) {
        if (show) {
            // Only true has an effect; false changes nothing here.
            DefaultScreenCleaner().renderDrawer(this)
        }
    }

    override fun showError(message: String) {
        FragmentDialogs.showToast(1, this, message)
    }

    override fun showLocation(coordinate: Point) {
        // A location arrived, so the no-GPS timer must not fire afterwards.
        noGpsDataJob?.cancel()
        rvPin = placePin(rvPin, coordinate) { PropertyThumbnailComposable(this) }
        moveCamera(coordinate)
    }

    override fun setRvLocation(coordinate: Point?) {
        // The weather shown on the card is the weather at the RV.
        coordinate?.let { homeViewModel.updateDeviceLocation(it) }
    }

    override fun setLocationUnavailable(show: Boolean) {
        // The connection-state observer is removed only when the location is unavailable; both
        // shadow streams lose their observers on every call.
        locationUnavailable = show
        if (show) {
            mqttViewModel.mqttHelper.connectionState.removeObservers(viewLifecycleOwner)
        }
        coordinatesViewModel.mutableCoordinates?.removeObservers(viewLifecycleOwner)
        coordinatesViewModel.mutableLocation?.removeObservers(viewLifecycleOwner)
    }

    override fun onConnected(thingName: String) {
        // Sends the shadow get request first, then the update request, for the same thing name.
        RvLocationHandlers.requestShadowGet(this, thingName)
        RvLocationHandlers.requestShadowUpdate(this, thingName)
    }

    override fun onGpsSource(source: String) {
        val connectionState = mqttViewModel.mqttHelper.connectionState
        // The old observer is removed first, so repeated calls do not stack handlers; the latest
        // source is passed to each state.
        connectionState.removeObservers(viewLifecycleOwner)
        connectionState.observe(viewLifecycleOwner) { RvLocationHandlers.handleManagerState(this, it, source) }
    }

    override fun onRetryRequested(thingName: String) {
        RvLocationHandlers.requestShadowDefault(this, thingName)
    }

    override fun sendGetShadow(publishRequest: DeviceRecord<GeoResponse>, thingName: String) {
        RvLocationHandlers.subscribeShadow(this, publishRequest, thingName)
    }

    override fun sendUpdateShadow(publishRequest: DeviceRecord<GeoResponse>) {
        RvLocationHandlers.subscribeUpdates(this, publishRequest)
    }

    override fun showGetPending() {
        // Without GPS data within a few seconds the weather card says so.
        noGpsDataJob?.cancel()
        // Any earlier timer is cancelled first, so only one runs at a time.
        noGpsDataJob = viewLifecycleOwner.lifecycleScope.launch { NoGpsDataCoroutine(this@GeoFragment)() }
        // If the stream is null, nothing is observed; otherwise the old observer is replaced, so
        // each shadow value is handled once.
        coordinatesViewModel.mutableCoordinates?.also { shadow ->
            shadow.removeObservers(viewLifecycleOwner)
            shadow.observe(viewLifecycleOwner) { RvLocationHandlers.handleShadow(this, it) }
        }
    }

    override fun showUpdatePending() {
        // Same replace-then-observe pattern as showGetPending, but for the update stream, and no
        // timer is started.
        coordinatesViewModel.mutableLocation?.also { shadow ->
            shadow.removeObservers(viewLifecycleOwner)
            shadow.observe(viewLifecycleOwner) { RvLocationHandlers.handleShadow(this, it) }
        }
    }
}
