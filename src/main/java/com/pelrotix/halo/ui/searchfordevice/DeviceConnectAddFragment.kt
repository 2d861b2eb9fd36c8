/*
 * Runs a screen that finds and connects a device of the family named in the fragment arguments.
 * onViewCreated reads the arguments, attaches handler objects to the LiveData of many
 * activity-scoped view models, and starts a background fetch of devices for the model number.
 * Discovery comes at the end of a permission chain: Bluetooth scan, then Bluetooth connect, then
 * fine location. The last step initializes the device manager and starts the search that matches
 * the family name. Tapping a found tile opens a connection dialog and then either connects with a
 * fixed pin or loads the device's variant.
 */
package com.pelrotix.halo.ui.searchfordevice

import app.ui.actions2.FragmentNavigationHandler
import kotlinx.coroutines.launch
import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDeviceConnectAddBinding
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.dashboard.DashboardViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.ixberel.db.DualBankHomeViewModel
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.property.PropertyViewModel
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.domain.searchfordevice.DeviceConnectAddViewModel
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import app.device.DeviceComplete
import coroutines.CoroutineLauncher
import app.devicelist.DeviceTileAdapter
import app.devicesearch.BackPressHandler
import app.devicesearch.BluetoothResultsHandler
import app.devicesearch.BluetoothScanObserver
import app.devicesearch.ConnectResultHandler
import app.devicesearch.ConnectResultHandler2
import app.devicesearch.ConnectResultHandler3
import app.devicesearch.ConnectResultLambda
import app.devicesearch.ConnectStateObserver
import app.devicesearch.ConnectionStateCallback
import app.devicesearch.ConnectionStateHandler
import app.devicesearch.ConnectionStatusHandler
import app.devicesearch.DefaultDialogListener
import app.devicesearch.DeviceConnectAddStateObserver
import app.devicesearch.DeviceConnectDialogSetter
import app.devicesearch.DeviceConnectResultCallback
import app.devicesearch.DeviceConnectResultHandler
import app.devicesearch.DeviceConnectStateHandler
import app.devicesearch.DeviceFamilySelectedCallback
import app.devicesearch.DeviceInfoHandler
import app.devicesearch.DeviceListBuilder2
import app.devicesearch.DeviceListCallback
import app.devicesearch.DialogClickHandler
import app.devicesearch.DialogClickListener
import app.devicesearch.HaloHubListLambda
import app.devicesearch.HaloVoiceListLambda
import app.devicesearch.HubConnectionStateHandler
import app.devicesearch.LocationPermissionDialogListener
import app.devicesearch.NavigateUpSafeListener
import app.devicesearch.NetworkStateHandler
import app.devicesearch.RegistrationResultCallback
import app.devicesearch.RegistrationResultHandler2
import app.devicesearch.SerialDeviceListObserver
import app.devicesearch.AlbeVoListBuilder
import app.devicesearch.SolarPwmListBuilder
import app.devicesearch.ToolbarClickListener
import app.devicesearch.FensarioListLambda
import app.devicesearch.VoiceNameParser
import app.events.AlertDialogHandler
import app.home3.IntentFactory
import app.ui.actions3.FragmentActivityClickListener
import logging.Logger2
import app.util2.FragmentDialogs
import permissions.PermissionChecker
import app.search.lambda.DeviceConnectFetcher

/**
 * Every view model is obtained with activityViewModels, so its state is shared with the activity's
 * other fragments and outlives this fragment's view. Only the observers registered in
 * onViewCreated tie that state to this screen.
 */
class DeviceConnectAddFragment : Fragment(R.layout.fragment_device_connect_add) {
    /**
     * The binding is valid only while the fragment's view exists, between onViewCreated and
     * onDestroyView.
     */
    val viewBinding by viewBinding(FragmentDeviceConnectAddBinding::bind)
    val addViewModel: DeviceConnectAddViewModel by activityViewModels()
    val registerViewModel: RegisterDeviceViewModel by activityViewModels()
    val hubViewModel: HubHomeViewModel by activityViewModels()
    val haloVoiceViewModel: HaloVoiceDeviceViewModel by activityViewModels()
    val fensarioViewModel: FensarioHomeViewModel by activityViewModels()
    val albevoViewModel: AlbevoHomeViewModel by activityViewModels()
    val connectViewModel: ConnectHomeViewModel by activityViewModels()
    val dualBankViewModel: DualBankHomeViewModel by activityViewModels()
    val singleBankViewModel: SingleBankHomeViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    val dashboardViewModel: DashboardViewModel by activityViewModels()
    val propertyViewModel: PropertyViewModel by activityViewModels()

