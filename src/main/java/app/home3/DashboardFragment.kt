/*
 * Runs the home dashboard screen: device tile lists, a weather widget, welcome cards and a chain
 * of runtime permission requests that ends by initializing the device manager. onViewCreated does
 * the wiring. It hides the content behind a shimmer and attaches LiveData observers and coroutine
 * launchers to the activity-scoped view models. It then registers permission launchers for the
 * running API level and starts the chain. The request*Permission methods and the launcher
 * callbacks call one another, so each granted, denied or already-held permission moves on to the
 * next step. The RvLocationView overrides pass coordinate and connection updates to
 * RvLocationHandlers and render a no-data weather state on failure, while pendingJob holds the
 * single delayed job that later outcomes cancel.
 */
package app.home3

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mapbox.geojson.Point
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDashboardBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.property.WallpaperViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import mqtt.ConnectionState
import app.dashboard.DashboardRegistration
import app.device.ui.DeviceResourcesFragment
import app.home.tasks.EditorMode
import app.events.NoDataWeatherRenderer
import shadow.GeoResponse
import app.home.RvLocationView
import app.home2.HomeTab
import app.topic.DeviceRecord
import androidx.appcompat.content.res.AppCompatResources
import app.ui.list.DeviceTileAdapter
import app.util2.DeviceDestinationResolver
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import app.util2.showToast
import app.callbacks2.PropertyFragmentCallbacks
import com.pelrotix.halo.domain.app.permissions
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DashboardFragment : DashboardFragmentBase(), RvLocationView {

    /**
     * Bound from the fragment's view, so it can be read only while a view exists; binding is a
     * plain alias for it.
     */
    val viewBinding by viewBinding(FragmentDashboardBinding::bind)
    val binding get() = viewBinding

    /**
     * Every view model here is scoped to the activity, so its state is shared with other fragments
     * of that activity and outlives this fragment's view.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val dashboardViewModel: DashboardViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    private val wallpaperViewModel: WallpaperViewModel by activityViewModels()
    override val mqttViewModel: MqttViewModel by activityViewModels()
    val rvCoordinatesViewModel: RvCoordinatesViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    /**
     * Resolved on first use, so the fragment must already sit in a navigation host when a tile or
     * dialog first navigates; navController returns the same instance.
     */
    private val deviceInfoHelper: NavController by lazy {
        findNavController()
    }
    val navController: NavController get() = deviceInfoHelper
    val networkStatusListener get() = homeViewModel.networkStatusListener

    /**
     * Created once and reused: startItemShakeAnimations attaches it to the all-devices list for
     * dragging, and clearItemAnimations detaches it by attaching to null.
     */
    private val itemTouchHelper by lazy {
        ItemTouchHelper(DragItemTouchCallback(this))
    }

    @JvmField var navigationHelper: NetworkMonitor? = null
    var treasuryRefreshNeeded = false
    /**
     * Assigned in onViewCreated for the running API level. Below API 31 the notification and
     * Bluetooth scan launchers are never assigned, which is why onDestroy checks isInitialized
     * before unregistering.
     */
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var bluetoothScanPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var bluetoothConnectPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>

    /**
     * At most one job is held. Each LOADING result cancels the previous job before starting a new
     * one, and success, error or unusable-coordinate outcomes cancel it so it cannot render over
     * them.
     */
    var pendingJob: Job? = null
    /**
     * When true, requestLocationPermission shows its explanation dialog even without a rationale
     * from the system. It is cleared there and in onViewCreated.
     */
    var locationPromptShown = false

    fun showDevicePopup(dashboardRegistration: DashboardRegistration) {
        // In edit mode the tiles shake and can be dragged, so a tap opens nothing and is not
        // recorded as recent.
        if (homeViewModel.editorMode.value == EditorMode.EDIT_MODE) return
        // The device is recorded as recent before any navigation, so it is recorded even when the
        // popup path is taken.
        dashboardViewModel.addRecentEntry(dashboardRegistration.registration.id)
        val context =
            requireContext()

        val (args, destId) =
            DeviceDestinationResolver
                .resolveDeviceDestination(
                    context,
                    dashboardRegistration.registration
                )

        // The resolver returns both the arguments and an optional destination. With a destination
        // the controller navigates to it with those arguments; without one the same arguments go
        // to a DeviceResourcesFragment shown through the parent fragment manager under the
        // DEVICE_POPUP_FRAGMENT tag.
        if (destId != null) {
            deviceInfoHelper.navigate(
                destId,
                args,
                null
            )
        } else {
            DeviceResourcesFragment().apply {
                arguments = args
            }.show(
                parentFragmentManager,
                "DEVICE_POPUP_FRAGMENT"
            )
        }
    }

    override fun sendGetShadow(
        device: DeviceRecord<GeoResponse>,
        value: String
    ) {
        RvLocationView.RvLocationHandlers.subscribeShadow(this, device, value)
    }

    override fun onRetryRequested(value: String) {
        RvLocationView.RvLocationHandlers.requestShadowDefault(this, value)
    }

    /**
     * Intentionally empty for this screen; the location point arrives through pointResult and
     * updateDeviceLocation instead.
     */
    override fun setRvLocation(point: Point?) {
    }

    fun showWelcomeDialog() {
        val sharedPreferences = dashboardViewModel.preferencesStorage.sharedPreferences
        // A missing key reads as true, so the dialog appears on the very first launch.
        val isFirstLaunch = sharedPreferences.getBoolean("IS_FIRST_LAUNCH", true)
        if (isFirstLaunch) {
            // The flag is written before the dialog is shown, so the dialog appears at most once,
            // whether the user confirms, dismisses or cancels it.
            sharedPreferences.edit().putBoolean("IS_FIRST_LAUNCH", false).apply()

            val title = getString(R.string.welcome_dialog_title)
            val message = getString(R.string.welcome_dialog_body)
            val positiveButton = getString(R.string.welcome_dialog_add_button)
            val negativeButton = getString(R.string.welcome_dialog_later_button)

            showConfirmDialog(
                title = title,
                message = message,
                confirmText = positiveButton,
                onConfirm = { _, _ ->
                    deviceInfoHelper.navigate(
                        DashboardFragmentDirections
                            .actionDashboardFragmentToNestedAddDevice()
                    )
                },
                dismissText = negativeButton,
                onDismiss = { _, _ -> },
                cancelable = true
            )
        }
    }

    fun requestBluetoothConnectPermission() {
        // isGranted holds shouldShowRequestPermissionRationale, which is true only after an
        // earlier denial without "don't ask again". It selects the explanation dialog over a
        // direct system request.
        val isGranted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT)
        // There are three outcomes: not held with a rationale shows the dialog first; not held
        // without one launches the system request; already held moves on to the location step. The
        // connect launcher's callback also calls requestLocationPermission, so the chain continues
        // after any answer.
        if (!homeViewModel.permissions.hasBluetoothConnectPermission() && isGranted) {
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                confirmText = getString(R.string.dialog_accept),
                onConfirm = { dialog, _ ->
                    if (isGranted) {
                        bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                dismissText = getString(R.string.dialog_cancel),
                onDismiss = { _, _ -> }
            )
        } else if (!homeViewModel.permissions.hasBluetoothConnectPermission()) {
            bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            requestLocationPermission()
        }
    }

    fun requestBluetoothScanPermission() {
        // Same structure as the connect step. A held scan permission continues to
        // requestBluetoothConnectPermission, and so does the scan launcher's callback.
        val isGranted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.BLUETOOTH_SCAN)
        if (!homeViewModel.permissions.hasBluetoothScanPermission() && isGranted) {
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                confirmText = getString(R.string.dialog_accept),
                onConfirm = { dialog, _ ->
                    if (isGranted) {
                        bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                dismissText = getString(R.string.dialog_cancel),
                onDismiss = { _, _ -> }
            )
        } else if (!homeViewModel.permissions.hasBluetoothScanPermission()) {
            bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
        } else {
            requestBluetoothConnectPermission()
        }
    }

    fun requestLocationPermission() {
        val isGranted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        // The dialog path is taken when location is missing and either the system offers a
        // rationale or locationPromptShown forces it. The flag is cleared at once, so the forcing
        // applies to a single call.
        if (!homeViewModel.permissions.hasLocationPermission() && (isGranted || locationPromptShown)) {
            locationPromptShown = false
            val activity = requireActivity() as MainActivity
            // The activity's isStarted flag is set by this dialog's dismiss handler, so once the
            // user cancels the prompt it is not shown again while that flag stays set.
            if (activity.isStarted) return
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                confirmText = getString(R.string.dialog_accept),
                onConfirm = { dialog, _ ->
                    if (isGranted) {
                        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                dismissText = getString(R.string.dialog_cancel),
                onDismiss = { _, _ ->
                    activity.isStarted = true
                }
            )
        } else if (!homeViewModel.permissions.hasLocationPermission()) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // Reached only with location held; the location launcher's callback also re-enters
            // here after a grant.
            homeViewModel.fetchDeviceLocation()
            // PelrotixDeviceManager.init runs only when every permission this code requires on the
            // running API level is held. Below API 31 that is location alone, which the enclosing
            // else already guarantees.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (homeViewModel.hasNotificationPermission() && homeViewModel.permissions.hasBluetoothConnectPermission() && homeViewModel.permissions.hasBluetoothScanPermission()) {
                    PelrotixDeviceManager.init(requireActivity())
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeViewModel.permissions.hasBluetoothConnectPermission() && homeViewModel.permissions.hasBluetoothScanPermission()) {
                    PelrotixDeviceManager.init(requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
            }
        }
    }

    fun notifyDeviceChanged(thingName: String) {
        RvLocationView.RvLocationHandlers.requestShadowGet(this, thingName)
    }

    fun notifyDeviceRemoved(thingName: String) {
        RvLocationView.RvLocationHandlers.requestShadowUpdate(this, thingName)
    }

    private fun observeWeatherState() {
        // RvLocationHandlers sees every result first; only ERROR results are rendered here.
        rvCoordinatesViewModel.coordinatesResult.observe(viewLifecycleOwner) { result ->
            RvLocationView.RvLocationHandlers.handleGpsSource(this, result)
            when (result.status) {
                LoadState.ERROR -> {
                    // The message and icon depend on the error. A message equal to
                    // NO_INTERNET_MESSAGE gives the no-internet pair. Otherwise an empty data
                    // string gives "no GPS data", and any other data gives "no GPS source".
                    val (messageRes, iconRes) =
                        if (result.message == "NO_INTERNET_MESSAGE") {
                            R.string.weather_no_internet to R.drawable.ic_no_internet
                        } else if (result.data == "") {
                            R.string.find_rv_no_gps_data to R.drawable.ic_no_weather_data
                        } else R.string.find_rv_no_gps_source to R.drawable.ic_no_weather_data
                    // Cancelled before rendering so the delayed job from a LOADING result cannot
                    // later replace this error view.
                    pendingJob?.cancel()
                    NoDataWeatherRenderer(
                        messageRes,
                        iconRes
                    ).render(this)
                }

                else -> {}
            }
        }
    }

    private fun observeRvStatus() {
        rvCoordinatesViewModel.pointResult.observe(viewLifecycleOwner) { result ->
            when (result.status) {
                // A point arrived, so the delayed job is dropped and the non-null point goes to
                // the home view model; a null data value updates nothing.
                LoadState.SUCCESS -> {
                    pendingJob?.cancel()
                    result.data?.also { homeViewModel.updateDeviceLocation(it) }
                }

                // Errors here only raise a toast and leave pendingJob running.
                LoadState.ERROR -> showToast(message = result.message)
                LoadState.LOADING -> {
                    // Cancelled first, so repeated LOADING results restart the delay rather than
                    // stacking jobs. The job runs in the view lifecycle scope and ends with the
                    // view.
                    pendingJob?.cancel()
                    pendingJob = viewLifecycleOwner.lifecycleScope.launch {
                        DelayedNoGpsWeatherMessage(this@DashboardFragment).run()
                    }
                }

                else -> {}
            }
        }
    }

    fun stopShimmer() {
        // Also called from onPause, so the shimmer never keeps animating off screen; once hidden
        // it is only restarted by a new onViewCreated.
        viewBinding.shimmer.root.let { layout ->
            layout.stopShimmer()
            layout.visibility = View.GONE
        }
    }

    /**
     * Leaves edit mode visually: the drag helper is detached and the shake animation cleared on
     * each view holder the list can currently find. Positions without a laid-out holder yield null
     * and are skipped.
     */
    fun clearItemAnimations() {
        viewBinding.apply {
            tsvAllDevices.itemDecoration?.attachToRecyclerView(null)
            val currentList = tsvAllDevices.adapter?.currentList
            if (currentList != null) {
                for (position in 0..currentList.size) {
                    val holder = tsvAllDevices.binding.recyclerView.findViewHolderForAdapterPosition(position)
                    holder?.itemView?.clearAnimation()
                }
            }
            // Pull-to-refresh comes back once dragging is off; startItemShakeAnimations disables
            // it so a refresh gesture cannot compete with a drag.
            refreshLayout.isEnabled = true
        }
    }

    fun startItemShakeAnimations() {
        viewBinding.apply {
            // Stored as the list's itemDecoration so clearItemAnimations can later detach the same
            // helper through it.
            tsvAllDevices.itemDecoration = itemTouchHelper
            itemTouchHelper.attachToRecyclerView(tsvAllDevices.binding.recyclerView)
            val currentList = tsvAllDevices.adapter?.currentList
            if (currentList != null) {
                // Only holders currently laid out get the shake; tiles bound later are not
                // animated by this loop.
                for (position in 0..currentList.size) {
                    val holder = tsvAllDevices.binding.recyclerView.findViewHolderForAdapterPosition(position)
                    holder?.itemView?.startAnimation(
                        AnimationUtils.loadAnimation(tsvAllDevices.context, R.anim.shake_animation)
                    )
                }
            }
            refreshLayout.isEnabled = false
        }
    }

    /**
     * A placeholder state: the dash temperature, the "no data" city text and a tinted sunny icon,
     * all in the muted weather color.
     */
    fun showWeatherMissing() {
        viewBinding.weatherWidget.apply {
            tvTemperature.text = getString(R.string.temperature_missing)
            val color = resources.getColor(R.color.secondary_70_weather)
            tvTemperature.setTextColor(color)
            tvCity.text = getString(R.string.weather_no_data)
            ivWeatherIcon.apply {
                setImageResource(R.drawable.ic_1_sunny)
                setColorFilter(this@DashboardFragment.resources.getColor(R.color.secondary_70_weather))
            }
        }
        // Passing (false, false) shows the icon, temperature and city, so the placeholder stays
        // visible rather than showing the error text.
        updateWeatherVisibility(false, false)
    }

    fun updateWeatherVisibility(
        isLoading: Boolean,
        hasError: Boolean
    ) {
        viewBinding.weatherWidget.apply {
            // Resulting views, for example: loading shows only the progress bar; not loading with
            // an error shows the icon and error text; neither shows the icon, temperature and
            // city.
            pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            ivWeatherIcon.visibility = if (isLoading) View.GONE else View.VISIBLE
            tvTemperature.visibility = if (isLoading || hasError) View.GONE else View.VISIBLE
            tvCity.visibility = if (isLoading || hasError) View.GONE else View.VISIBLE
            tvError.visibility = if (isLoading || !hasError) View.GONE else View.VISIBLE
        }
    }

    /**
     * The mqttViewModel property already compiles to a JVM getter named getMqttViewModel, so this
     * function needs a different JVM name to avoid a signature clash. Kotlin callers still call it
     * as getMqttViewModel().
     */
    @JvmName("mqttViewModelOf") fun getMqttViewModel(): MqttViewModel {
        return mqttViewModel
    }

    /**
     * Empty for this screen: status results do not change the dashboard.
     */
    override fun showStatus(
        success: Boolean,
        geofenceRadius: Int?,
        titleId: Int?,
        messageId: Int?,
        error: Any?
    ) {
    }

    override fun showLocation(point: Point) {
    }

    override val coordinatesViewModel: RvCoordinatesViewModel get() {
        return rvCoordinatesViewModel
    }

    override fun onGpsSource(thingName: String) {
        val connectionLiveData = mqttViewModel.mqttHelper.connectionState
        // Existing observers for this owner are removed first, so calling this again for another
        // thing name replaces the observer instead of adding a second one.
        connectionLiveData.removeObservers(viewLifecycleOwner)
        connectionLiveData.observe(viewLifecycleOwner) { state ->
            RvLocationView.RvLocationHandlers.handleManagerState(this, state, thingName)
            // Any of these three states means coordinates cannot arrive, so the no-GPS-source view
            // is rendered; other states leave the widget to RvLocationHandlers.
            if (state == ConnectionState.RECONNECTING || state == ConnectionState.DISCONNECTED || state == ConnectionState.PROTOCOL_ERROR) {
                NoDataWeatherRenderer(
                    R.string.find_rv_no_gps_source,
                    R.drawable.ic_no_weather_data
                ).render(this)
            }
        }
    }

    override fun showGetPending() {
        // Nothing is observed while the view model has no coordinates LiveData. Otherwise the old
        // observer is replaced as in onGpsSource.
        rvCoordinatesViewModel.mutableCoordinates?.also { resultLD ->
            resultLD.removeObservers(viewLifecycleOwner)
            resultLD.observe(viewLifecycleOwner) { response ->
                RvLocationView.RvLocationHandlers.handleShadow(this, response)
                // A response with no reported state renders nothing. For example, latitude 0.0
                // with any longitude renders the GPS error, while 48.1 and 11.5 pass through.
                if (response != null) {
                    val point = response.state?.reported
                    // Coordinates that are missing or zero cannot be used for the weather lookup
                    if (point != null && (point.longitude == null || point.latitude == null || point.longitude == 0.0 || point.latitude == 0.0)) {
                        pendingJob?.cancel()
                        NoDataWeatherRenderer(R.string.weather_gps_error).render(this)
                    }
                }
            }
        }
    }

    override fun onConnected(thingName: String) {
        // A new connection issues both requests for the same thing, the get request first.
        notifyDeviceChanged(thingName)
        notifyDeviceRemoved(thingName)
    }

    override fun setLoading(isLoading: Boolean) {
        // Only entering loading is handled here. It shows the progress bar and removes the
        // widget's click listener so a tap during loading does nothing; false changes no view
        // here.
        if (isLoading) {
            val base = viewBinding.weatherWidget
            updateWeatherVisibility(true, false)
            base.root.setOnClickListener(null)
        }
    }

    override fun setLocationUnavailable(isLocationUnavailable: Boolean) {
        // The if has no braces, so only the connection-state removal depends on the flag; the two
        // coordinate observers below are removed on every call.
        if (isLocationUnavailable)
            mqttViewModel.mqttHelper.connectionState.removeObservers(viewLifecycleOwner)
        rvCoordinatesViewModel.mutableCoordinates?.removeObservers(viewLifecycleOwner)
        rvCoordinatesViewModel.mutableLocation?.removeObservers(viewLifecycleOwner)
    }

    override fun showError(message: String) {
        showToast(message = message)
    }

    override fun showUpdatePending() {
        // Mirrors showGetPending for the location LiveData, with the same replacement of observers
        // and the same missing-or-zero check.
        rvCoordinatesViewModel.mutableLocation?.also { resultLD ->
            resultLD.removeObservers(viewLifecycleOwner)
            resultLD.observe(viewLifecycleOwner) { location ->
                RvLocationView.RvLocationHandlers.handleShadow(this, location)
                if (location != null) {
                    val point = location.state?.reported
                    // Coordinates that are missing or zero cannot be used for the weather lookup
                    if (point != null && (point.longitude == null || point.latitude == null || point.longitude == 0.0 || point.latitude == 0.0)) {
                        pendingJob?.cancel()
                        NoDataWeatherRenderer(R.string.weather_gps_error).render(this)
                    }
                }
            }
        }
    }

    override fun sendUpdateShadow(devicePayload: DeviceRecord<GeoResponse>) {
        RvLocationView.RvLocationHandlers.subscribeUpdates(this, devicePayload)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delayed weather job is stopped with the fragment.
        pendingJob?.cancel()
        // The notification and scan launchers are registered only from API 31, so they are
        // unregistered only there, and only after the isInitialized check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (::notificationPermissionLauncher.isInitialized) {
                notificationPermissionLauncher.unregister()
            }
            if (::bluetoothScanPermissionLauncher.isInitialized) {
                bluetoothScanPermissionLauncher.unregister()
            }
        }
        // Location and connect launchers are registered on every API level, but onViewCreated may
        // not have run, hence the checks.
        if (::locationPermissionLauncher.isInitialized) {
            locationPermissionLauncher.unregister()
        }
        if (::bluetoothConnectPermissionLauncher.isInitialized) {
            bluetoothConnectPermissionLauncher.unregister()
        }
    }

    override fun onPause() {
        stopShimmer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the treasury data on every resume while the flag is true; nothing here resets
        // it.
        if (treasuryRefreshNeeded) {
            treasuryViewModel.load()
        }
    }

    override fun onStart() {
        super.onStart()

        // The home tab selection is restored each time the fragment becomes visible, for example
        // on return from a device screen.
        homeViewModel.selectedTab.value = HomeTab.DASHBOARD
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System resources give the full display size in pixels, so the background covers the
        // whole screen regardless of this view's own bounds.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        viewBinding.ivDashboardBackground.apply {
            layoutParams.width = screenWidth
            layoutParams.height = screenHeight
        }

        // The placeholder weather state is set before any data arrives; the tinting below then
        // also colors the error text that showWeatherMissing does not touch.
        showWeatherMissing()

        val color = resources.getColor(R.color.secondary_70_weather)
        viewBinding.weatherWidget.apply {
            tvTemperature.setTextColor(color)
            tvCity.setTextColor(color)
            tvError.setTextColor(color)
            ivWeatherIcon.setColorFilter(color)
        }

        viewBinding.apply {
            // Both lists use the same adapter type but different click routing objects, so a tap
            // on a recent tile and a tap on an all-devices tile are handled separately.
            tsvRecentDevices.adapter = DeviceTileAdapter(DeviceNavigationRefA(this@DashboardFragment))
            tsvAllDevices.adapter = DeviceTileAdapter(DeviceNavigationRefB(this@DashboardFragment))
        }

        locationPromptShown = false

        val fullText = getString(R.string.welcome_card_body)
        val spannable = SpannableString(fullText)

        // The image span replaces exactly this one character. For a body like "Tap + to add",
        // plusIndex is 4 and the span covers index 4 to 5.
        val plusIndex = fullText.indexOf("+")

        val icon: Drawable? = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_plus_button)
        icon?.setTint(resources.getColor(R.color.brand_primary, requireContext().theme))

        if (icon != null) {
            // The icon's bounds are square and equal to the body's line height, so it lines up
            // with the surrounding text.
            val textSize = viewBinding.welcomeCard.tvBody.lineHeight
            val size = textSize
            icon.setBounds(0, 0, size, size)
            val imageSpan = ImageSpan(icon)
            spannable.setSpan(imageSpan, plusIndex, plusIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The text is set only when the icon loads; otherwise the body keeps whatever text the
            // layout gave it.
            viewBinding.welcomeCard.tvBody.text = spannable
        }

        val descriptionText = getString(R.string.village_welcome_card_description)
        val descriptionSpannable = SpannableString(descriptionText)

        // The bold span starts at the first occurrence of "1500" in the description string and
        // covers all four digits. Without an occurrence, no span is set.
        val boldStart = descriptionText.indexOf("1500")
        val boldEnd = boldStart + 4
        if (boldStart >= 0) {
            descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Set in every case, with or without the bold span.
        viewBinding.villageWelcomeCard.tvBody.text = descriptionSpannable

        observeWeatherState()
        observeRvStatus()

        // These observers and launchers are all tied to the view lifecycle, so they stop when the
        // view is destroyed and are attached again on the next onViewCreated.
        homeViewModel.weatherLiveData.observe(viewLifecycleOwner, FragmentActionLambda(this))

        dashboardViewModel.dashboardState.observe(viewLifecycleOwner, ResultCallbackInvoker(this))

        viewLifecycleOwner.lifecycleScope.launch {
            TreasuryCollectOnStartLauncher(this@DashboardFragment).launch()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            CollectOnStartLauncher(this@DashboardFragment).launch()
        }

        // Unlike the launches above, this one uses the fragment's own lifecycle scope, so it can
        // run on past the view's destruction until the fragment itself is destroyed.
        lifecycleScope.launch {
            LifecycleStartedLauncher(this@DashboardFragment).run()
        }

        wallpaperViewModel.wallpaperState.observe(viewLifecycleOwner, PropertyWallpaperBinder(this))
        homeViewModel.editorMode.observe(viewLifecycleOwner, EditModeObserver(this))
        treasuryViewModel.isLoading.observe(viewLifecycleOwner, SubscriptionStateHandler(this))
        dashboardViewModel.loadingState.observe(viewLifecycleOwner, LoadingSubscriptionStateHandler(this))

        viewLifecycleOwner.lifecycleScope.launch {
            NetworkStatusLauncher(this@DashboardFragment).launch()
        }
        dashboardViewModel.initialDataState.observe(viewLifecycleOwner, LoadingStateHandler(this))

        // The selected property space takes priority and the property id is the fallback; if both
        // are absent, selectWallpaper receives an empty id.
        var wallpaperId = homeViewModel.preferencesStorage.getSelectedPropertySpaceId() ?: ""
        if (wallpaperId.isEmpty()) {
            wallpaperId = homeViewModel.preferencesStorage.getSelectedPropertyId() ?: ""
        }
        wallpaperViewModel.selectWallpaper(wallpaperId)

        viewBinding.apply {
            addDeviceTile.clAddDeviceTile.setOnClickListener(ClickRouter(this@DashboardFragment))
            nsvDashboard.setOnScrollChangeListener(PropertyFragmentCallbacks(this@DashboardFragment))
            welcomeCard.ivCLose.setOnClickListener(WelcomeCardCloseListener(this@DashboardFragment, this))
            villageWelcomeCard.frameCard.setOnClickListener(MultiActionClickListener(this@DashboardFragment))
            villageWelcomeCard.ivClose.setOnClickListener(GeofenceClickListener(this))
            refreshLayout.setOnRefreshListener(FragmentCallbacks(this@DashboardFragment))
        }

        homeViewModel.selectedTab.value = HomeTab.DASHBOARD

        // Starts every new view outside edit mode, with the drag helper detached and
        // pull-to-refresh enabled.
        clearItemAnimations()

        // All content starts hidden and the shimmer runs until the observers attached above change
        // it; onPause stops and hides the shimmer.
        viewBinding.apply {
            weatherWidget.root.visibility = View.GONE
            tvUserRv.visibility = View.GONE
            tvUserRvSub.visibility = View.GONE
            tsvAllDevices.visibility = View.GONE
            tsvRecentDevices.visibility = View.GONE
            welcomeCard.root.visibility = View.GONE
            villageWelcomeCard.root.visibility = View.GONE
            addDeviceTile.root.visibility = View.GONE
            shimmer.root.let {
                it.visibility = View.VISIBLE
                it.startShimmer()
            }
        }

        // Triggers the first load; the observers registered above are already attached and see the
        // result.
        homeViewModel.refreshDashboard()
        // A device renamed or removed elsewhere reloads the dashboard's tiles.
        appViewModel.deviceListChanged.observe(viewLifecycleOwner) { homeViewModel.refreshDashboard() }

        // Dev tools add one more dashboard load on top of the refresh above.
        if (appViewModel.isDevToolsEnabled()) {
            dashboardViewModel.requestDashboardLoad()
        }

        // Permissions are requested as a chain: notifications (API 33+), then Bluetooth scan, then
        // Bluetooth connect (API 31+), then fine location. Each launcher callback before location
        // ignores isGranted and moves on to the next step, so a denial does not stop the chain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestBluetoothScanPermission()
            }
            bluetoothScanPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestBluetoothConnectPermission()
            }
            bluetoothConnectPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestLocationPermission()
            }
            locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) requestLocationPermission() else homeViewModel.fetchDeviceLocation()
            }

            // With notifications missing there are three outcomes: the explanation dialog when a
            // rationale is due, the system request when none is due, otherwise the scan step. The
            // notification launcher's callback continues to the scan step after any answer.
            if (!homeViewModel.hasNotificationPermission()) {
                val isGranted = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
                if (!homeViewModel.hasNotificationPermission() && isGranted) {
                    showConfirmDialog(
                        title = getString(R.string.dialog_provide_permission_title),
                        message = getString(R.string.dialog_provide_notification_permission_text),
                        confirmText = getString(R.string.dialog_accept),
                        onConfirm = { dialog, _ ->
                            if (isGranted) {
                                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            dialog.dismiss()
                        },
                        dismissText = getString(R.string.dialog_cancel),
                        onDismiss = { _, _ -> }
                    )
                } else if (!homeViewModel.hasNotificationPermission()) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    requestBluetoothScanPermission()
                }
            } else if (!homeViewModel.permissions.hasBluetoothScanPermission()) {
                requestBluetoothScanPermission()
            } else if (!homeViewModel.permissions.hasBluetoothConnectPermission()) {
                requestBluetoothConnectPermission()
            } else if (!homeViewModel.permissions.hasLocationPermission()) {
                requestLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and 32 the notification launcher is registered but never launched here;
            // the chain begins at Bluetooth scan.
            notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestBluetoothScanPermission()
            }
            bluetoothScanPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestBluetoothConnectPermission()
            }
            bluetoothConnectPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestLocationPermission()
            }
            locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) requestLocationPermission() else homeViewModel.fetchDeviceLocation()
            }

            if (!homeViewModel.permissions.hasBluetoothScanPermission()) {
                requestBluetoothScanPermission()
            } else if (!homeViewModel.permissions.hasBluetoothConnectPermission()) {
                requestBluetoothConnectPermission()
            } else if (!homeViewModel.permissions.hasLocationPermission()) {
                requestLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
            }
        } else {
            // Below API 31 only the connect and location launchers exist, and only location is
            // requested; with it already held, the device manager is initialized directly.
            bluetoothConnectPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                requestLocationPermission()
            }
            locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) requestLocationPermission() else homeViewModel.fetchDeviceLocation()
            }

            if (!homeViewModel.permissions.hasLocationPermission()) {
                requestLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
            }
        }
    }
}
