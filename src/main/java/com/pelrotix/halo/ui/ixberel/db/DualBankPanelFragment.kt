/*
 * Shows the panel screen for one device, identified by string navigation arguments, and starts its
 * Bluetooth connection. onCreateView inflates the layout and mounts a Compose refresh control.
 * onViewCreated sets up the toolbar, placeholder texts and the view model observers. It then
 * registers the device and runs a permission chain that ends in PelrotixDeviceManager.init and
 * connectBySerial. The panel's helper classes get this fragment and read or write its state
 * through the alias properties. That state includes refreshInProgress, currentText and
 * deviceIdentifier, and deviceIdentifier must be assigned in onViewCreated before any connect path
 * runs.
 */
package com.pelrotix.halo.ui.ixberel.db

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpPanelBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ixberel.DualBankPanelBaseFragment
import app.ixberel.PanelResultFactoryHandler
import app.ixberel.PanelResultListener
import app.ixberel.PanelClickListener
import app.ixberel.PanelScanClickListener
import app.ixberel.MultiActionClickListener
import app.ixberel.ToolbarClickListener2
import app.ixberel.PanelMenuItemListener
import app.ixberel.PanelBluetoothPermissionDialog
import app.ixberel.DialogNumberAction
import app.ixberel.LocationPermissionDialogAction
import app.ixberel.DialogNumberAction2
import app.ixberel.PanelIconUpdater
import app.ixberel.NicknameChangeLambda
import app.ixberel.PanelInfoLambda
import app.ixberel.EventIgnoringLambda
import app.ixberel.PanelConnectionStateHandler
import app.ixberel.PanelMonitoringDataHandler
import app.ixberel.PanelVisibilityHandler
import app.ixberel.PanelRemovalResultHandler
import app.ixberel.DeviceNameResultHandler
import app.ixberel.PanelStartedCollector
import app.ixberel.DialogCloseAction
import app.ixberel.PanelDialogAction
import app.ixberel.PanelDialogDismissListener
import app.ixberel.PanelConnectPermissionCallback
import app.dropdown.showRefreshStatus
import app.home3.IntentFactory
import app.events.AlertDialogHandler
import app.ixberel.PanelRetryClickListener
import app.util2.LazyProperty
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment

/**
 * The layout id also goes to the base constructor, but onCreateView is overridden and inflates the
 * same layout itself, so that inflation is the view the fragment uses.
 */
