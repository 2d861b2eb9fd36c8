/*
 * Shows one dual-bank controller screen. It reads the device's name, ids and model from the
 * fragment arguments, fills the toolbar, name field and value rows with placeholders, and attaches
 * switch, click and LiveData handlers that each receive this fragment. After registering the
 * device with the activity-scoped view model, onViewCreated enters a permission chain run through
 * three result launchers and rationale dialogs. Each launcher callback calls the next step's
 * method, and a fully granted chain ends by initializing the device manager and connecting by
 * serial. A Compose refresh control reads placeholderFlow, and a tap on it can register the device
 * again and reload monitoring data.
 */
package com.pelrotix.halo.ui.ixberel.db

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import app.ixberel.DualBankControllerBaseFragment
import app.ixberel.InverterSwitchListener
import app.ixberel.BoostSwitchListener
import app.ixberel.ToolbarClickListener
import app.ixberel.ControllerMenuListener
import app.ixberel.ControllerBluetoothPermissionDialog
import app.ixberel.DialogCancelLambda
import app.ixberel.ControllerLocationPermissionDialog
import app.ixberel.DialogDismissLambdaB
import app.ixberel.ControllerCheckIconAction
import app.ixberel.ControllerNicknameCheckAction
import app.ixberel.ControllerStateUpdater
import app.ixberel.IgnoreStateAction
import app.ixberel.ControllerConnectionStateHandler
import app.ixberel.MonitoringDataLambda
import app.ixberel.ControllerEnabledLambda
import app.ixberel.ControllerRemovalResultLambda
import app.ixberel.ControllerDeviceNameResultHandler
import app.ixberel.ControllerLifecycleCollector
import app.ixberel.BatteryDialogDismissListener
import app.ixberel.ControllerNameConfirmListener
import app.ixberel.SilentDialogListener

import app.home3.IntentFactory
import app.dropdown.showRefreshStatus
import app.ui.handlers.SettingsClickListener
import app.ixberel.ControllerRetryClickListener
import app.device.ui.DualBankClickListener
import actions.DualBankScrollAction
import clicks.FragmentActionClickListener
import clicks.MultiClickListener
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment
import app.util2.LazyProperty
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog as showAlertDialog

import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpControllerBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel

/**
 * The layout id given to the base class is the same one that onCreateView inflates and that
 * viewBinding binds to.
 */
class DualBankControllerFragment : DualBankControllerBaseFragment(R.layout.fragment_gp_controller) {

    /**
     * Binds to the view that onCreateView returns, so it can only be read while that view exists.
     */
    private val viewBinding by viewBinding(FragmentGpControllerBinding::bind)

    /**
     * All three view models are scoped to the activity, so their state outlives this fragment and
     * is shared with the activity's other fragments.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    private val dualBankHomeViewModel: DualBankHomeViewModel by activityViewModels()
    /**
     * Each argument field is read through a reader class that throws when the bundle holds a value
     * of the wrong type.
     */
    val deviceName: String by LazyProperty(DeviceNameArgumentReader())
    val deviceId: String by LazyProperty(DeviceIdArgumentReader())
    val deviceModelNumber: String by LazyProperty(ModelNumberArgumentReader())
    /**
     * May carry a suffix after a colon; onViewCreated keeps only the part before the first colon,
     * in deviceIdentifier.
     */
    private val deviceIdentifierRaw: String by LazyProperty(DeviceIdentifierArgumentReader())
    private val deviceVariantIdentifier: String by LazyProperty(QrCodeIdentifierArgumentReader())
    val registrationID: String by LazyProperty(RegistrationIdArgumentReader())
    /**
     * Resolved on first use, which needs this fragment to be hosted in a NavHostFragment.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }
    var registrationIdCache = ""
    /**
     * This is lateinit, so reading it through networkStatusListener before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cachedBinding: NetworkMonitor
    /**
     * Gates the refresh control: the control shows as active, and a tap on it acts, only while
     * this is true.
     */
    var permissionRequestPending = false
    private var removalPending = false
    /**
     * While this is true, taps on the refresh control do nothing.
     */
    var refreshInProgress = false
    /**
     * Assigned in onViewCreated before the permission chain starts; connectBySerial reads it on
     * every path that connects.
     */
    lateinit var deviceIdentifier: String
    /**
     * Starts at "--" and feeds the refresh control's lastUpdated text; each new value emitted
     * recomposes the control.
     */
    val placeholderFlow = MutableStateFlow("--")

    // The names the controller's helper classes (app.ixberel.Controller*, the switch listeners) use.
    val binding get() = viewBinding
    val registrationId get() = registrationID
    val dualBankViewModel get() = dualBankHomeViewModel
    /** The permission state that the Bluetooth permission result refreshes and reads. */
    val permissionViewModel get() = homeViewModel
    val originalName get() = deviceName
    /**
     * Each read wraps navController in an already-initialized Lazy, so reading this forces the nav
     * controller lookup.
     */
    val contextLazy get() = lazyOf(navController)
    val networkStatusListener get() = cachedBinding

