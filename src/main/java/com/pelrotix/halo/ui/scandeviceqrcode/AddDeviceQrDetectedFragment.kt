/*
 * Shows a device found by a QR scan and runs the permission steps needed before connecting to it.
 * onViewCreated reads the scan arguments into fields, starts a background job on the QR view
 * model, and observes LiveData from seven activity-scoped view models. Each observer is a handler
 * object that receives this fragment, so the public fields and companion dialog helpers are shared
 * state for those handlers. Tapping Save runs the permission chain in a fixed order: Bluetooth
 * scan, then Bluetooth connect, then location. Only after all three does it initialize
 * PelrotixDeviceManager and show the dialog for the product type.
 */
package com.pelrotix.halo.ui.scandeviceqrcode

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.ui.bindings.AddDeviceQrObserver
import androidx.activity.result.ActivityResultCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAddDeviceQrDetectedBinding
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.scanerdeviceqrcode.AddDeviceQrDetectedViewModel
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.devicepairing.AddDeviceQrResultHandler
import app.devicepairing.AddDeviceStateHandler
import app.devicepairing.BackPressCallback
import app.devicepairing.DeviceConnectionResultHandler
import app.devicepairing.DeviceDetailStateRenderer
import app.devicepairing.DeviceListSubmitHandler
import app.devicepairing.DeviceStatusHandler
import app.devicepairing.DetectedFragmentFlagCallback
import app.devicepairing.DetectedFragmentFlagHandler
import app.devicepairing.DismissDialogAction
import app.devicepairing.DismissDialogActionAlt
import app.devicepairing.DismissDialogActionB
import app.devicepairing.NavigateBackOnConfirm
import app.devicepairing.ParentConnectionResultHandler
import app.devicepairing.PermissionRationaleAction
import app.devicepairing.RegisterDialogSetter
import app.devicepairing.RegistrationResultDialogHandler
import app.devicepairing.RegistrationResultHandler
import app.devicepairing.StoreDialogAndRequestQr
import app.devicepairing.VoiceNameSuffixSetter
import app.util2.FragmentDialogs
import kotlinx.coroutines.launch
import app.device.ui.WifiSettingsClickListener
import logging.Logger2
import app.property.callbacks.PermissionResultCallback
import app.scan.AddDeviceQrDetectedLambda

/**
 * Passing the layout to the Fragment constructor lets the default onCreateView inflate it, so the
 * binding delegate only has to bind the existing view.
 */
