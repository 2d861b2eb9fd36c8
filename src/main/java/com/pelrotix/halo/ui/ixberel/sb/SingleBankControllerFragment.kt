/*
 * Shows and controls one single-bank device: it fills the screen with placeholders, binds
 * view-model LiveData to helper listener classes, and then connects to the device once the needed
 * runtime permissions are held. The arguments give the device's name, ids and registration id, and
 * the part of device_identifier before the first colon becomes deviceIdentifier for every connect
 * call. On Android 12 and later, onViewCreated runs a permission chain of Bluetooth scan, then
 * Bluetooth connect (requestBluetoothPermission), then location (requestLocationPermission). Below
 * Android 12 only location is checked. The chain ends in the device manager's init and
 * connectDevice. The refresh control is a Compose view that reads statusFlow and the refreshing
 * and paused flags.
 */
package com.pelrotix.halo.ui.ixberel.sb

import android.content.Intent
import androidx.core.view.MenuCompat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpControllerBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.app.permissions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ui.actions2.ControllerFragmentBase
import app.ui.actions2.ToolbarNavigationClickListener
import app.ui.actions2.FragmentMenuItemHandler
import app.ui.actions2.ResourceNavClickListener
import app.ui.actions2.FragmentClickHandler
import app.ui.actions2.FragmentStepClickHandler
import app.ui.actions2.SingleBankControllerBluetoothPermissionListener
import app.ui.actions2.SingleBankControllerLocationPermissionListener
import app.ui.actions2.ControllerSaveNameAction
import app.ui.actions2.SingleBankControllerCheckIconAction
import app.ui.actions2.SingleBankControllerNicknameAction
import app.ui.actions2.ControllerInfoObserver
import app.ui.actions2.SilentConnectionStateListener
import app.ui.actions2.ControllerConnectionStateHandler
import app.ui.actions2.ControllerStatusUpdater
import app.ui.actions2.ControllerBooleanListener
import app.ui.actions2.ControllerRemovalResultListener
import app.ui.actions2.ControllerNameResultListener
import app.ui.actions2.ControllerStateCoroutine
import app.ui.actions2.BluetoothConnectPermissionCallback
import app.ui.actions3.FragmentActionClickListener
import app.ui.actions3.FragmentClickListener
import app.dropdown.showRefreshStatus
import app.util2.LazyProperty
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import app.permissions.PermissionResultHandler
import app.scan.ScanPermissionCallback
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue

class SingleBankControllerFragment : ControllerFragmentBase(R.layout.fragment_gp_controller) {

    /**
     * The delegate binds through FragmentGpControllerBinding::bind to the fragment's view, so it
     * is usable only while that view exists, from onViewCreated until the view is destroyed.
     */
    private val viewBinding: FragmentGpControllerBinding by viewBinding(FragmentGpControllerBinding::bind)

    /**
     * These are activity-scoped, so every fragment in the same activity shares them and they
     * outlive a recreation of this fragment.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    val singleBankViewModel: SingleBankHomeViewModel by activityViewModels()
    /**
     * Reading it through networkStatusListener before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cachedState: NetworkMonitor

    // Each argument must be present and hold a String.
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        // Null passes this check, so a missing key or a null arguments bundle reaches the cast
        // below and fails there instead of yielding a default. A wrong type, such as device_name
        // stored as the Int 5, throws ClassCastException here.
        if (value != null && value !is String) {
            throw ClassCastException("Property device_name has different class type")
        }
        value as String
    }
    val deviceId: String by LazyProperty { thisRef: Fragment ->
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
     * Only the text before the first colon is used, as deviceIdentifier, which onViewCreated sets.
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
    private val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }

    /**
     * Being lazy, findNavController runs on first use, when the fragment is attached to a
     * navigation host; calling it during construction would throw.
     */
    val navController: NavController by lazy { findNavController() }
    var lastDeviceId: String = ""

    /**
     * Its value is passed as lastUpdated to the refresh control, and collectAsState recomposes
     * that control whenever a new string is emitted. It shows "--" until then.
     */
    private val statusFlow = MutableStateFlow("--")
    /**
     * Both flags gate the refresh callback in showContent. With their start values, refreshing
     * false and paused false, a refresh request does nothing.
     */
    var refreshing = false
    var paused = false
    /**
     * It is assigned in onViewCreated. Each connectDevice call that reads it runs after that
     * assignment, including the delayed posts, which run only after onViewCreated returns.
     */
    lateinit var deviceIdentifier: String