    /** False while the switches are set from the device's data, so their listeners send nothing. */
    var dataReady = true
    /**
     * Delegates to dataReady through a property reference, so both names read and write the same
     * field.
     */
    var switchListenerEnabled by this::dataReady
    /**
     * This and navigateToQuickScanPairing open the same removal confirmation dialog.
     */
    fun showRemoveDeviceDialog() = confirmDeviceRemoval()

    /** The secondary button under the resources (SettingsClickListener kind 1): asks to remove the controller. */
    fun navigateToQuickScanPairing() = confirmDeviceRemoval()
    /**
     * Bound to the main looper, so the delayed scroll actions posted here run on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    private val deviceParentIdentifier: String by LazyProperty(ParentIdentifierArgumentReader())

    /**
     * Used by requestLocationPermission when no rationale is due, whether this is the first
     * request or the user chose not to be asked again.
     */
    val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Only a grant goes on to the Bluetooth connect step: after a denial, the connect
            // step would ask for location again, and again.
            homeViewModel.fetchDeviceLocation()
        }
        // A grant re-enters the connect step, which passes on to requestLocationPermission. That
        // call now finds location granted and connects, on Android 12 and later only if both
        // Bluetooth permissions are granted too.
        if (granted) requestBluetoothConnectPermission()
    }

    /**
     * Launched from onViewCreated when scan permission is missing and no rationale is due.
     */
    val bluetoothScanPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Initializes the device manager as soon as scanning is allowed; the end of the chain
            // initializes it again before connecting.
            PelrotixDeviceManager.init(requireActivity())
        }
        // Runs after a denial too, so the connect and location steps are still requested.
        requestBluetoothConnectPermission()
    }

    /**
     * A denial stops the chain here, with nothing further requested and no connection.
     */
    private val bluetoothConnectPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            requestLocationPermission()
        }
    }

    @Composable
    private fun RefreshControlContent() {
        // Subscribing through collectAsState recomposes this content whenever placeholderFlow
        // emits.
        val currentPlaceholder by placeholderFlow.collectAsState()
        showRefreshStatus(
            isActive = permissionRequestPending,
            isLoading = false,
            lastUpdated = currentPlaceholder,
            didTapRefresh = {
                if (permissionRequestPending && !refreshInProgress) {
                    // Registration and reload are skipped while a refresh is in progress, so
                    // repeated taps do not stack requests.
                    dualBankHomeViewModel.registerDevice(registrationID)
                    dualBankHomeViewModel.reloadMonitoringData()
                    // Posts the same delayed scroll action that onViewCreated posts at setup.
                    uiHandler.postDelayed(DualBankScrollAction(this), 100L)
                }
            }
        )
    }

    /**
     * Second step of the chain, with three outcomes. If a rationale is due, a dialog's accept
     * button launches the request. If not, the request is launched directly. If the permission is
     * already granted, the chain moves on to requestLocationPermission.
     */
    fun requestBluetoothConnectPermission() {
        // Holds the result of shouldShowRequestPermissionRationale, which is true after an earlier
        // denial that still allows asking, not whether the permission is granted.
        val hasBluetoothConnectPermission =
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), BLUETOOTH_CONNECT)
        if (!homeViewModel.permissionRegistry.isBluetoothConnectGranted() && hasBluetoothConnectPermission) {
            showAlertDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = { dialog, _ ->
                    if (hasBluetoothConnectPermission) {
                        // The request's result arrives in bluetoothConnectPermissionLauncher,
                        // which moves to location only on a grant.
                        bluetoothConnectPermissionLauncher.launch(BLUETOOTH_CONNECT)
                    } else {
                        startActivity(IntentFactory.actionIntent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", requireActivity().packageName, null)
                        })
                    }
                    dialog.dismiss()
                },
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = DismissDialogAction,
            )
        } else if (!homeViewModel.permissionRegistry.isBluetoothConnectGranted()) {
            bluetoothConnectPermissionLauncher.launch(BLUETOOTH_CONNECT)
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Third step of the chain, built like the connect step, with the connection at the end of its
     * granted branch.
     */
    fun requestLocationPermission() {
        val hasLocationPermission =
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), ACCESS_FINE_LOCATION)
        if (!homeViewModel.permissionRegistry.isLocationGranted() && hasLocationPermission) {
            // Location is fetched before the rationale dialog appears, while the permission is
            // still missing.
            homeViewModel.fetchDeviceLocation()
            showAlertDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = ControllerLocationPermissionDialog(this, hasLocationPermission),
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = DialogDismissLambdaB,
            )
        } else if (!homeViewModel.permissionRegistry.isLocationGranted()) {
            // A grant returns through locationPermissionLauncher, which re-enters the connect step
            // and comes back here into the granted branch.
            locationPermissionLauncher.launch(ACCESS_FINE_LOCATION)
        } else {
            homeViewModel.fetchDeviceLocation()
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from Android 12
            // (API 31), so older devices connect here without checking them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val hasAllBluetoothPermissions =
                    homeViewModel.permissionRegistry.isBluetoothConnectGranted() &&
                        homeViewModel.permissionRegistry.isBluetoothScanGranted()
                // On Android 12 and later, a missing Bluetooth permission at this point leaves the
                // device unconnected, and no further request is made.
                if (hasAllBluetoothPermissions) {
                    PelrotixDeviceManager.init(requireActivity())
                    dualBankHomeViewModel.connectBySerial(deviceIdentifier)
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
                dualBankHomeViewModel.connectBySerial(deviceIdentifier)
            }
        }
    }

    /**
     * The exception text becomes the string's format argument after a blank line. For example,
     * "timeout" is passed as "\n\ntimeout", while a null message passes an empty string, so the
     * resource text shows alone.
     */
    fun showRemovalError(exceptionMessage: String?) {
        val title = getString(R.string.removal_error)
        val errorMessage = exceptionMessage?.let {
            getString(R.string.error_removal_msg, "\n\n$it")
        } ?: getString(R.string.error_removal_msg, "")

        showAlertDialog(
            title = title,
            message = errorMessage,
            positiveButtonText = getString(R.string.dialog_ok),
            onPositiveClick = BatteryDialogDismissListener,
            isCancelable = true
        )
    }

    /**
     * Cancelable, so pressing back or tapping outside closes the dialog without calling
     * ControllerNameConfirmListener.
     */
    private fun confirmDeviceRemoval() {
        showAlertDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = ControllerNameConfirmListener(this),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = SilentDialogListener,
            isCancelable = true
        )
    }

    /**
     * Inflates the layout by hand so the ComposeView gets its content before the view is returned;
     * viewBinding later binds to this same view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gp_controller, container, false)
        view.findViewById<ComposeView>(R.id.refresh_control_compose_view).setContent {
            RefreshControlContent()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar) {
            MenuHelper.prepare(menu)
            // Zero alpha hides the toolbar's background drawable while its title, icons and menu
            // stay visible.
            background.alpha = 0
            setNavigationOnClickListener(
                ToolbarClickListener(
                    this,
                    0
                )
            )

            // findItem returns null for an id not in the menu, and the safe call then skips it.
            // Refresh and reboot are always hidden, and the next four items show only when dev
            // tools are enabled.
            menu.findItem(R.id.refresh_data)?.isVisible = false
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.reboot_device)?.isVisible = false

            overflowIcon?.setTint(
                ResourcesCompat.getColor(
                    resources,
                    R.color.primaryB_87,
                    requireContext().theme
                )
            )
            title = deviceName
            setOnMenuItemClickListener(ControllerMenuListener(this@DualBankControllerFragment))
        }

        // The name field starts with the name argument and no icon; ControllerCheckIconAction,
        // attached below, reacts to later edits.
        viewBinding.deviceNameInput.setInputValue(deviceName)
        viewBinding.deviceNameInput.setIconVisible(false)

        // Each value row shows the dash placeholder until other code writes real data into it.
        viewBinding.param1Value.text =
            getString(R.string.placeholder_dash)
        viewBinding.batteriesValue.text =
            getString(R.string.placeholder_dash)

        viewBinding.panelsValue.text =
            getString(R.string.placeholder_dash)
        viewBinding.manufacturerInfo.valueText.text =
            getString(R.string.placeholder_dash)

        viewBinding.enableInverter.label.text =
            getString(R.string.inverter)
        viewBinding.enableBoost.label.text =
            getString(R.string.activate_boost)
        viewBinding.locationSelect.setSelectedValue(getString(R.string.default_msg))
        viewBinding.resourcesAndRemove.headerView.visibility =
            View.GONE

        // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed, and
        // a recreated view adds fresh observers. ObserverAdapter wraps each handler so it can
        // serve as an Observer.
        dualBankHomeViewModel.registrationResult.observe(
            viewLifecycleOwner,
            ObserverAdapter(ControllerStateUpdater(this))
        )
        dualBankHomeViewModel.connectionStateEvents.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                IgnoreStateAction
            )
        )
        dualBankHomeViewModel.connectionState.observe(
            viewLifecycleOwner,
            ObserverAdapter(ControllerConnectionStateHandler(this))
        )
        dualBankHomeViewModel.monitoringData.observe(
            viewLifecycleOwner,
            ObserverAdapter(MonitoringDataLambda(this))
        )
        dualBankHomeViewModel.refreshing.observe(
            viewLifecycleOwner,
            ObserverAdapter(ControllerEnabledLambda(this))
        )
        dualBankHomeViewModel.resultMessage.observe(
            viewLifecycleOwner,
            ObserverAdapter(ControllerRemovalResultLambda(this))
        )
        dualBankHomeViewModel.nicknameSaved.observe(
            viewLifecycleOwner,
            ObserverAdapter(ControllerDeviceNameResultHandler(this))
        )

        // The collector runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = ControllerLifecycleCollector(this))

        viewBinding.enableInverter.gpsSwitch.setOnCheckedChangeListener(InverterSwitchListener(this))
        viewBinding.enableBoost.gpsSwitch.setOnCheckedChangeListener(BoostSwitchListener(this))
        viewBinding.errorStatusText.setOnClickListener(ControllerRetryClickListener(this))
        // Each click listener receives this fragment and an integer kind, which is passed to it
        // unchanged.
        viewBinding.resourcesAndRemove.primaryButton.setOnClickListener(
            MultiClickListener(
                this,
                1
            )
        )

        viewBinding.resourcesAndRemove.secondaryButton.setOnClickListener(
            SettingsClickListener(
                this,
                1
            )
        )

        viewBinding.deviceNameInput.setInputTextChanged(ControllerCheckIconAction(this))
        viewBinding.deviceNameInput.setIconClickAction(ControllerNicknameCheckAction(this))

        viewBinding.manufacturerInfo.infoButton.setOnClickListener(
            FragmentActionClickListener(
                this,
                2
            )
        )

        viewBinding.devicesConnectedLayout.setOnClickListener(
            DualBankClickListener(
                this,
                1
            )
        )

        // Runs the scroll action once on the main thread, 100 ms after setup.
        uiHandler.postDelayed(DualBankScrollAction(this), 100L)
        // Keeps the text before the first colon, so "ABC123:7" gives "ABC123", a value without a
        // colon is kept whole, and an empty value gives an empty identifier. This must run before
        // any branch below can reach connectBySerial.
        deviceIdentifier = deviceIdentifierRaw.split(":")[0]
        // Registration is requested before any permission, so it does not wait on the chain.
        dualBankHomeViewModel.registerDevice(registrationID)

        // On Android 12 and later, the order is scan, then connect, then location, and finally
        // init and connect. Below 12, only location is checked. connectBySerial is reached from
        // the two all-granted branches, and the permission paths also end in init and connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // When scan permission is missing, a due rationale shows a dialog, and otherwise
            // bluetoothScanPermissionLauncher requests the permission directly.
            if (!homeViewModel.permissionRegistry.isBluetoothScanGranted()) {
                val hasBluetoothScanPermission =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        BLUETOOTH_SCAN
                    )
                if (!homeViewModel.permissionRegistry.isBluetoothScanGranted() && hasBluetoothScanPermission) {
                    showAlertDialog(
                        title = getString(R.string.dialog_provide_permission_title),
                        message = getString(R.string.dialog_provide_bluetooth_permission_text),
                        positiveButtonText = getString(R.string.dialog_accept),
                        onPositiveClick = ControllerBluetoothPermissionDialog(
                            this,
                            hasBluetoothScanPermission
                        ),
                        negativeText = getString(R.string.dialog_cancel),
                        onNegativeClick = DialogCancelLambda,
                    )
                } else if (!homeViewModel.permissionRegistry.isBluetoothScanGranted()) {
                    // The launcher's callback goes on to the connect step whatever the result.
                    bluetoothScanPermissionLauncher.launch(BLUETOOTH_SCAN)
                } else {
                    requestBluetoothConnectPermission()
                }
            } else if (!homeViewModel.permissionRegistry.isBluetoothConnectGranted()) {
                // When scan permission is granted, the chain starts at its first missing step, so
                // steps already granted are not requested again.
                requestBluetoothConnectPermission()
            } else if (!homeViewModel.permissionRegistry.isLocationGranted()) {
                requestLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
                dualBankHomeViewModel.connectBySerial(deviceIdentifier)
            }
        } else if (!homeViewModel.permissionRegistry.isLocationGranted()) {
            // Below Android 12, the granted branch of requestLocationPermission connects without
            // any Bluetooth check.
            requestLocationPermission()
        } else {
            PelrotixDeviceManager.init(requireActivity())
            dualBankHomeViewModel.connectBySerial(deviceIdentifier)
        }
    }

    companion object {
        /**
         * Stops the shimmer animation, then removes the placeholder from layout. It needs no
         * fragment instance, so it works on any ShimmerPlaceholderBinding.
         */
        fun hideShimmer(binding: ShimmerPlaceholderBinding) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.setVisibility(View.GONE)
        }
    }
}