    /**
     * Filled from the arguments in onViewCreated and read by the device fetch launched there. It
     * stays empty when the argument is absent.
     */
    var modelNumber: String = ""
    /**
     * Chooses both the connect path in navigateToDevice and the discovery call in
     * checkLocationPermission. A name that matches none of their cases starts no search and takes
     * the variant path.
     */
    var deviceFamilyName: String = ""
    var deviceId: String = ""
    /**
     * Holds -1 only until onViewCreated runs. After that it is 1 when the fragment has no
     * arguments, and 0 when arguments exist without the key, because Bundle.getInt falls back to
     * 0.
     */
    var connectivityMode: Int = -1
    var dialog: androidx.appcompat.app.AlertDialog? = null
    var settingsOpened: Boolean = false
    var firstLaunch: Boolean = true
    var statusText: String = ""
    /**
     * Backs baseDevice below.
     */
    var pendingDevice: DeviceComplete? = null
    var deviceName: String? = null
    /**
     * Set to the tapped tile's device in navigateToDevice, before the connect or variant request
     * is sent.
     */
    var selectedDevice: DeviceComplete? = null
    var deviceFamilyLabel: String? = null

    /**
     * Bound to the main looper so posted steps run on the UI thread. onDestroyView clears it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment reaches STARTED. The Bluetooth callbacks run the next check whether or
     * not the permission was granted. The location callback re-runs its check only when granted.
     */
    val locationPermissionListener =
        registerForActivityResult(RequestPermission()) { granted ->
            if (granted) checkLocationPermission()
        }

    /**
     * Sits between the scan and connect checks: checkBluetoothScanPermission launches it, and its
     * result hands over to checkBluetoothConnectPermission.
     */
    val bluetoothScanListener =
        registerForActivityResult(RequestPermission()) {
            checkBluetoothConnectPermission()
        }
    /**
     * Launched by checkBluetoothConnectPermission, both directly and from its rationale dialog.
     * Its result hands over to checkLocationPermission, the last link of the chain.
     */
    val bluetoothConnectListener =
        registerForActivityResult(RequestPermission()) {
            checkLocationPermission()
        }

    /**
     * JvmStatic exposes both dialogs as static methods on the class for Java callers. The instance
     * methods showHavingTroubleDialog and showRegistrationErrorDialog further down forward here
     * with this.
     */
    companion object {
        @JvmStatic
        fun showHavingTroubleDialog(fragment: DeviceConnectAddFragment): Unit =
            with(fragment) {
                // Cancelable, with a single OK button whose click is handled by
                // NavigateUpSafeListener built with this fragment.
                FragmentDialogs.showConfirmDialog(
                    this,
                    title = getString(R.string.having_trouble_title),
                    message = getString(R.string.having_trouble_message),
                    positiveButtonText = getString(R.string.dialog_ok),
                    positiveButtonAction = NavigateUpSafeListener(fragment),
                    isCancelable = true
                )
            }

        @JvmStatic
        fun showRegistrationErrorDialog(fragment: DeviceConnectAddFragment, error: String): Unit =
            with(fragment) {
                // The caller's error text is substituted into the registration_error_msg format
                // string, so the message shows whatever was passed in.
                FragmentDialogs.showConfirmDialog(
                    this,
                    title = getString(R.string.registration_error),
                    message = getString(R.string.registration_error_msg, error),
                    positiveButtonText = getString(R.string.dialog_ok),
                    positiveButtonAction = DefaultDialogListener,
                    isCancelable = true
                )
            }
    }