class AddDeviceQrDetectedFragment :
    Fragment(R.layout.fragment_add_device_qr_detected) {

    /**
     * All view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with other fragments of the same activity.
     */
    val addDeviceQrDetectedViewModel by activityViewModels<AddDeviceQrDetectedViewModel>()
    val registerDeviceViewModel by activityViewModels<RegisterDeviceViewModel>()
    val haloVoiceDeviceViewModel by activityViewModels<HaloVoiceDeviceViewModel>()
    val fensarioHomeViewModel by activityViewModels<FensarioHomeViewModel>()
    val albevoHomeViewModel by activityViewModels<AlbevoHomeViewModel>()
    val homeViewModel by activityViewModels<HomeViewModel>()
    val dashboardViewModel by activityViewModels<DashboardViewModel>()

    /**
     * The binding is tied to the view lifecycle, so use it only between onViewCreated and
     * onDestroyView.
     */
    val viewBinding by viewBinding(FragmentAddDeviceQrDetectedBinding::bind)
    /**
     * This is an alias for viewBinding; both names return the same binding.
     */
    val binding get() = viewBinding

    /**
     * It is true from onViewCreated until onDestroyView, and showDeviceNotFoundDialog checks it so
     * no dialog is shown once the view is gone.
     */
    var isViewActive = false
    var qrCodeIdentifier: String = ""
    var deviceIdentifier: String = ""
    var productType: String = ""
    var deviceLabel = ""
    var deviceSerial = ""
    var deviceAddress = ""
    /**
     * -1 is used when no arguments bundle exists. If a bundle exists without the key,
     * Bundle.getInt gives 0 instead.
     */
    var connectivityMode =
        -1
    var alertDialog: AlertDialog? = null

    /**
     * Runnables posted here run on the UI thread, whatever thread posts them.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        isViewActive = true
        // A missing bundle or key leaves an empty identifier rather than null.
        qrCodeIdentifier =
            arguments?.getString("qr_code_identifier") ?: ""
        Logger2.log(qrCodeIdentifier)
        deviceIdentifier =
            arguments
                ?.getString("device_identifier") ?: ""
        // The Elvis fallback only covers a null bundle. For example, arguments holding only
        // "device_identifier" make getInt return 0, not -1.
        connectivityMode = arguments
            ?.getInt("device_connectivity_mode") ?: -1
        // Loads the scanned device's details in the background
        val qrDetectedViewModel = addDeviceQrDetectedViewModel
        // Copying the field into a local makes the coroutine use the identifier read at launch,
        // not any later value of the field.
        val id = deviceIdentifier
        // The job runs in viewModelScope, so leaving the screen does not cancel it. It ends only
        // when it completes or the activity-scoped view model is cleared.
        qrDetectedViewModel.viewModelScope.launch(
            qrDetectedViewModel.dispatchers.strings,
            block = { AddDeviceQrDetectedLambda(qrDetectedViewModel, id)() }
        )
        Logger2.log("$connectivityMode")
        viewBinding.tbDeviceQrCode.setNavigationOnClickListener(
            WifiSettingsClickListener(this, 1)
        )
        // Because the callback is registered with viewLifecycleOwner, it is removed when the view
        // is destroyed and added again on the next onViewCreated, so it never stacks.
        requireActivity()
            .onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, onBackPressed = BackPressCallback(this)
            )
        // Every observer uses viewLifecycleOwner, so handlers run only while the view exists. A
        // recreated view registers fresh observers instead of adding duplicates.
        registerDeviceViewModel.registrationResult
            .observe(
                viewLifecycleOwner,
                Observer(RegistrationResultHandler(this))
            )
        registerDeviceViewModel.unregistrationResult
            .observe(
                viewLifecycleOwner,
                Observer(RegistrationResultDialogHandler(this))
            )
        dashboardViewModel
            .primaryDevices.observe(
                viewLifecycleOwner, Observer(DeviceListSubmitHandler(this))
            )
        addDeviceQrDetectedViewModel.qrDetectedState.observe(
            viewLifecycleOwner, Observer(DeviceDetailStateRenderer(this))
        )
        haloVoiceDeviceViewModel
            .connectedStatus
            .observe(
                viewLifecycleOwner,
                Observer(ParentConnectionResultHandler(this))
            )
        haloVoiceDeviceViewModel
            .connectedVoiceLiveData.observe(
                viewLifecycleOwner, Observer(VoiceNameSuffixSetter(this))
            )
        haloVoiceDeviceViewModel
            .bluetoothConnectResult.observe(
                viewLifecycleOwner, Observer(DeviceConnectionResultHandler(this))
            )
       haloVoiceDeviceViewModel
            .voiceConnected.observe(
                viewLifecycleOwner, Observer(AddDeviceQrResultHandler(this))
            )
        fensarioHomeViewModel
            .connectionStateEvents.observe(
                viewLifecycleOwner, Observer(
                    DeviceStatusHandler(this)
                )
            )
       albevoHomeViewModel.connectionResultLiveData.observe(
            viewLifecycleOwner, Observer(AddDeviceStateHandler(this))
        )
        haloVoiceDeviceViewModel
            .deviceAlreadyConnected.observe(
                viewLifecycleOwner, Observer(DetectedFragmentFlagHandler(this))
            )
        fensarioHomeViewModel
            .connectSuccessEvents.observe(
                viewLifecycleOwner, Observer(DetectedFragmentFlagCallback(this))
            )
        // Saving starts the permission chain, whose last step connects to the device.
        viewBinding.btnSave.setOnClickListener { requestBluetoothScanPermission() }
    }

    /**
     *
     *
     * This lifecycle method is called when the associatedview is destroyed.
     * It sets the value of "isViewActive" to false to indicate that the view is no longer active,
     * then calls the super's onDestroyView() method to perform any necessary cleanup.
     */
    override fun onDestroyView() {
        Logger2.log("onDestroyView called")
        // It is cleared before super.onDestroyView so that any later check of the flag already
        // sees the view as gone.
        isViewActive = false
        super.onDestroyView()
    }

    // Last step of the permission chain: once location is granted, starts connecting to the device type
    fun requestLocationPermission() {
        // This is true only when the user has denied the permission before and the system advises
        // explaining it. It is false the first time and after a permanent denial.
        val shouldShowPermission = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            "android.permission.ACCESS_FINE_LOCATION"
        )
        // A rationale dialog is shown only after an earlier denial. Without the permission and
        // with no rationale, the system prompt is used. With the permission held, the chain
        // finishes.
        if (!homeViewModel.permissionRegistry.hasLocationPermission() && shouldShowPermission) {
            // The rationale flag is handed to the positive-button action together with this
            // fragment.
            val permissionRationale = PermissionRationaleAction(shouldShowPermission, this)
            val title = this.getString(R.string.dialog_provide_permission_title)
            val message = this.getString(R.string.dialog_provide_location_permission_text)
            val positiveButton = this.getString(R.string.dialog_accept)
            val negativeButton = this.getString(R.string.dialog_cancel)
            FragmentDialogs.showConfirmDialog(
                this,
                title,
                message,
                positiveButton,
                permissionRationale,
                negativeButton,
                DismissDialogAction
            )
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            // The answer arrives in locationPermissionLauncher, which calls this method again on a
            // grant so the product branch below is reached.
            locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
            // Only "FENSARIO" and "WINEGRD" are handled; any other productType ends the chain with
            // no dialog and no manager initialization.
            when (productType) {
                "FENSARIO" -> {
                    // On Android 12 (API 31) and later, the manager is initialized only when both
                    // Bluetooth connect and scan permissions are held. Earlier versions initialize
                    // it unconditionally.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (homeViewModel.permissionRegistry.hasBluetoothConnectPermission() && homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                            PelrotixDeviceManager.init(
                                requireActivity()
                            )
                        }
                    } else {
                        PelrotixDeviceManager.init(requireActivity())
                    }
                    // The dialog is shown whether or not the init above ran.
                    FragmentDialogs.showCustomLayoutDialog(
                        this,
                        R.layout.dialog_connection_to_light,
                        true,
                        RegisterDialogSetter(this)
                    )
                }

                "WINEGRD" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (homeViewModel.permissionRegistry.hasBluetoothConnectPermission() && homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                            PelrotixDeviceManager.init(
                                requireActivity()
                            )
                        }
                    } else {
                        PelrotixDeviceManager.init(requireActivity())
                    }
                    // This uses the same layout as FENSARIO, but StoreDialogAndRequestQr rather
                    // than RegisterDialogSetter sets up the dialog.
                    FragmentDialogs.showCustomLayoutDialog(
                        this,
                        R.layout.dialog_connection_to_light,
                        true,
                        StoreDialogAndRequestQr(this)
                    )
                }

            }
        }
    }

    /**
     * It is registered while the fragment is constructed, as the Activity Result API requires
     * before the fragment starts. On a grant it re-enters requestLocationPermission; a denial ends
     * the chain silently.
     */
    val locationPermissionLauncher = this.registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultCallback<Boolean> { granted -> if (granted) requestLocationPermission() }
    )

    /**
     * The grant result is passed to AddDeviceQrObserver. This callback itself does not continue
     * the chain.
     */
    val bluetoothScanPermissionLauncher =
        this.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback<Boolean> { granted ->
                AddDeviceQrObserver(this).onActivityResult(granted)
                // If the denial comes with no rationale advised, the settings dialog is offered. A
                // first plain denial shows nothing, and the next Save tap gets the rationale
                // dialog instead.
                if (!granted) openAppSettingsIfPermanentlyDenied("android.permission.BLUETOOTH_SCAN")
            }
        )

    /**
     * A grant skips straight to the location step, because connect is now known to be held.
     */
    val bluetoothConnectPermissionLauncher =
        this.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback<Boolean> { granted ->
                if (granted) requestLocationPermission()
                else openAppSettingsIfPermanentlyDenied("android.permission.BLUETOOTH_CONNECT")
            }
        )

    /** After a denial with no rationale advised, the system no longer asks, so app settings are offered. */
    private fun openAppSettingsIfPermanentlyDenied(permission: String) {
        // Right after a denial, a false rationale means the system will not prompt again, so the
        // only way forward is the app's settings page.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
            FragmentDialogs.showConfirmDialog(this, getString(R.string.dialog_provide_permission_title),
                getString(R.string.dialog_provide_bluetooth_permission_text), getString(R.string.dialog_accept), { dialog, _ ->
                startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .apply { data = Uri.fromParts("package", requireActivity().packageName, null) }
                )
                // The dialog is dismissed after startActivity, because launching settings does not
                // close it.
                dialog.dismiss()
            }, getString(R.string.dialog_cancel), { dialog, _ -> dialog.dismiss() })
        }
    }

    /** The Bluetooth-scan permission was granted: the chain goes on to the connect step. */
    fun onPermissionGranted() = requestBluetoothConnectPermission()

    // First step of the permission chain: Bluetooth scan, then Bluetooth connect, then location
    fun requestBluetoothScanPermission() {
        // The rationale state is read before the dialog is built, and that value is what the
        // positive-button lambda captures.
        val shouldShowPermission = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            "android.permission.BLUETOOTH_SCAN"
        )
        // These branches mirror the location step: a rationale dialog after an earlier denial, the
        // system prompt otherwise, and moving on once the permission is held.
        if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission() && shouldShowPermission) {
            val title = this.getString(R.string.dialog_provide_permission_title)
            val message = this.getString(R.string.dialog_provide_bluetooth_permission_text)
            val positiveButton = this.getString(R.string.dialog_accept)
            val negativeButton = this.getString(R.string.dialog_cancel)
            FragmentDialogs.showConfirmDialog(
                this,
                title,
                message,
                positiveButton,
                { p0, _ ->
                    if (shouldShowPermission) {
                        // Accepting the rationale hands the request to
                        // bluetoothScanPermissionLauncher, whose callback decides what happens
                        // next.
                        bluetoothScanPermissionLauncher.launch("android.permission.BLUETOOTH_SCAN")
                    } else {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .apply {
                                    data = Uri.fromParts(
                                        "package",
                                        requireActivity().packageName,
                                        null
                                    )
                                }
                        )
                    }
                    p0.dismiss()
                },
                negativeButton,
                { dialog, _ -> dialog.dismiss() }
            )
        } else if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
            // This is the first request, or a request after a permanent denial. In the latter case
            // the launcher reports a denial at once, and its callback offers settings.
            bluetoothScanPermissionLauncher.launch("android.permission.BLUETOOTH_SCAN")
        } else {
            // With scan already held, the connect step starts directly, with no prompt.
            requestBluetoothConnectPermission()
        }
    }

    /**
     * This is the second step of the chain. It uses the same three branches as the scan step, with
     * bluetoothConnectPermissionLauncher continuing to location on a grant.
     */
    fun requestBluetoothConnectPermission() {
        val shouldShowPermission = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            "android.permission.BLUETOOTH_CONNECT"
        )
        if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission() && shouldShowPermission) {
            val title = this.getString(R.string.dialog_provide_permission_title)
            val message = this.getString(R.string.dialog_provide_bluetooth_permission_text)
            val positiveButton = this.getString(R.string.dialog_accept)
            val negativeButton = this.getString(R.string.dialog_cancel)
            FragmentDialogs.showConfirmDialog(
                this,
                title,
                message,
                positiveButton,
                { p0, _ ->
                    if (shouldShowPermission) {
                        bluetoothConnectPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT")
                    } else {
                        startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .apply {
                                    data = Uri.fromParts(
                                        "package",
                                        requireActivity().packageName,
                                        null
                                    )
                                }
                        )
                    }
                    p0.dismiss()
                },
                negativeButton,
                { dialog, _ ->
                    dialog.dismiss()
                },
            )
        } else if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission()) {
            // On a grant the launcher callback calls requestLocationPermission. On a permanent
            // denial it offers app settings.
            bluetoothConnectPermissionLauncher.launch("android.permission.BLUETOOTH_CONNECT")
        } else {
            // Connect is already held, so the chain continues to the location step.
            requestLocationPermission()
        }
    }

    /**
     * These are helpers that take the fragment explicitly, so handler objects holding a fragment
     * reference can show dialogs on it.
     */
    companion object {

        /**
         * Nothing is shown when the view is inactive. Otherwise, OK runs NavigateBackOnConfirm
         * with the fragment.
         */
        fun showDeviceNotFoundDialog(
            fragment: AddDeviceQrDetectedFragment
        ) {
            // only show the dialog if the fragment is still visible
            if (fragment.isViewActive) {
                val title = fragment.getString(R.string.device_not_found_title)
                val message = fragment.getString(R.string.device_not_found_comment)
                val positiveButtonText = fragment.getString(R.string.dialog_ok)
                val positiveButtonCallback =
                    NavigateBackOnConfirm(fragment)


                fragment.let {
                    FragmentDialogs.showConfirmDialog(
                        it,
                        title,
                        message,
                        positiveButtonText,
                        positiveButtonCallback,
                        cancelable = true
                    )
                }
            }
        }

        /**
         * This does not check isViewActive. getString needs the fragment attached to a context, so
         * callers must ensure that it is.
         */
        fun showDeviceAlreadyConnectedDialog(
            fragment: AddDeviceQrDetectedFragment
        ) {
            // The title and message are literal text, not string resources, so they are not
            // localized.
            val title = "Device Already Connected"
            val message =
                "The following device has already been connected to. You can access this device from the main screen."
            val positiveButtonText = fragment.getString(R.string.dialog_ok)
            val positiveButtonCallback = DismissDialogActionAlt
            // create the confirm dialog

            fragment.let {
                FragmentDialogs.showConfirmDialog(
                    it,
                    title,
                    message,
                    positiveButtonText,
                    positiveButtonCallback,
                    cancelable = true
                )
            }
        }

        /**
         * This does not check isViewActive either. errorMsg is substituted as the format argument
         * of R.string.registration_error_msg.
         */
        fun showRegistrationErrorDialog(
            fragment: AddDeviceQrDetectedFragment,
            errorMsg: String
        ) {
            val title = fragment.getString(R.string.registration_error)
            val message = fragment.getString(R.string.registration_error_msg, errorMsg)
            val positiveButtonText = fragment.getString(R.string.dialog_ok)
            val positiveButtonCallback = DismissDialogActionB

            fragment.let {
                FragmentDialogs.showConfirmDialog(
                    it,
                    title,
                    message,
                    positiveButtonText,
                    positiveButtonCallback,
                    cancelable = true
                )
            }
        }

    }
}
