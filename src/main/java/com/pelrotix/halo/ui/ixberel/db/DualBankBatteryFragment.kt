/*
 * Shows one bank of a dual-bank battery: device details come from the navigation arguments, the
 * fields start as placeholders, and observers on the activity-scoped DualBankHomeViewModel then
 * update connection, monitoring, refresh and nickname state. On view creation it runs a permission
 * chain (Bluetooth scan, then Bluetooth connect, then fine location) whose launchers re-enter the
 * next step on each grant, ending in PelrotixDeviceManager.init followed by connectBySerial. A
 * Compose view hosts the refresh control, which reads isResumed (set when setup is completed) and
 * isPaused (a refresh is running) to decide whether a tap reloads. Public aliases expose the
 * private state to the battery helper classes.
 */
package com.pelrotix.halo.ui.ixberel.db

import android.Manifest
import android.content.Intent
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpBatteryBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import app.ixberel.DualBankBatteryBaseFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.util2.LazyProperty
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue
import ble.ConnectionState
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import app.dropdown.showRefreshStatus

/**
 * Uses R.layout.fragment_gp_battery both in the base constructor and in its own onCreateView
 * inflation, so both sides work with the same layout.
 */
class DualBankBatteryFragment : DualBankBatteryBaseFragment(R.layout.fragment_gp_battery) {

    private val viewBinding: FragmentGpBatteryBinding by viewBinding(FragmentGpBatteryBinding::bind)
    private val appVM: AppViewModel by activityViewModels()
    private val homeVM by activityViewModels<HomeViewModel>()
    private val vm: DualBankHomeViewModel by activityViewModels()