    override fun onDestroyView() {
        // Drops every pending runnable and message posted through mainHandler (the null token
        // matches all of them) before the view is torn down. This way no delayed step reaches the
        // binding after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit =
        with(viewBinding) {
            // Missing string arguments fall back to empty strings, so the later switches on the
            // family name simply match no case.
            modelNumber = arguments?.getString("model_number") ?: ""
            deviceFamilyName = arguments?.getString("device_family_name") ?: ""
            connectivityMode = arguments?.getInt("device_connectivity_mode") ?: 1
            Logger2.instance.log(deviceFamilyName)
            Logger2.instance.log(connectivityMode.toString())

            tbDevices.apply {
                // Resets the shared progress state to 0 each time the view is created. The view
                // model is activity-scoped, so without this a value from an earlier visit would
                // still be held.
                addViewModel.connectProgressState.value = 0
                setNavigationOnClickListener(ToolbarClickListener(this, this@DeviceConnectAddFragment))
                setOnMenuItemClickListener(FragmentNavigationHandler(this@DeviceConnectAddFragment, 1))
            }

            // Registered with viewLifecycleOwner, so the back callback is removed with the view
            // and a recreated view does not stack a second one.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressed = BackPressHandler(this@DeviceConnectAddFragment)
            )

            // A tile tap goes straight to navigateToDevice with the tapped DeviceComplete.
            rvFoundDevices.adapter = DeviceTileAdapter {
                navigateToDevice(it)
            }

            // Every observer here uses viewLifecycleOwner, so each stops with the view. Because
            // LiveData replays its latest value to a new active observer, each handler receives
            // the current value once the view is started, including values set on an earlier
            // visit.
            addViewModel.connectResultState.observe(
                viewLifecycleOwner,
                DeviceConnectAddStateObserver(this@DeviceConnectAddFragment)
            )

            addViewModel.connectErrorState.observe(
                viewLifecycleOwner,
                DeviceFamilySelectedCallback(this@DeviceConnectAddFragment)
            )

            // The voice's name first: the device list's callback looks the device's name up under it.
            haloVoiceViewModel.connectedVoiceLiveData.observe(
                viewLifecycleOwner,
                VoiceNameParser(this@DeviceConnectAddFragment)
            )

            dashboardViewModel.primaryDevices.observe(
                viewLifecycleOwner,
                DeviceListCallback(this@DeviceConnectAddFragment)
            )

            registerViewModel.registrationResult.observe(
                viewLifecycleOwner,
                RegistrationResultCallback(this@DeviceConnectAddFragment)
            )

            registerViewModel.unregistrationResult.observe(
                viewLifecycleOwner,
                RegistrationResultHandler2(this@DeviceConnectAddFragment)
            )

            haloVoiceViewModel.voiceConnected.observe(
                viewLifecycleOwner,
                ConnectResultHandler3(this@DeviceConnectAddFragment)
            )

            haloVoiceViewModel.bluetoothConnectResult.observe(
                viewLifecycleOwner,
                ConnectResultLambda(this@DeviceConnectAddFragment)
            )

            haloVoiceViewModel.connectedStatus.observe(
                viewLifecycleOwner,
                ConnectResultHandler(this@DeviceConnectAddFragment)
            )

            hubViewModel.setupStateResult.observe(
                viewLifecycleOwner,
                HubConnectionStateHandler(this@DeviceConnectAddFragment)
            )

            fensarioViewModel.connectionStateEvents.observe(
                viewLifecycleOwner,
                ConnectionStateHandler(this@DeviceConnectAddFragment)
            )

            albevoViewModel.connectionResultLiveData.observe(
                viewLifecycleOwner,
                ConnectionStateCallback(this@DeviceConnectAddFragment)
            )

            singleBankViewModel.connectionStateEvents.observe(
                viewLifecycleOwner,
                ConnectionStatusHandler(this@DeviceConnectAddFragment)
            )

            dualBankViewModel.connectionStateEvents.observe(
                viewLifecycleOwner,
                DeviceConnectStateHandler(this@DeviceConnectAddFragment)
            )

            // One found-device list stream per family view model follows, each with its own
            // builder object that receives this fragment.
            haloVoiceViewModel.foundDevices.observe(
                viewLifecycleOwner,
                HaloVoiceListLambda(this@DeviceConnectAddFragment)
            )

            hubViewModel.discoveredHubs.observe(
                viewLifecycleOwner,
                HaloHubListLambda(this@DeviceConnectAddFragment)
            )

            fensarioViewModel.devicesLiveData.observe(
                viewLifecycleOwner,
                FensarioListLambda(this@DeviceConnectAddFragment)
            )

            albevoViewModel.devicesLiveData.observe(
                viewLifecycleOwner,
                AlbeVoListBuilder(this@DeviceConnectAddFragment)
            )

            dualBankViewModel.gpSolarPwmDevices.observe(
                viewLifecycleOwner,
                SolarPwmListBuilder(this@DeviceConnectAddFragment)
            )

            singleBankViewModel.devices.observe(
                viewLifecycleOwner,
                SerialDeviceListObserver(this@DeviceConnectAddFragment)
            )

            haloVoiceViewModel.bluetoothScanResults.observe(
                viewLifecycleOwner,
                BluetoothScanObserver(this@DeviceConnectAddFragment)
            )

            propertyViewModel.gpsSourcesEvent.observe(
                viewLifecycleOwner,
                DeviceConnectResultHandler(this@DeviceConnectAddFragment)
            )

            propertyViewModel.selectedGpsSourceEvent.observe(
                viewLifecycleOwner,
                DeviceInfoHandler(this@DeviceConnectAddFragment)
            )

            connectViewModel.connectionStateFlow.observe(
                viewLifecycleOwner,
                NetworkStateHandler(this@DeviceConnectAddFragment)
            )

            connectViewModel.authRequired.observe(
                viewLifecycleOwner,
                ConnectStateObserver(this@DeviceConnectAddFragment)
            )

            connectViewModel.bluetoothResultsList.observe(
                viewLifecycleOwner,
                BluetoothResultsHandler(this@DeviceConnectAddFragment)
            )

            connectViewModel.isWritingConfig.observe(
                viewLifecycleOwner,
                ConnectResultHandler2(this@DeviceConnectAddFragment)
            )

            hubViewModel.hubIdentifiers.observe(
                viewLifecycleOwner,
                DeviceListBuilder2(this@DeviceConnectAddFragment)
            )

            hubViewModel.connectionReport.observe(
                viewLifecycleOwner,
                DeviceConnectResultCallback(this@DeviceConnectAddFragment)
            )

            // Loads the devices for the model number on the view model's scope
            CoroutineLauncher.launch(
                addViewModel.viewModelScope,
                addViewModel.dispatchers.io(),
                block = { DeviceConnectFetcher(addViewModel, modelNumber).execute() }
            )

            btnDoNotHaveDevice.setOnClickListener(FragmentActivityClickListener(this@DeviceConnectAddFragment, 2))
        }