class DualBankPanelFragment : DualBankPanelBaseFragment(R.layout.fragment_gp_panel) {
    val viewBinding: FragmentGpPanelBinding by viewBinding(FragmentGpPanelBinding::bind)
    val dualBankViewModel: DualBankHomeViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * A plain field, not Compose state: RenderContent reads it at composition time for isActive
     * and for the refresh gate, so a change alone does not recompose.
     */
    var isVisibleToUser = false
    /**
     * Each argument property reads one key from the arguments bundle. A value of another type
     * throws ClassCastException, and a missing key fails at the cast to a non-null String.
     */
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_name has different class type")
        }
        value as String
    }
    private val deviceId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_id has different class type")
        }
        value as String
    }
    val deviceModelNumber: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) {
            throw ClassCastException("Property model_number has different class type")
        }
        value as String
    }
    private val deviceParentIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
        }
        value as String
    }
    /**
     * The full identifier; only its part before the first ':' is kept in deviceIdentifier for
     * connecting.
     */
    private val deviceIdentifierRaw: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value as String
    }
    private val deviceVariantIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("qr_code_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property qr_code_identifier has different class type")
        }
        value as String
    }
    /**
     * Passed to registerDevice once in onViewCreated and again on every refresh that RenderContent
     * lets through.
     */
    val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }
    /**
     * Reading networkStatusListener before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceInfo: NetworkMonitor
    /**
     * Assigned in onViewCreated; the connect calls in requestLocationPermission and onViewCreated
     * read it, so they must run after that assignment.
     */
    lateinit var deviceIdentifier: String
    /**
     * The NavController is looked up on the first read of navController, once the fragment is
     * attached to a navigation host.
     */
    val bindingLazy = lazy { NavHostFragment.findNavController(this) }
    var currentText = ""
    /**
     * Bound to the main looper, so the delayed resets of refreshInProgress run on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Gate for the refresh callback in RenderContent: a refresh is triggered only while this is
     * false.
     */
    var refreshInProgress = false
    /**
     * Collected by RenderContent as lastUpdated; each new value emitted here recomposes the
     * refresh control.
     */
    val placeholderText = MutableStateFlow("--")

    // The names the panel's helper classes (app.ixberel.Panel*) use for the members above.
    val binding get() = viewBinding
    val registrationId get() = registrationID
    val deviceName4 get() = deviceName
    val originalDeviceName get() = deviceName
    val modelNumber get() = deviceModelNumber
    val navController get() = bindingLazy.value
    val networkStatusListener get() = deviceInfo
    /**
     * Delegating to a property reference makes every read and write of pendingName go straight to
     * currentText.
     */
    var pendingName by this::currentText
    /**
     * Helpers writing isPanelVisible change refreshInProgress, and so open or close the refresh
     * gate.
     */
    var isPanelVisible by this::refreshInProgress
    /**
     * Asks first: the actual removal runs only from PanelDialogAction, after the user confirms.
     */
    fun removeDevice() = showRemovalConfirmation()

    /**
     * The three launchers are registered as field initializers, which the Activity Result API
     * needs, since registration must happen before the fragment is created.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PanelResultFactoryHandler(this))

    val bluetoothScanLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PanelResultListener(this))

    val bluetoothConnectLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PanelConnectPermissionCallback(this))


    companion object {
        // Stops the shimmer animation and removes the placeholder from layout with GONE, not just
        // hiding it.
        fun hideShimmer(binding: ShimmerPlaceholderBinding) {
            val shimmerLayout: ShimmerFrameLayout = binding.shimmerLayout
            shimmerLayout.stopShimmer()
            shimmerLayout.setVisibility(View.GONE)
        }

    }

    @Composable
    fun RenderContent() {
        // collectAsState subscribes this composable to placeholderText, so the shown value follows
        // the flow.
        val value: String = placeholderText.collectAsState().value
        val boolean: Boolean = isVisibleToUser
        showRefreshStatus(
            isActive = boolean,
            isLoading = false,
            lastUpdated = value
        ) {
            // A refresh re-registers the device and reloads monitoring data, then schedules
            // refreshInProgress back to false after 100 ms.
            if (isVisibleToUser && !refreshInProgress) {
                dualBankViewModel.registerDevice(registrationID)
                dualBankViewModel.reloadMonitoringData()

                val runnable = Runnable {
                    refreshInProgress = false
                }

                // The reset runs on mainHandler, so a true set by a helper in the meantime is
                // cleared after the delay.
                mainHandler.postDelayed(
                    runnable,
                    100L
                )
            }
        }
    }

    /**
     * Builds the body from error_removal_msg with one format argument.
     */
    fun showRemovalError(message: String?) {
        showConfirmDialog(
            getString(R.string.removal_error),
            if (message != null) getString(
                R.string.error_removal_msg,
                "\n\n" + message
            ) else getString(R.string.error_removal_msg, ""),
            getString(R.string.dialog_ok),
            DialogCloseAction,
            isCancelable = true
        )
    }

    /**
     * Confirm goes to PanelDialogAction(this) and cancel to PanelDialogDismissListener, and the
     * dialog can be dismissed by tapping outside.
     */
    fun showRemovalConfirmation() {
        showConfirmDialog(
            getString(R.string.device_removal),
            getString(R.string.device_removal_msg),
            getString(R.string.confirm),
            PanelDialogAction(this),
            getString(R.string.dialog_cancel),
            PanelDialogDismissListener,
            isCancelable = true
        )
    }


    /**
     * Second step of the chain on API 31+: ask for BLUETOOTH_CONNECT if missing, else go on to
     * location.
     */
    fun requestBluetoothConnectPermission() {
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this.requireActivity(),
            "android.permission.BLUETOOTH_CONNECT"
        )
        // The rationale dialog is shown only when the permission is missing and the system reports
        // the user denied it before.
        if (!homeViewModel.permissionRegistry.hasConnectPermission() && showRationale) {
            showConfirmDialog(
                getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_bluetooth_permission_text),
                getString(R.string.dialog_accept),
                { dialogInterface, number ->
                    if (showRationale) {
                        // This dialog opens only with showRationale true, so accepting relaunches
                        // the system request.
                        bluetoothConnectLauncher.launch("android.permission.BLUETOOTH_CONNECT")
                    } else {
                        val intent = IntentFactory.actionIntent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS"
                        )
                        intent.data = Uri.fromParts(
                            "package",
                            this@DualBankPanelFragment.requireActivity().packageName,
                            null
                        )
                        startActivity(intent)
                    }
                    dialogInterface.dismiss()
                },
                getString(R.string.dialog_cancel),
                { dialogInterface, number ->
                    AlertDialogHandler.onDialogClick(
                        number,
                        dialogInterface,
                        "dialog"
                    )
                })
        } else if (!homeViewModel.permissionRegistry.hasConnectPermission()) {
            // First ask, or no rationale needed: go straight to the system request, whose result
            // reaches PanelConnectPermissionCallback.
            bluetoothConnectLauncher.launch("android.permission.BLUETOOTH_CONNECT")
        } else {
            // Connect is already granted, so the chain moves on to location.
            requestLocationPermission()
        }
    }


    /**
     * Last step of the chain: ask for ACCESS_FINE_LOCATION, or fetch the location and connect when
     * it is already held.
     */
    fun requestLocationPermission() {
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this.requireActivity(),
            "android.permission.ACCESS_FINE_LOCATION"
        )
        if (!homeViewModel.permissionRegistry.hasLocationPermission() && showRationale) {
            // The location fetch is started before the rationale dialog, whatever the user picks
            // there.
            homeViewModel.fetchDeviceLocation()
            showConfirmDialog(
                getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_location_permission_text),
                getString(R.string.dialog_accept),
                LocationPermissionDialogAction(this, showRationale),
                getString(R.string.dialog_cancel),
                DialogNumberAction2
            )
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            // Result goes to PanelResultFactoryHandler through locationPermissionLauncher.
            locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            homeViewModel.fetchDeviceLocation()
            // On API 31+ the device manager is initialised only when both Bluetooth permissions
            // are already held. This granted path then calls connectBySerial, like the
            // matching branches in onViewCreated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeViewModel.permissionRegistry
                        .hasConnectPermission() && homeViewModel.permissionRegistry
                        .hasScanPermission()
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                    dualBankViewModel.connectBySerial(deviceIdentifier)
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
                dualBankViewModel.connectBySerial(deviceIdentifier)
            }
        }
    }

    override
    fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated manually so the ComposeView can get its content before the view is returned.
        val view = layoutInflater.inflate(R.layout.fragment_gp_panel, viewGroup, false)
        var composeView = view.findViewById<ComposeView>(R.id.refresh_control_compose_view)
        // RenderContent is composed inside the refresh_control_compose_view slot of the inflated
        // layout.
        composeView.setContent {
            this@DualBankPanelFragment.RenderContent()
        }
        return view
    }


    override
    fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = viewBinding
        val toolbar = binding.toolbar
        MenuHelper.prepare(toolbar.getMenu())
        // Alpha 0 makes the toolbar background fully transparent.
        toolbar.getBackground().setAlpha(0)
        toolbar.setNavigationOnClickListener(ToolbarClickListener2(toolbar, 0))
        // refresh_data and reboot_device are always hidden; device_name, location, scenes and
        // group_with_other show only when dev tools are enabled.
        var item: MenuItem? = toolbar.getMenu().findItem(R.id.refresh_data)
        if (item != null) {
            item.setVisible(false)
        }
        item = toolbar.getMenu().findItem(R.id.device_name)
        if (item != null) {
            item.setVisible(appViewModel.isDevToolsEnabled())
        }
        item = toolbar.getMenu().findItem(R.id.location)
        if (item != null) {
            item.setVisible(appViewModel.isDevToolsEnabled())
        }
        item = toolbar.getMenu().findItem(R.id.scenes)
        if (item != null) {
            item.setVisible(appViewModel.isDevToolsEnabled())
        }
        item = toolbar.getMenu().findItem(R.id.group_with_other)
        if (item != null) {
            item.setVisible(appViewModel.isDevToolsEnabled())
        }
        item = toolbar.getMenu().findItem(R.id.reboot_device)
        if (item != null) {
            item.setVisible(false)
        }
        // The overflow icon is tinted to primaryB_87 with the current theme.
        val icon = toolbar.getOverflowIcon()
        if (icon != null) {
            icon.setTint(
                ResourcesCompat.getColor(
                    toolbar.getResources(),
                    R.color.primaryB_87,
                    requireContext().getTheme()
                )
            )
        }
        toolbar.setTitle(this.deviceName)
        toolbar.setOnMenuItemClickListener(PanelMenuItemListener(this))
        val panelBinding = viewBinding
        // The nickname field starts with the navigation name, and its icon stays hidden until the
        // text changes.
        panelBinding.deviceNameInput.setInputValue(this.deviceName)
        panelBinding.deviceNameInput.setIconVisible(false)
        val placeholder: String = getString(R.string.placeholder_dash)
        panelBinding.valueText.setText(placeholder)
        panelBinding.secondaryValueText.setText(getString(R.string.placeholder_dash))
        val defaultMessage: String = getString(R.string.default_msg)
        panelBinding.messageSelector.setSelectedValue(defaultMessage)
        panelBinding.actionsLayout.statusView.setVisibility(View.GONE)
        panelBinding.infoLayout.valueText.setText(getString(R.string.placeholder_dash))
        // Each observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // and a recreated view does not add a duplicate.
        dualBankViewModel.registrationResult
            .observe(getViewLifecycleOwner(), PanelInfoLambda(this))
        dualBankViewModel.connectionStateEvents
            .observe(getViewLifecycleOwner(), EventIgnoringLambda)
        dualBankViewModel.connectionState
            .observe(getViewLifecycleOwner(), PanelConnectionStateHandler(this))
        dualBankViewModel.monitoringData
            .observe(getViewLifecycleOwner(), PanelMonitoringDataHandler(this))
        dualBankViewModel.refreshing
            .observe(getViewLifecycleOwner(), PanelVisibilityHandler(this))
        dualBankViewModel.resultMessage
            .observe(getViewLifecycleOwner(), PanelRemovalResultHandler(this))
        dualBankViewModel.nicknameSaved
            .observe(getViewLifecycleOwner(), DeviceNameResultHandler(this))
        // PanelStartedCollector runs as a coroutine in the view's lifecycle scope and is cancelled
        // with the view.
        getViewLifecycleOwner().lifecycleScope.launch(block = PanelStartedCollector(this))
        binding.actionButton.setOnClickListener(PanelRetryClickListener(this))
        binding.actionsLayout.primaryButton.setOnClickListener(PanelClickListener(this, 0))
        binding.actionsLayout.secondaryButton.setOnClickListener(PanelScanClickListener(this, 0))
        binding.deviceNameInput.setInputTextChanged(PanelIconUpdater(this))
        binding.deviceNameInput.setIconClickAction(NicknameChangeLambda(this))
        binding.infoLayout.actionButton.setOnClickListener(MultiActionClickListener(this, 0))
        // Initial reset of the refresh gate, 100 ms after setup, through the main looper.
        mainHandler.postDelayed({
            refreshInProgress = false
        }, 100L)

        // The device identifier is the part of the raw identifier before the first ':'
        this.deviceIdentifier = deviceIdentifierRaw.split(":").get(0)
        // The device is registered before, and apart from, any permission check, so registration
        // still happens if every permission is refused.
        dualBankViewModel.registerDevice(registrationID)

        // On API 31+ the chain is scan, then connect, then location, then connect by serial.
        // Example: with scan and connect held but location never asked, requestLocationPermission
        // finds no rationale and launches the system request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!homeViewModel.permissionRegistry.hasScanPermission()) {
                val showScanRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this.requireActivity(),
                    "android.permission.BLUETOOTH_SCAN"
                )

                // With rationale, the accept action is PanelBluetoothPermissionDialog, and
                // DialogNumberAction handles cancel.
                if (!homeViewModel.permissionRegistry.hasScanPermission() && showScanRationale) {
                    showConfirmDialog(
                        getString(R.string.dialog_provide_permission_title),
                        getString(R.string.dialog_provide_bluetooth_permission_text),
                        getString(R.string.dialog_accept),
                        PanelBluetoothPermissionDialog(this, showScanRationale),
                        getString(R.string.dialog_cancel),
                        DialogNumberAction
                    )
                } else if (!homeViewModel.permissionRegistry.hasScanPermission()) {
                    bluetoothScanLauncher.launch("android.permission.BLUETOOTH_SCAN")
                } else {
                    requestBluetoothConnectPermission()
                }
            } else if (!homeViewModel.permissionRegistry.hasConnectPermission()) {
                // Scan is held, so requestBluetoothConnectPermission either asks for connect or
                // moves on to location.
                requestBluetoothConnectPermission()
            } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
                requestLocationPermission()
            } else {
                // All three permissions are held: initialise the device manager, then connect
                // using the identifier cut at the first ':'.
                PelrotixDeviceManager.init(this.requireActivity())
                dualBankViewModel.connectBySerial(deviceIdentifier)
            }
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            // Below API 31 only location is checked; no Bluetooth runtime permission is requested
            // there.
            requestLocationPermission()
        } else {
            // Same ending as the API 31+ path: initialise the device manager, then
            // connectBySerial.
            PelrotixDeviceManager.init(this.requireActivity())
            dualBankViewModel.connectBySerial(deviceIdentifier)
        }


    }


}