    // The names the controller's helper classes (app.ui.actions2.Controller*) use for the members here.
    val binding get() = viewBinding
    val registrationId get() = registrationID
    /**
     * This accessor reads the lateinit cachedState, so calling it too early throws.
     */
    val networkStatusListener get() = cachedState
    val lastUpdated get() = statusFlow

    /**
     * Because it is bound to the main looper, the delayed connect calls run on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())

    // Permission request launchers for BLE and location access.
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 3))

    companion object {
    // GONE, not INVISIBLE, so the placeholder also gives up its layout space after the shimmer
    // animation stops.
    fun hideShimmer(shimmer: ShimmerPlaceholderBinding) {
        shimmer.shimmerLayout.apply {
            stopShimmer()
            visibility = View.GONE
        }
    }
    }

    // Register activity result callback for the Bluetooth scan permission
    val scanPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ScanPermissionCallback(this))

    private val bluetoothPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            BluetoothConnectPermissionCallback(this),
        )

    /**
     * This is the second step of the chain on Android 12 and later. If BLUETOOTH_CONNECT is
     * missing, it asks with a rationale dialog or directly. If the permission is held, it moves on
     * to the location step.
     */
    fun requestBluetoothPermission() {
        val shouldShowRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                "android.permission.BLUETOOTH_CONNECT",
            )
        // Permission has not been granted and must be requested.
        if (!homeViewModel.permissions.hasBluetoothConnect() && shouldShowRationale) {

            // Provide an additional rationale to the user. This is recommended if the user
            // has denied the permission, and provides an explanation of why the app requires it.
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = { dialog, _ ->
                    if (shouldShowRationale) {
                        bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT")
                    } else {
                        // Direct user to settings if they refuse permission again
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // A "package" URI with this app's package name makes the settings
                                // screen open this app's own details page.
                                data = Uri.fromParts("package", requireActivity().packageName, null)
                            }
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = { dialog, _ -> dialog.dismiss() },
            )
        } else if (!homeViewModel.permissions.hasBluetoothConnect()) {
            bluetoothPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT")

        } else {
            // The permission is already held, so the chain goes on to the location step, which
            // ends in connecting.
            requestLocationPermission()
        }
    }

    /**
     * This is the last step of the chain. Depending on the state, it shows a rationale dialog,
     * requests ACCESS_FINE_LOCATION, or fetches the location and connects.
     */
    fun requestLocationPermission() {
        val shouldShowRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                "android.permission.ACCESS_FINE_LOCATION",
            )
        // Permission has not been granted and must be requested.
        if (!homeViewModel.permissions.hasLocation() && shouldShowRationale) {

            // Provide an additional rationale to the user. This is recommended if the user
            // has denied the permission, and provides an explanation of why the app requires it.
            homeViewModel.fetchDeviceLocation()

            // The listener is given shouldShowRationale, which is always true in this branch.
            showConfirmDialog(
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                onPositiveClick = SingleBankControllerLocationPermissionListener(this, shouldShowRationale),
                negativeText = getString(R.string.dialog_cancel),
                onNegativeClick = { dialog, _ -> dialog.dismiss() },
            )
        } else if (!homeViewModel.permissions.hasLocation()) {
            // Permission has not been granted yet. Request it directly.
            locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            homeViewModel.fetchDeviceLocation()
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT became runtime permissions in Android 12 (API
            // 31), so from there the device manager's init and connect happen only when both are
            // held. If either is missing, this method does nothing more.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeViewModel.permissions.hasBluetoothConnect() && homeViewModel.permissions.hasBluetoothScan()) {
                    PelrotixDeviceManager.init(requireActivity())
                    singleBankViewModel.connectDevice(deviceIdentifier)
                }
            } else {
                // Below Android 12, location is the only runtime permission checked before the
                // device manager's init and connect.
                PelrotixDeviceManager.init(requireActivity())
                singleBankViewModel.connectDevice(deviceIdentifier)
            }
        }
    }

    /**
     * A message is put after a blank line and passed into the error_removal_msg format. For
     * example, "timeout" becomes "\n\ntimeout", while null becomes "" so the template is filled
     * with nothing.
     */
    fun showRemovalError(msg: String?) {
        val message = msg?.let { "\n\n$it" } ?: ""

        showConfirmDialog(
            title = getString(R.string.removal_error),
            message = getString(R.string.error_removal_msg, message),
            positiveButtonText = getString(R.string.dialog_ok),
            onPositiveClick = { dialog, _ -> dialog.dismiss() },
            isCancelable = true,
        )
    }

    /**
     * The Confirm button runs ControllerSaveNameAction with this fragment, and Cancel only closes
     * the dialog.
     */
    fun showRemovalConfirm() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = ControllerSaveNameAction(this),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = { dialog, _ -> dialog.dismiss() },
            isCancelable = true,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The Compose content is set on the inflated view before it is returned, so the refresh
        // control exists in the view that the binding later reads.
        val v = inflater.inflate(R.layout.fragment_gp_controller, container, false)
        v.findViewById<ComposeView>(R.id.refresh_control_compose_view).setContent { showContent() }
        return v
    }

    @Composable
    private fun showContent() {
        // The delegate turns the StateFlow into Compose state, so a new status string redraws the
        // control. refreshing and paused are plain fields and are only read when this runs.
        val status by statusFlow.collectAsState()

        showRefreshStatus(isActive = refreshing, isLoading = false, lastUpdated = status) {
            // A refresh request is ignored unless refreshing is true and paused is false.
            if (!refreshing || paused) return@showRefreshStatus

            singleBankViewModel.registerDevice(registrationID)
            singleBankViewModel.reloadStatus()

            // The connect is posted 100 ms after the register and reload calls are issued, so it
            // runs on the main thread once this callback has returned.
            handler.postDelayed(
                {
                    singleBankViewModel.connectDevice(deviceIdentifier)
                },
                100,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            MenuCompat.setGroupDividerEnabled(menu, true)
            // Setting the alpha to 0 makes the toolbar's background drawable fully transparent
            // while its title and icons stay visible.
            background.alpha = 0
            setNavigationOnClickListener(ToolbarNavigationClickListener(this, 0))
            // Items that are not in the menu are skipped by the safe call. refresh_data and
            // reboot_device are always hidden, and the four items below show only when dev tools
            // are enabled.
            menu.findItem(com.pelrotix.halo.R.id.refresh_data)?.isVisible = false


            menu.findItem(com.pelrotix.halo.R.id.device_name)?.isVisible =
                appViewModel.isDevToolsEnabled()

            menu.findItem(com.pelrotix.halo.R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()

            menu.findItem(com.pelrotix.halo.R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()

            menu.findItem(com.pelrotix.halo.R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()

            menu.findItem(com.pelrotix.halo.R.id.reboot_device)?.isVisible = false
            overflowIcon?.setTint(
                ResourcesCompat.getColor(resources, com.pelrotix.halo.R.color.primaryB_87, requireContext().theme)
            )
            title = deviceName
            // Menu item clicks are passed to FragmentMenuItemHandler, built with this fragment and
            // 0.
            setOnMenuItemClickListener(FragmentMenuItemHandler(this@SingleBankControllerFragment, 0))
        }

        // The name field starts with the deviceName argument and its icon hidden.
        viewBinding.deviceNameInput.setInputValue(deviceName)
        viewBinding.deviceNameInput.setIconVisible(false)
        // Each value field starts with the dash placeholder and keeps it until other code writes a
        // value.
        viewBinding.valueTextPrimary.text = getString(R.string.placeholder_dash)
        viewBinding.valueTextSecondary.text = getString(R.string.placeholder_dash)
        viewBinding.valueTextTertiary.text = getString(R.string.placeholder_dash)
        viewBinding.manufacturerInfo.modelText.text = getString(R.string.placeholder_dash)

        viewBinding.enableInverter.root.visibility = View.GONE
        viewBinding.enableInverter.root.visibility = View.GONE
        viewBinding.enableBoost.label.text = getString(R.string.activate_boost)

        val defaultMsg = getString(R.string.default_msg)
        viewBinding.locationSelect.setSelectedValue(defaultMsg)

        viewBinding.resourcesAndRemove.optionalRow.visibility = View.GONE
        // Every observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed.
        // A new view registers a fresh set, and earlier observers do not pile up.
        singleBankViewModel.registrationResult.observe(
            viewLifecycleOwner,
            ControllerInfoObserver(this),
        )
        singleBankViewModel.connectionStateEvents.observe(
            viewLifecycleOwner,
            SilentConnectionStateListener,
        )
        singleBankViewModel.connectionStateLiveData.observe(
            viewLifecycleOwner,
            ControllerConnectionStateHandler(this),
        )
        singleBankViewModel.statusData.observe(
            viewLifecycleOwner,
            ControllerStatusUpdater(this),
        )
        singleBankViewModel.loading.observe(viewLifecycleOwner, ControllerBooleanListener(this))
        singleBankViewModel.deleteResult.observe(viewLifecycleOwner, ControllerRemovalResultListener(this))
        singleBankViewModel.nicknameUpdated.observe(
            viewLifecycleOwner,
            ControllerNameResultListener(this),
        )
        // The coroutine runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = ControllerStateCoroutine(this))
        viewBinding.errorStatusText.setOnClickListener(
            FragmentActionClickListener(this, 1)
        )
        viewBinding.resourcesAndRemove.resourcesButton.setOnClickListener(
            ResourceNavClickListener(this, 0)
        )
        viewBinding.resourcesAndRemove.removeButton.setOnClickListener(
            FragmentClickHandler(this, 0)
        )
        viewBinding.deviceNameInput.setInputTextChanged(SingleBankControllerCheckIconAction(this))
        viewBinding.deviceNameInput.setIconClickAction(SingleBankControllerNicknameAction(this))
        viewBinding.manufacturerInfo.infoButton.setOnClickListener(
            FragmentClickListener(this, 1)
        )
        viewBinding.devicesConnectedLayout.setOnClickListener(
            FragmentStepClickHandler(this, 0)
        )
        // This post is queued before deviceIdentifier is set, but it runs 100 ms later, after
        // onViewCreated has returned, so the lateinit is set by then.
        handler.postDelayed(
            { singleBankViewModel.connectDevice(deviceIdentifier) },
            100,
        )

        // The part before the first colon is kept. For example, "dev42:1" gives "dev42", and a
        // value without a colon is used whole.
        deviceIdentifier = deviceIdentifierRaw.split(":")[0]

        // This runs on every view creation, and the refresh callback in showContent repeats it.
        singleBankViewModel.registerDevice(registrationID)

        // Below Android 12, only location is checked. If it is held, the device manager is
        // initialised and the device is connected at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!homeViewModel.permissions.hasLocation()) {
                requestLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
                singleBankViewModel.connectDevice(deviceIdentifier)
            }

        } else {
            // On Android 12 and later, the chain starts with BLUETOOTH_SCAN. If scan is held, it
            // goes to the connect step, and if that is held too, to the location step.
            if (!homeViewModel.permissions.hasBluetoothScan()) {
                val shouldShowRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        "android.permission.BLUETOOTH_SCAN",
                    )
                // Permission has not been granted and must be requested.
                if (!homeViewModel.permissions.hasBluetoothScan() && shouldShowRationale) {
                    // Provide an additional rationale to the user. This is recommended if the user
                    // has denied the permission, and provides an explanation of why the app requires it.
                    showConfirmDialog(
                        title = getString(R.string.dialog_provide_permission_title),
                        message = getString(R.string.dialog_provide_bluetooth_permission_text),
                        positiveButtonText = getString(R.string.dialog_accept),
                        onPositiveClick = SingleBankControllerBluetoothPermissionListener(this, shouldShowRationale),
                        negativeText = getString(R.string.dialog_cancel),
                        onNegativeClick = { dialog, _ -> dialog.dismiss() },
                    )
                } else if (!homeViewModel.permissions.hasBluetoothScan()) {
                    // Permission has not been granted yet. Request it directly.
                    scanPermissionLauncher.launch("android.permission.BLUETOOTH_SCAN")

                } else {
                    requestBluetoothPermission()
                }

            } else {
                if (!homeViewModel.permissions.hasBluetoothConnect()) {
                    requestBluetoothPermission()
                } else {
                    if (!homeViewModel.permissions.hasLocation()) {
                        requestLocationPermission()
                    } else {
                        // This is reached only when scan, connect and location are all held. It is
                        // the same end point as the granted branch of requestLocationPermission.
                        PelrotixDeviceManager.init(requireActivity())
                        singleBankViewModel.connectDevice(deviceIdentifier)
                    }
                }
            }
        }
    }
}
