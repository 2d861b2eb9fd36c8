/*
 * Runs the hub detail screen. On view creation it reads the hub's name, ids and model number from
 * the fragment arguments, fills the toolbar and detail sections with starting values, attaches
 * click listeners and view-model observers, and then works through the runtime permission chain.
 * On Android 12 and later that chain goes from Bluetooth scan to Bluetooth connect to fine
 * location; earlier versions check only location. At each step the code shows a rationale dialog,
 * launches a request through a launcher registered at construction, or moves on to the next check.
 * Only when the last check passes does it start the device manager and query the hub's setup
 * status with the identifier taken from the arguments.
 */
package com.pelrotix.halo.ui.device.iothub

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.listeners2.ActionClickListener as ClickDispatchListener
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import app.ui.binding.DeviceDetailsBinding4
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import app.util2.showConfirmDialog
import grants.LocationPermissionResultHandler
import app.ui.actions4.BluetoothScanPermissionAction
import app.ui.actions4.CancelDialogHandler
import hubdevice.CellularDataClickListener
import app.ui.actions4.ClearInputAction
import app.ui.actions4.ConfirmDialogHandler
import app.ui.actions4.ConnectionStateAction
import app.ui.actions4.HubStateAction as ConnectionStepAction
import app.ui.actions4.DeviceSaveHandler
import app.ui.actions4.DialogDismissHandler
import app.ui.actions4.FirmwareRowClickListener
import app.ui.actions4.HubConnectionAction
import app.ui.actions4.HubDeviceBaseFragment
import app.ui.actions4.HubRemoveResultHandler
import app.ui.actions4.HubRenameResultHandler
import app.ui.actions4.HubStateAction
import app.ui.actions4.HubUpdateResultHandler
import app.ui.actions4.IconVisibilityAction
import app.ui.actions4.ItemDialogLambda
import app.ui.actions4.LocationPermissionAction
import app.ui.actions4.NeutralDialogHandler
import app.ui.actions4.NicknameChangeConfirmer
import app.ui.actions4.NicknameCheckIconShower
import hubdevice.RemoveDeviceClickListener
import app.ui.actions4.BundleNavClickListener as ResourcesClickListener
import app.ui.actions4.ScrollAlphaListener2
import hubdevice.StatusMessageAction
import hubdevice.UpdateClickListener
import app.ui.actions4.WifiRecordUpdateAction
import symeza.SetupStep
import app.home3.IntentFactory
import hubdevice.CloudServicesClickListener
import app.ui.callbacks.FragmentButtonClickListener
import app.ui.callbacks.FragmentButtonClickListener as FragmentNavClickListener
import app.ui.callbacks.ToolbarMenuListener
import menus.applyIconTint
import androidx.navigation.fragment.NavHostFragment
import permissions.BluetoothScanResultHandler
import results.PermissionResultDispatcher
import tasks.DelayedAction

/**
 * Hub device detail screen.
 *
 * Requests the Bluetooth and location permissions, shows the hub's details and
 * offers device removal and firmware updates.
 */
class HubDeviceFragment : HubDeviceBaseFragment(R.layout.fragment_hub_device) {
    /**
     * Looked up on first use rather than at construction, when the fragment is not yet inside a
     * nav host.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }
    /**
     * Binds the current view again on every read, so it works only while the fragment has a view;
     * requireView throws before onCreateView and after onDestroyView.
     */
    val viewBinding: DeviceDetailsBinding4 get() = DeviceDetailsBinding4.bind(requireView())
    val binding get() = viewBinding
    /**
     * These view models come from the activity scope, so this fragment shares the same instances
     * and their state with other fragments of that activity.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    val hubHomeViewModel: HubHomeViewModel by activityViewModels()
    val hubDataConnectionViewModel: HubDataConnectionViewModel by activityViewModels()
    val updateDeviceViewModel: UpdateDeviceViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    var launchState = SetupStep.FirstLaunch
    var launchHandled = false
    /**
     * Filled from the fragment arguments in onViewCreated; each stays an empty string when its
     * argument is absent.
     */
    var hubDeviceName = ""
    var hubDeviceId = ""
    var hubRegistrationId = ""
    var hubDeviceIdentifier = ""