    /**
     * Shows the connection dialog first, then records the choice and sends the request. The local
     * modelNumber shadows the field, so the request uses the tapped device's model rather than the
     * one from the arguments.
     */
    private fun navigateToDevice(deviceComplete: DeviceComplete) {
        FragmentDialogs.showCustomLayoutDialog(
            fragment = this,
            layoutResId = R.layout.dialog_connection_to_light,
            isCancelable = true,
            onDialogCreated = DeviceConnectDialogSetter(this)
        )
        selectedDevice = deviceComplete
        val modelNumber = deviceComplete.modelNumber
        // Example: with family "GPPWM3D" the tapped model is connected at once with pin "05C", and
        // with "GPPWM3S" with "05B". Any other family, including an empty name, asks the view
        // model to load the variant for the model instead.
        when (deviceFamilyName) {
            "GPPWM3S",
            "GPPWM3D",
            -> {
                val pin = if (deviceFamilyName == "GPPWM3D") "05C" else "05B"
                DeviceConnectAddViewModel.connectDevice(addViewModel, modelNumber, pin)
            }

            else -> addViewModel.loadDeviceVariant(modelNumber)
        }
    }


    /**
     * Second link of the permission chain. If the permission is missing and a rationale is due, it
     * explains first in a dialog. If it is missing without a rationale, it asks the system
     * directly. If it is already held, it moves on to checkLocationPermission. The rationale flag
     * is read once, before the dialog, and captured by the click lambda.
     */
    fun checkBluetoothConnectPermission() {
        val showRationale = PermissionChecker.shouldShowRationale(
            requireActivity(),
            Manifest.permission.BLUETOOTH_CONNECT
        )
        when {
            homeViewModel.permissionRegistry.hasBluetoothConnect().not() && showRationale -> {
                FragmentDialogs.showConfirmDialog(
                    this,
                    title = getString(R.string.dialog_provide_permission_title),
                    message = getString(R.string.dialog_provide_bluetooth_permission_text),
                    positiveButtonText = getString(R.string.dialog_accept),
                    positiveButtonAction = { dialog, _ ->
                        when {
                            showRationale -> {
                                bluetoothConnectListener.launch(Manifest.permission.BLUETOOTH_CONNECT)
                            }

                            else -> {
                                val settingsIntent =
                                    IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                settingsIntent.data =
                                    Uri.fromParts("package", requireActivity().packageName, null)
                                startActivity(settingsIntent)
                            }
                        }
                        dialog.dismiss()
                    },
                    negativeButtonText = getString(R.string.dialog_cancel),
                    negativeButtonAction = BluetoothConnectCancelListener
                )
            }

            // Reached on a first request or after the user chose not to be asked again. In the
            // second case the system can report a denial without showing a prompt, and the
            // launcher's callback still continues to the location check.
            homeViewModel.permissionRegistry.hasBluetoothConnect().not() -> {
                bluetoothConnectListener.launch(Manifest.permission.BLUETOOTH_CONNECT)
            }

            else -> {
                checkLocationPermission()
            }
        }
    }