    /**
     * This and the six argument properties below share one pattern: the lambda reads a key from
     * the arguments bundle and throws ClassCastException for a non-String value. A missing key or
     * missing bundle gives null, so the cast to the non-null String type fails as well.
     */
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        if (value != null && value !is String) throw ClassCastException("Property device_name has different class type")
        value as String
    }
    val deviceId: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_id")
        if (value != null && value !is String) throw ClassCastException("Property device_id has different class type")
        value as String
    }
    val deviceModelNumber: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) throw ClassCastException("Property model_number has different class type")
        value as String
    }
    private val deviceParentIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) throw ClassCastException("Property device_parent_identifier has different class type")
        value as String
    }
    private val deviceIdentifierRaw: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) throw ClassCastException("Property device_identifier has different class type")
        value as String
    }
    private val deviceVariantIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("qr_code_identifier")
        if (value != null && value !is String) throw ClassCastException("Property qr_code_identifier has different class type")
        value as String
    }
    private val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) throw ClassCastException("Property registration_id has different class type")
        value as String
    }

    /**
     * Assigned in onViewCreated before the permission chain starts there, because every
     * connectBySerial call in this class reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceIdentifier: String

    /**
     * Stays true unless the raw identifier contains "aux" in any letter case.
     */
    private var isPrimaryBank = true

    private val navHelper by lazy { NavHostFragment.findNavController(this) }

    /**
     * Compose state, so every change recomposes RefreshContent. The JvmName renames the generated
     * getter so it does not clash with Fragment's own isResumed() method. Only the connectionState
     * observer and isConnected write it.
     */
    @get:JvmName("isResumedState") private var isResumed by mutableStateOf(false)
    /**
     * A plain field, not Compose state, so changing it does not recompose anything; the refresh
     * callback reads it only at the moment of a tap.
     */
    private var isPaused = false
    /**
     * Starts empty and is overwritten on every edit of the name field. The nickname update sends
     * it, and the toolbar title takes it after a successful save.
     */
    private var lastDeviceName = ""
    lateinit var batteryState: NetworkMonitor

    /**
     * Starts as "--" and then mirrors vm.lastUpdated through the collector started in
     * onViewCreated; RefreshContent shows it as the last-updated text.
     */
    private val refreshStatus = MutableStateFlow("--")

    // The names the battery's helper classes (app.ixberel.Battery*) use for the members above.
    val binding get() = viewBinding
    val homeViewModel get() = homeVM
    val dualBankViewModel get() = vm
    val viewModel get() = vm
    val registrationId get() = registrationID
    val networkStatusListener get() = batteryState
    val originalName get() = deviceName
    /**
     * lazyOf wraps a value that already exists, so reading this property resolves navHelper at
     * once.
     */
    val navigationLazy get() = lazyOf(navHelper)
    val navController get() = navHelper
    val dashText get() = refreshStatus
    /**
     * Writes go to the Compose-backed isResumed field, so setting this recomposes the refresh
     * control.
     */
    var isConnected: Boolean
        get() = isResumed
        set(value) { isResumed = value }
    var commandInProgress: Boolean
        get() = isPaused
        set(value) { isPaused = value }
    val isBattery1 get() = isPrimaryBank
    val locationPermissionLauncher get() = bleLocPermission
    val bluetoothScanPermissionLauncher get() = bleScanPermission
    fun requestBluetoothConnectPermission() = requestBluetoothConnect()
    fun showRemoveDeviceDialog() = confirmDeviceRemoval()

    /** The manufacturer's web page, from the registration. */
    var manufacturerUrl = ""
    /**
     * An empty value means no page is known; onActionClick checks for it.
     */
    val url get() = manufacturerUrl
    val modelNumber get() = deviceModelNumber

    /** The manufacturer info button: opens the manufacturer's page in the app that handles it, when one is known. */
    fun onActionClick() {
        // With an empty url no intent is built, so the button does nothing until manufacturerUrl
        // is set.
        if (url != "") startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Turns refreshStatus into Compose state for the last-updated text. A tap only re-registers
     * and reloads while the device is set up and no refresh is running, so repeated taps during a
     * refresh are ignored.
     */
    @Composable
    private fun RefreshContent() {
        val status by refreshStatus.collectAsState()
        showRefreshStatus(
            isActive = isResumed,
            isLoading = false, lastUpdated = status
        ) {
            if (isResumed && !isPaused) {
                vm.registerDevice(registrationID)
                vm.reloadMonitoringData()
                // 100 ms later isPaused is set on the main thread to the current refreshing state.
                // A refreshing update that arrives afterwards sets it again.
                handler.postDelayed({ isPaused = vm.refreshing.value == true }, 100)
            }
        }
    }

    /**
     * Bound to the main looper, so delayed writes to isPaused run on the same thread as the
     * observers and the Compose callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Registered as a property initializer, so registration happens while the fragment is created,
     * before it starts, as the Activity Result API requires. A grant re-enters requestLocationOn,
     * which then finds the permission and can connect; a denial ends the chain.
     */
    private val bleLocPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) requestLocationOn()
    }

    /**
     * A granted scan permission moves the chain on to the connect-permission step.
     */
    private val bleScanPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) requestBluetoothConnect()
    }

    /**
     * A granted connect permission moves the chain on to the location step.
     */
    private val bleConnectPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) requestLocationOn()
    }

    /**
     * Handles three cases. Not granted with rationale (the user has denied before) shows an
     * explanation dialog whose accept button launches the request and whose cancel button does
     * nothing. Not granted without rationale launches the system request directly. Granted goes
     * straight on to requestLocationOn.
     */
    private fun requestBluetoothConnect() {
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(), Manifest.permission.BLUETOOTH_CONNECT
        )
        if (!homeVM.permissionRegistry.isBluetoothConnectGranted() && showRationale) {
            showConfirmDialog(
                getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_bluetooth_permission_text),
                getString(R.string.dialog_accept),
                { dialog, _ ->
                    if (showRationale) {
                        bleConnectPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                getString(R.string.dialog_cancel),
                { _, _ -> }
            )
        } else if (!homeVM.permissionRegistry.isBluetoothConnectGranted()) {
            bleConnectPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            requestLocationOn()
        }
    }

    /**
     * Mirrors requestBluetoothConnect for fine location. fetchDeviceLocation runs both before the
     * rationale dialog and once location is granted. When granted, on API 31 and above it connects
     * only if both Bluetooth connect and scan are granted, and below that it connects at once. In
     * both cases PelrotixDeviceManager.init runs first.
     */
    private fun requestLocationOn() {
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (!homeVM.permissionRegistry.isLocationGranted() && showRationale) {
            homeVM.fetchDeviceLocation()
            showConfirmDialog(
                getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_location_permission_text),
                getString(R.string.dialog_accept),
                { dialog, _ ->
                    if (showRationale) {
                        bleLocPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivity(intent)
                    }
                    dialog.dismiss()
                },
                getString(R.string.dialog_cancel),
                { _, _ -> }
            )
        } else if (!homeVM.permissionRegistry.isLocationGranted()) {
            bleLocPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            homeVM.fetchDeviceLocation()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeVM.permissionRegistry.isBluetoothConnectGranted() &&
                    homeVM.permissionRegistry.isBluetoothScanGranted()
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                    vm.connectBySerial(deviceIdentifier)
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
                vm.connectBySerial(deviceIdentifier)
            }
        }
    }

    /**
     * Inflates the layout itself so that the ComposeView inside it can be given RefreshContent
     * before the view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gp_battery, container, false)
        view.findViewById<ComposeView>(R.id.refresh_control_compose_view).setContent { RefreshContent() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            // The refresh and reboot items are always hidden, and the name, location, scenes and
            // grouping items appear only while dev tools are enabled.
            MenuHelper.prepare(menu)
            // Alpha 0 draws the toolbar with no visible background.
            background.alpha = 0
            setNavigationOnClickListener { findNavController().navigateUp() }
            menu.findItem(R.id.refresh_data)?.isVisible = false
            menu.findItem(R.id.device_name)?.isVisible = appVM.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appVM.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appVM.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appVM.isDevToolsEnabled()
            menu.findItem(R.id.reboot_device)?.isVisible = false
            overflowIcon?.setTint(ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme))
            title = deviceName
            // Menu clicks go to onOptionsItemSelected, so the handling of the visible items lives
            // there.
            setOnMenuItemClickListener { item -> onOptionsItemSelected(item) }
        }

        // The field starts with the name from the arguments, and its icon is hidden at first.
        viewBinding.deviceNameInput.setInputValue(deviceName)
        viewBinding.deviceNameInput.setIconVisible(false)

        // Each value shows a dash until monitoring data arrive; the secondary status layout stays
        // hidden.
        viewBinding.voltageValue.text = getString(R.string.placeholder_dash)
        viewBinding.chargeStateValue.text = getString(R.string.placeholder_dash)
        viewBinding.chargeCurrentValue.text = getString(R.string.placeholder_dash)
        viewBinding.ahRemainingValue.text = getString(R.string.placeholder_dash)
        viewBinding.socStatus.text = getString(R.string.placeholder_dash)
        viewBinding.temperatureValue.text = getString(R.string.placeholder_dash)
        viewBinding.timeRemainingStatus.text = getString(R.string.placeholder_dash)
        viewBinding.batteryTypeSelect.setSelectedValue(getString(R.string.placeholder_dash))
        viewBinding.locationSelect.setSelectedValue(getString(R.string.default_msg))
        viewBinding.resourcesAndRemove.batteryStatusSecondaryLayout.visibility = View.GONE
        viewBinding.manufacturerInfo.infoValue.text = getString(R.string.placeholder_dash)

        // Only a result whose data id matches this registration resets the name field; results for
        // other registrations are ignored.
        vm.registrationResult.observe(viewLifecycleOwner) { reg ->
            if (reg?.data?.id == registrationID) {
                viewBinding.deviceNameInput.setInputValue(deviceName)
            }
        }

        vm.connectionStateEvents.observe(viewLifecycleOwner) { }

        // Only ConnectionState.setupCompleted counts as connected; any other state turns the
        // refresh control inactive.
        vm.connectionState.observe(viewLifecycleOwner) { connected ->
            isResumed = connected == ConnectionState.setupCompleted
        }

        // Each monitoring value builds a new BatteryMonitoringUpdater around this fragment and
        // passes the value to it.
        vm.monitoringData.observe(viewLifecycleOwner) { voltage ->
            app.ixberel.BatteryMonitoringUpdater(this)(voltage)
        }

        // A null refreshing value counts as not refreshing.
        vm.refreshing.observe(viewLifecycleOwner) { refreshing ->
            isPaused = refreshing == true
        }

        vm.resultMessage.observe(viewLifecycleOwner) { msg ->
            if (msg != null) showRemovalError(msg)
        }

        // The title changes only when success is exactly true; false or null leaves the old title.
        vm.nicknameSaved.observe(viewLifecycleOwner) { success ->
            if (success == true) viewBinding.toolbar.title = lastDeviceName
        }

        // Runs in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.lastUpdated.collect { refreshStatus.value = it }
        }

        // Tapping the error status retries the connection with the parsed identifier.
        viewBinding.errorStatus.setOnClickListener { vm.connectBySerial(deviceIdentifier) }
        viewBinding.resourcesAndRemove.removeDeviceButton.setOnClickListener { confirmDeviceRemoval() }
        viewBinding.resourcesAndRemove.resourcesButton.setOnClickListener { }

        // Together with the icon action below, this sends the latest typed text, not the text at
        // the time of the last save.
        viewBinding.deviceNameInput.inputTextChanged = { lastDeviceName = viewBinding.deviceNameInput.inputValue }
        viewBinding.deviceNameInput.setIconClickAction {
            vm.updateNickname(registrationID, lastDeviceName)
        }

        viewBinding.manufacturerInfo.infoButton.setOnClickListener { }

        // Whatever value isPaused holds 100 ms after view creation, this callback clears it; a
        // refreshing update that arrives after that sets it again.
        handler.postDelayed({ isPaused = false }, 100)

        // The part before ':' identifies the device; "aux" marks the secondary bank
        deviceIdentifier = deviceIdentifierRaw.split(":").first()
        // For example, "B12:aux" gives deviceIdentifier "B12" and marks the secondary bank, while
        // "B12" gives "B12" and keeps the primary bank; "AUX" anywhere in the string also matches.
        isPrimaryBank = !deviceIdentifierRaw.contains("aux", ignoreCase = true)

        // Registration is requested before any connection attempt in the chain below.
        vm.registerDevice(registrationID)

        // Start BLE permission chain
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the chain starts with the scan permission. Each later branch
            // covers the first permission that is still missing, and only when all are present
            // does it connect directly.
            if (!homeVM.permissionRegistry.isBluetoothScanGranted()) {
                val scan = ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.BLUETOOTH_SCAN
                )
                if (!homeVM.permissionRegistry.isBluetoothScanGranted() && scan) {
                    showConfirmDialog(
                        getString(R.string.dialog_provide_permission_title),
                        getString(R.string.dialog_provide_bluetooth_permission_text),
                        getString(R.string.dialog_accept), { dialog, _ ->
                            if (scan) {
                                bleScanPermission.launch(Manifest.permission.BLUETOOTH_SCAN)
                            } else {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                                startActivity(intent)
                            }
                            dialog.dismiss()
                        }, getString(R.string.dialog_cancel), { _, _ -> }
                    )
                } else if (!homeVM.permissionRegistry.isBluetoothScanGranted()) {
                    bleScanPermission.launch(Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    requestBluetoothConnect()
                }
            } else if (!homeVM.permissionRegistry.isBluetoothConnectGranted()) {
                requestBluetoothConnect()
            } else if (!homeVM.permissionRegistry.isLocationGranted()) {
                requestLocationOn()
            } else {
                // All permissions are present, so no launcher callback will run; the manager is
                // initialized here before connecting.
                PelrotixDeviceManager.init(requireActivity())
                vm.connectBySerial(deviceIdentifier)
            }
        } else {
            // Below API 31 only fine location is needed before connecting.
            if (!homeVM.permissionRegistry.isLocationGranted()) {
                requestLocationOn()
            } else {
                PelrotixDeviceManager.init(requireActivity())
                vm.connectBySerial(deviceIdentifier)
            }
        }
    }

    fun showRemovalError(message: String?) {
        // A message such as "timeout" is passed to the format string as "\n\ntimeout"; a null
        // message passes an empty string.
        val msg = message?.let { "\n\n$it" } ?: ""
        showConfirmDialog(
            getString(R.string.removal_error),
            getString(R.string.error_removal_msg, msg),
            getString(R.string.dialog_ok), { _, _ -> },
            isCancelable = true
        )
    }

    /**
     * Accepting calls checkRegistration with this registration id and closes the dialog;
     * cancelling or dismissing does nothing.
     */
    private fun confirmDeviceRemoval() {
        showConfirmDialog(
            getString(R.string.device_removal),
            getString(R.string.device_removal_msg),
            getString(R.string.confirm), { dialog, _ ->
                vm.checkRegistration(registrationID)
                dialog.dismiss()
            }, getString(R.string.dialog_cancel), { _, _ -> },
            isCancelable = true
        )
    }

    companion object {
    /**
     * Stops the shimmer animation and removes the placeholder from the layout with GONE; being in
     * the companion, it needs only the binding and no fragment instance.
     */
    fun hideShimmer(binding: ShimmerPlaceholderBinding) {
        val shimmer = binding.shimmerLayout
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
    }
    }
}