    /** The hub's identifier, as the permission-result callback reads it. */
    val deviceIdentifier: String
        get() = hubDeviceIdentifier
    var modelNumber = ""
    var setupPageShown = false
    /**
     * Bound to the main looper, so the action posted in onViewCreated runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * All three launchers are registered in field initialisers, which run during construction,
     * because a fragment must register for activity results before it is created; registering
     * later throws IllegalStateException.
     */
    val locationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            LocationPermissionResultHandler(this),
        )

    val bluetoothScanPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            BluetoothScanResultHandler(this),
        )

    val bluetoothConnectPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionResultDispatcher(this, 1),
        )

    /**
     * This is the connect step of the Android 12+ chain, reached after scan is granted.
     * shouldShowRequestPermissionRationale returns true only after an earlier denial that was not
     * permanent. On a retry the explanatory dialog comes first. A first request goes straight to
     * the system prompt. When the permission is already held, the chain moves on to location.
     */
    fun checkBluetoothConnectPermission() {
        val showRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.BLUETOOTH_CONNECT,
            )
        if (!homeViewModel.permissionRegistry.hasBluetoothConnect && showRationale) {
            // Accept launches the connect request and then dismisses the dialog. Cancel runs
            // DismissDialogAction, which requests nothing, so the chain goes no further from this
            // dialog.
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = { dialog, _ ->
                    if (showRationale) {
                        bluetoothConnectPermissionLauncher.launch(
                            Manifest.permission.BLUETOOTH_CONNECT,
                        )
                    } else {
                        startActivity(
                            IntentFactory.actionIntent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                                data =
                                    Uri.fromParts(
                                        "package",
                                        requireActivity().packageName,
                                        null,
                                    )
                            },
                        )
                    }
                    dialog.dismiss()
                },
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = DismissDialogAction,
            )
        } else if (!homeViewModel.permissionRegistry.hasBluetoothConnect) {
            // No rationale is due here: either this is the first request, or the user denied it
            // permanently, in which case the system returns a denial without prompting.
            bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            // Connect is already held, so the chain continues to the location step.
            checkLocationPermission()
        }
    }

    /**
     * This is the last step of the chain on every platform version. If location is missing, it
     * either explains first when a rationale is due or requests directly. If location is held, it
     * fetches the device location and then, when every permission the version needs is present,
     * starts the device manager and checks the hub's setup with hubDeviceIdentifier.
     */
    fun checkLocationPermission() {
        val showRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        if (!homeViewModel.permissionRegistry.hasLocation && showRationale) {
            homeViewModel.fetchDeviceLocation()
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = LocationPermissionAction(this, showRationale),
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = NeutralDialogHandler,
            )
        } else if (!homeViewModel.permissionRegistry.hasLocation) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            homeViewModel.fetchDeviceLocation()
            // From Android 12 the device manager also needs both Bluetooth permissions.
            if (SDK_INT >= Build.VERSION_CODES.S) {
                // If either Bluetooth permission is missing, nothing more happens here: the
                // manager stays uninitialised and setup is not checked.
                if (homeViewModel.permissionRegistry.hasBluetoothConnect &&
                    homeViewModel.permissionRegistry.hasBluetoothScan
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                    hubHomeViewModel.checkSetupStatus(hubDeviceIdentifier)
                }
            } else {
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12, so on earlier
                // versions location alone is enough to start.
                PelrotixDeviceManager.init(requireActivity())
                hubHomeViewModel.checkSetupStatus(hubDeviceIdentifier)
            }
        }
    }

    /**
     * When an error is given, it goes into the string's format argument after a blank line. For
     * example, "timeout" is passed as "\n\ntimeout". A null error passes an empty string, so the
     * base message is shown alone.
     */
    fun showRemovalError(error: String?) {
        val title = getString(R.string.removal_error)
        val message =
            if (error != null) {
                getString(R.string.error_removal_msg, "\n\n$error")
            } else {
                getString(R.string.error_removal_msg, "")
            }

        // The dialog has a single OK button handled by the shared DialogDismissHandler instance;
        // it can also be dismissed without pressing it.
        showConfirmDialog(
            title = title,
            message = message,
            positiveButtonText = getString(R.string.dialog_ok),
            onPositiveClick = DialogDismissHandler.instance,
            isCancelable = true,
        )
    }

    /**
     * Confirm passes control to a DeviceSaveHandler built with this fragment, and cancel goes to
     * the shared ItemDialogLambda instance. The dialog can also be dismissed without choosing
     * either button.
     */
    fun showDeviceRemovalConfirm() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = DeviceSaveHandler(this),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = ItemDialogLambda.instance,
            isCancelable = true,
        )
    }

    /**
     * runCheck chooses what the positive button does. When true, the button reads Confirm and asks
     * the update view model for a check using BLE info. When false, it reads Update device and
     * opens the update screen. A null message shows an empty body.
     */
    fun showUpdateAvailableDialog(
        message: String?,
        runCheck: Boolean,
    ) {
        // The dialog is not cancelable, so the user has to pick a button. Later opens a second,
        // cancelable reminder dialog whose OK goes to ConfirmDialogHandler.
        showConfirmDialog(
            title = getString(R.string.update_available),
            message = message ?: "",
            positiveButtonText = getString(if (runCheck) R.string.confirm else R.string.update_device),
            onPositiveClick = { _, _ ->
                if (runCheck) {
                    updateDeviceViewModel.checkForUpdateWithBleInfo()
                } else {
                    navController.navigate(
                        R.id.action_hubDeviceFragment_to_updateDeviceFragment,
                        null,
                        null,
                    )
                }
            },
            negativeText = getString(R.string.later),
            onNegativeClick = { _, _ ->
                showConfirmDialog(
                    title = getString(R.string.update_later),
                    message = getString(R.string.update_reminder_msg),
                    positiveButtonText = getString(R.string.dialog_ok),
                    onPositiveClick = ConfirmDialogHandler,
                    isCancelable = true,
                )
            },
            isCancelable = false,
        )
    }

    /**
     * The argument fields are read first because the toolbar title, the serial-number row and
     * every checkSetupStatus call below use them. The observers are registered before the
     * permission chain can reach checkSetupStatus.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key leaves the field as an empty string rather
        // than null.
        hubDeviceName = arguments?.getString("device_name") ?: ""
        hubDeviceId = arguments?.getString("device_id") ?: ""
        hubRegistrationId = arguments?.getString("registration_id") ?: ""
        hubDeviceIdentifier = arguments?.getString("device_identifier") ?: ""
        modelNumber = arguments?.getString("model_number") ?: ""

        with(viewBinding.toolbar) {
            menu.applyIconTint()
            // The toolbar background starts fully transparent: alpha 0 on the drawable's 0 to 255
            // scale.
            background.alpha = 0
            setNavigationOnClickListener(FragmentNavClickListener(this@HubDeviceFragment, 1))
            // Reboot, refresh and disconnect are always hidden here. Device name, location, scenes
            // and grouping show only while developer tools are enabled.
            menu.findItem(R.id.reboot_device)?.isVisible = false
            menu.findItem(R.id.refresh_data)?.isVisible = false
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(
                R.id.location,
            )?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(
                R.id.group_with_other,
            )?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.disconnect_from_device)?.isVisible = false
            overflowIcon?.setTint(
                ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme),
            )
            title = hubDeviceName
            setOnMenuItemClickListener(ToolbarMenuListener(this@HubDeviceFragment, 1))
        }

        // These are the starting values, set before any observer below delivers a value: most
        // sections are hidden and status texts show their disconnected or empty states.
        viewBinding.apply {
            deviceName.setInputValue(hubDeviceName)
            location.defaultValue = "Default"
            devicesConnected.visibility = View.GONE
            // Quantity 0 picks the plural form for a count of zero, and the second 0 fills that
            // string's count placeholder.
            devicesConnectedText.text =
                resources.getQuantityString(
                    R.plurals.hub_devices_connected,
                    0,
                    0,
                )
            updateAvailableText.text = getString(R.string.check_update)
            update.visibility = View.GONE
            alert.visibility = View.GONE

            manufacturerInfo.apply {
                tvCompanyNameValue.text = "Acme Antenna Works"
                tvManufacturerValue.text = "Acme Antenna Works"
                // The serial-number row shows the hub identifier from the arguments, while model
                // and firmware show dash placeholders.
                tvSerialNumberValue.text = hubDeviceIdentifier
                tvModelValue.text = getString(R.string.placeholder_dash)
                tvFirmwareValue.text = getString(R.string.placeholder_dash)
            }

            cloudConnection.apply {
                cloudServicesSection.apply {
                    titleText.text = getString(R.string.cloud_services)
                    statusText.text = getString(R.string.not_connected)
                    icon.setImageResource(R.drawable.ic_device_offline)
                    // The cloud-services row and its surrounding container both start hidden.
                    rootLayout.visibility = View.GONE
                }
                layoutContainer.visibility = View.GONE
            }

            dataConnection.apply {
                wifiSection.apply {
                    titleText.text = getString(R.string.wi_fi)
                    statusText.text = getString(R.string.connect_to_wifi)
                    icon.setImageResource(R.drawable.ic_wifi_off_black_24dp)
                }
                // The data-connection container starts hidden, while its Wi-Fi and cellular rows
                // still get their labels and icons.
                container.visibility = View.GONE
                cellularDataSection.apply {
                    titleText.text = getString(R.string.cellular_data)
                    statusText.text = getString(R.string.active)
                    icon.setImageResource(R.drawable.ic_signal_strength)
                }
            }
        }

        viewBinding.apply {
            deviceName.inputTextChanged = NicknameCheckIconShower(this@HubDeviceFragment)
            deviceName.iconClickAction = NicknameChangeConfirmer(this@HubDeviceFragment)

            // The firmware row's listener gets both the binding and this fragment.
            manufacturerInfo.ivFirmware.setOnClickListener(
                FirmwareRowClickListener(
                    this,
                    this@HubDeviceFragment,
                ),
            )
            detailsScroll.setOnScrollChangeListener(ScrollAlphaListener2(this))

            // The toolbar's FragmentNavClickListener is this same class under an alias; both are
            // built with this fragment and 1.
            devicesConnected.setOnClickListener(FragmentButtonClickListener(this@HubDeviceFragment, 1))

            deviceName.inputFocusChangeListener = IconVisibilityAction(deviceName)

            cloudConnection.cloudServicesSection.rootLayout.setOnClickListener(
                CloudServicesClickListener(this@HubDeviceFragment, 1),
            )

            dataConnection.apply {
                wifiSection.rootLayout.setOnClickListener(ClickDispatchListener(this@HubDeviceFragment, 1))

                cellularDataSection.rootLayout.setOnClickListener(
                    CellularDataClickListener(this@HubDeviceFragment, 0),
                )
            }

            resourcesAndRemove.apply {
                btnRemoveDevice.setOnClickListener(RemoveDeviceClickListener(this@HubDeviceFragment, 0))

                tvResources.setOnClickListener(ResourcesClickListener(this@HubDeviceFragment, 0))
            }

            update.setOnClickListener(UpdateClickListener(this@HubDeviceFragment, 0))
        }

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed. A later onViewCreated adds fresh observers rather than piling them up.
        hubHomeViewModel.connectionState.observe(viewLifecycleOwner, ConnectionStateAction(this))
        hubHomeViewModel.connectedHubResult.observe(viewLifecycleOwner, HubConnectionAction(this))
        hubDataConnectionViewModel.connectionStep.observe(viewLifecycleOwner, ConnectionStepAction(this))
        hubDataConnectionViewModel.wifiRecord.observe(viewLifecycleOwner, WifiRecordUpdateAction(this))
        updateDeviceViewModel.isUpdating.observe(viewLifecycleOwner, HubUpdateResultHandler(this))
        hubHomeViewModel.identifierEvent.observe(viewLifecycleOwner, HubRemoveResultHandler(this))
        hubHomeViewModel.setupEvent.observe(viewLifecycleOwner, HubRenameResultHandler(this))
        // setupStateResult carries values that must be consumed. consume() is called on each one,
        // and only a non-null result is handed to a new ConnectionStateAction; a null emission or
        // a null consume result is skipped.
        hubHomeViewModel.setupStateResult.observe(viewLifecycleOwner) { it?.consume()?.let(ConnectionStateAction(this)) }
        hubHomeViewModel.statusMessage.observe(viewLifecycleOwner, StatusMessageAction(this))

        // Runs DelayedAction on the main thread 100 ms after this setup finishes.
        handler.postDelayed(DelayedAction(this, 1), 100)

        // Bluetooth scan, Bluetooth connect and location are requested in turn;
        // once all are granted the device manager starts and the hub's setup is checked.
        if (SDK_INT >= Build.VERSION_CODES.S) {
            // Scan is checked first on Android 12 and later. If scan is already granted, the code
            // skips straight to whichever later step is still missing.
            if (!homeViewModel.permissionRegistry.hasBluetoothScan) {
                val showRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.BLUETOOTH_SCAN,
                    )
                // A rationale is due only after an earlier denial that was not permanent;
                // otherwise the system prompt for scan is launched at once.
                if (!homeViewModel.permissionRegistry.hasBluetoothScan && showRationale) {
                    showConfirmDialog(
                        title = getString(R.string.dialog_provide_permission_title),
                        message = getString(R.string.dialog_provide_bluetooth_permission_text),
                        positiveButtonText = getString(R.string.dialog_accept),
                        onPositiveClick = BluetoothScanPermissionAction(this, showRationale),
                        negativeText = getString(R.string.dialog_cancel),
                        onNegativeClick = CancelDialogHandler,
                    )
                } else if (!homeViewModel.permissionRegistry.hasBluetoothScan) {
                    bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    checkBluetoothConnectPermission()
                }
            } else {
                // Scan is held here. A missing connect permission goes through the connect step,
                // which moves on to location itself once connect is granted.
                if (!homeViewModel.permissionRegistry.hasBluetoothConnect) {
                    checkBluetoothConnectPermission()
                } else {
                    if (!homeViewModel.permissionRegistry.hasLocation) {
                        checkLocationPermission()
                    } else {
                        // Every permission is already held, so the manager starts immediately.
                        PelrotixDeviceManager.init(requireActivity())
                        hubHomeViewModel.checkSetupStatus(hubDeviceIdentifier)
                    }
                }
            }
        } else {
            // Before Android 12 only location is checked, because the Bluetooth scan and connect
            // permissions do not exist on those versions.
            if (!homeViewModel.permissionRegistry.hasLocation) {
                checkLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
                hubHomeViewModel.checkSetupStatus(hubDeviceIdentifier)
            }
        }
    }

    /**
     * A stateless object, so one instance can serve as the click function for any dialog. It is
     * the cancel action of the Bluetooth connect rationale dialog.
     */
    object DismissDialogAction : (android.content.DialogInterface, Int) -> Unit {
        // Cancelling takes no further action.
        override fun invoke(
            dialog: android.content.DialogInterface,
            which: Int,
        ) {
        }
    }
}