    /**
     * Entry point of the chain, shaped like checkBluetoothConnectPermission. It shows a rationale
     * dialog or makes a direct request, or, when the scan permission is already held, goes
     * straight on to the connect check.
     */
    fun checkBluetoothScanPermission() {
        val showRationale = PermissionChecker.shouldShowRationale(
            requireActivity(),
            Manifest.permission.BLUETOOTH_SCAN
        )
        when {
            homeViewModel.permissionRegistry.hasBluetoothScan().not() && showRationale -> {
                FragmentDialogs.showConfirmDialog(
                    this,
                    title = getString(R.string.dialog_provide_permission_title),
                    message = getString(R.string.dialog_provide_bluetooth_permission_text),
                    positiveButtonText = getString(R.string.dialog_accept),
                    positiveButtonAction = { dialog, _ ->
                        when {
                            showRationale -> {
                                bluetoothScanListener.launch(Manifest.permission.BLUETOOTH_SCAN)
                            }

                            else -> {
                                val settingsIntent =
                                    IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                settingsIntent.data =
                                    Uri.fromParts("package", requireActivity().packageName, null)
                                startActivity(settingsIntent)
                            }
                        }
                        dialog.dismiss()
                    },
                    negativeButtonText = getString(R.string.dialog_cancel),
                    negativeButtonAction = BluetoothScanCancelListener
                )
            }

            homeViewModel.permissionRegistry.hasBluetoothScan().not() -> {
                bluetoothScanListener.launch(Manifest.permission.BLUETOOTH_SCAN)
            }

            else -> {
                checkBluetoothConnectPermission()
            }
        }
    }

    /**
     * Both cancel objects forward the click to AlertDialogHandler.onDialogClick with the tag
     * "dialog". As stateless singletons they can be passed as a dialog's negative action without
     * capturing the fragment.
     */
    object BluetoothConnectCancelListener : Function2<DialogInterface, Number, Unit> {
        override fun invoke(dialog: DialogInterface, which: Number): Unit =
            AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    /**
     * Same forwarding as BluetoothConnectCancelListener, kept as its own object for the scan
     * dialog.
     */
    object BluetoothScanCancelListener : Function2<DialogInterface, Number, Unit> {
        override fun invoke(dialog: DialogInterface, which: Number): Unit =
            AlertDialogHandler.onDialogClick(which, dialog, "dialog")
    }

    /**
     * Last link of the chain. The rationale dialog's accept action is a
     * LocationPermissionDialogListener built with this fragment and the rationale flag. A missing
     * permission without a rationale goes to the location launcher, whose callback re-enters here
     * only on a grant, so a denial ends the chain.
     */
    fun checkLocationPermission() {
        val showRationale = PermissionChecker.shouldShowRationale(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        when {
            homeViewModel.permissionRegistry.hasLocation().not() && showRationale -> {
                FragmentDialogs.showConfirmDialog(
                    this@DeviceConnectAddFragment,
                    title = getString(R.string.dialog_provide_permission_title),
                    message = getString(R.string.dialog_provide_location_permission_text),
                    positiveButtonText = getString(R.string.dialog_accept),
                    positiveButtonAction = LocationPermissionDialogListener(
                        this,
                        showRationale
                    ),
                    negativeButtonText = getString(R.string.dialog_cancel),
                    negativeButtonAction = DialogClickHandler
                )
            }

            homeViewModel.permissionRegistry.hasLocation().not() -> {
                locationPermissionListener.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            else -> {
                when {
                    // From API 31 (the S code) the device manager is initialized only when both
                    // Bluetooth runtime permissions are held. Below that level those permissions
                    // are not runtime grants, so it is initialized without the check.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        val canProceed = homeViewModel.permissionRegistry.hasBluetoothConnect() &&
                                homeViewModel.permissionRegistry.hasBluetoothScan()
                        when {
                            canProceed -> PelrotixDeviceManager.init(requireActivity())
                        }
                    }

                    else -> {
                        PelrotixDeviceManager.init(requireActivity())
                    }
                }

                // The family name picks one discovery call, which runs whether or not the
                // initialization above happened. Names outside these five, such as an empty one,
                // start nothing.
                when (deviceFamilyName) {
                    "WINEGRD" -> {
                        albevoViewModel.searchDevices()
                    }

                    "GPPWM3D" -> {
                        dualBankViewModel.discoverDevices()
                    }

                    "GPPWM3S" -> {
                        singleBankViewModel.discoverDevices()
                    }

                    "HALOHUB" -> {
                        hubViewModel.searchForHubs()
                    }

                    "FENSARIO" -> {
                        fensarioViewModel.searchForTravlers()
                    }
                }
            }
        }
    }


    // The screen's state under the names its observers and handlers use.

    /** The variant identifier the device's QR code gave ("error" when it could not be read). */
    var deviceTypeName: String = ""

    /** The handler that runs the screen's delayed steps on the main thread. */
    val handler: Handler get() = mainHandler

    /** The device the search looks for (chosen from the catalogue). */
    val baseDevice: DeviceComplete? get() = pendingDevice

    /**
     * Exposes the location launcher under this name, so callers outside the fragment start the
     * same request whose callback re-enters checkLocationPermission.
     */
    val locationPermissionLauncher get() = locationPermissionListener

    /**
     * JvmName is needed because the property registerViewModel already compiles to a getter named
     * getRegisterViewModel, and the two would clash on the JVM; the hub and connect accessors have
     * the same clash.
     */
    @JvmName("registerViewModelOf") fun getRegisterViewModel(): RegisterDeviceViewModel = registerViewModel
    @JvmName("hubViewModelOf") fun getHubViewModel(): HubHomeViewModel = hubViewModel
    @JvmName("connectViewModelOf") fun getConnectViewModel(): ConnectHomeViewModel = connectViewModel
    /**
     * Needs no JvmName, because the property behind it is homeViewModel, whose getter has a
     * different name.
     */
    fun getMainViewModel(): HomeViewModel = homeViewModel

    /**
     * Alias for checkDeviceNotFound, which only shows the dialog.
     */
    fun showDeviceNotFoundDialog() = checkDeviceNotFound()
    /**
     * Resolves to the companion's one-argument overload, passing this fragment.
     */
    fun showHavingTroubleDialog() = showHavingTroubleDialog(this)
    fun showRegistrationErrorDialog(error: String) = showRegistrationErrorDialog(this, error)

    /**
     * Setting isVisible to false makes the included device item's container GONE, so it takes no
     * layout space; true makes it VISIBLE.
     */
    fun setDeviceItemVisible(enabled: Boolean) {
        viewBinding.getItemDeviceConnect.clItemDevice.isVisible = enabled
    }

    /**
     * Shows a cancelable dialog with one OK button whose click goes to DialogClickListener. It
     * shows the dialog on every call, with no check of its own.
     */
    fun checkDeviceNotFound() {
        FragmentDialogs.showConfirmDialog(
            this,
            title = getString(R.string.device_not_found_title),
            message = getString(R.string.device_not_found_comment),
            positiveButtonText = getString(R.string.dialog_ok),
            positiveButtonAction = DialogClickListener,
            isCancelable = true
        )
    }

}
