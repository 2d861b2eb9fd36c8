/*
 * Runs the home screen for one Fensario antenna. It fills each section from the shared view models
 * and wires the screen's buttons to view-model requests or navigation. In onViewCreated, the
 * device arguments are merged with values stored in the view model, and observers are registered
 * on the view model's LiveData. Each observer's first emission stops that section's shimmer
 * placeholder and shows its content. Next come the initial placeholder values and the connect
 * call. A permission chain (Bluetooth scan, then Bluetooth connect, then location) decides when
 * the device manager starts. The flags isStowing and isPowerChanging, set by button taps and
 * cleared by observers, feed advSettingsBlocked. The accessors and companion helpers at the end
 * give the helper classes in app.fensario.callbacks the screen's private state.
 */
package com.pelrotix.halo.ui.fensario

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.fensario.callbacks.FensarioModelBinder
import app.fensario.callbacks.HomeFragmentBase
import app.fensario.callbacks.PowerModeConfirmClickListener
import app.fensario.callbacks.RebootDialogConfirmHandler
import android.content.DialogInterface
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import app.util2.FragmentDialogs
import app.util2.LoadState
import com.facebook.shimmer.ShimmerFrameLayout
import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import app.util2.NetworkMonitor
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFensarioHomeBinding
import app.ui.binding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioAdvSettingsViewModel
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioSearchViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import util.setOptionalIconsVisible
import java.util.Locale
import javax.inject.Inject

/**
 * Hilt fills networkStatusListener. The layout id goes to HomeFragmentBase, and the view binding
 * below binds to that layout.
 */
@AndroidEntryPoint
class FensarioHomeFragment : HomeFragmentBase(R.layout.fragment_fensario_home) {
    /**
     * The delegate binds the fragment's own view, so it can only be read while that view exists.
     * Every use here is inside view callbacks, listeners, or the guarded delayed post.
     */
    private val viewBinding: FragmentFensarioHomeBinding by viewBinding(FragmentFensarioHomeBinding::bind)
    /**
     * activityViewModels gives one instance per activity. The device name, registration id and
     * identifier stored on it therefore survive when this fragment is rebuilt after navigating
     * back.
     */
    private val fensarioHomeViewModel: FensarioHomeViewModel by activityViewModels()
    private val fensarioWifiViewModel: FensarioWifiViewModel by activityViewModels()
    /**
     * Resolved on first use, which always comes from a view callback after the fragment is
     * attached to its navigation host.
     */
    private val navigationController: NavController by lazy {
        findNavController()
    }
    private val fensarioSearchViewModel: FensarioSearchViewModel by activityViewModels()
    private val fensarioAdvSettingsViewModel: FensarioAdvSettingsViewModel by activityViewModels()
    /**
     * Null until satelliteConfigLiveData first emits; the observer in onViewCreated overwrites it
     * on every emission.
     */
    var satelliteConfiguration: FensarioSatelliteConfiguration? = null
    /**
     * Taken from the arguments when given, otherwise from the view model. Also the reference the
     * rename field is compared against.
     */
    var deviceName = ""
    var registrationId = ""
    private var deviceIdentifier = ""
    var modelNumber = ""
    /**
     * Text typed into the name field and not yet sent. It is sent by renameDevice only when the
     * rename icon is tapped and the text differs from deviceName.
     */
    private var pendingName = ""

    private var confirmDialog: AlertDialog? = null
    /**
     * powerModeDialog and stowDialog are replaced by a newly built dialog each time their builder
     * method runs. The listeners dismiss whichever instance the field holds at that moment.
     */
    private var powerModeDialog: AlertDialog? = null
    private var stowDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    private var isUpdating: Boolean = false
    /**
     * Set by the first stow tap and cleared by the ODU status observer once stowed is true. While
     * set, further stow taps only show the in-progress dialog.
     */
    private var isStowing = false
    /**
     * Set when a power-mode change is confirmed and cleared by the next non-null signal emission,
     * which also dismisses the dialog. Both flags are read by advSettingsBlocked.
     */
    private var isPowerChanging = false

    /**
     * Its networkAvailableFlow is collected in onViewCreated for the lifetime of the view.
     */
    @Inject
    lateinit var networkStatusListener: NetworkMonitor

    val homeViewModel: HomeViewModel by activityViewModels()
    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * Main-thread handler, used for the delayed strip recolouring in onViewCreated. Posted
     * callbacks are not removed when the view is destroyed, so the callback checks that the view
     * still exists.
     */
    val handler = Handler(Looper.getMainLooper())

    //new permissions flow
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The grant result is ignored; this step runs whatever the user answered. On
                // Android 12 and above, the device manager starts and connects only if both
                // Bluetooth permissions are also held. Below 12, it starts unconditionally.
                homeViewModel.fetchDeviceLocation()
                if (homeViewModel.permissionRegistry.hasBluetoothPermission() &&
                    homeViewModel.permissionRegistry.hasBluetoothScanPermission()
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                    fensarioHomeViewModel.ensureConnected(deviceIdentifier)
                }
            } else {
                // Below Android 12, the location answer alone ends the chain, so init and
                // ensureConnected run here.
                PelrotixDeviceManager.init(requireActivity())
                fensarioHomeViewModel.ensureConnected(deviceIdentifier)
            }
        }

    /**
     * After the scan request is answered, granted or not, the chain moves on to the Bluetooth
     * connect check. That check asks again only for BLUETOOTH_CONNECT.
     */
    private val bluetoothScanPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            checkBluetoothPermission()
        }

    /**
     * After the connect request is answered, the chain moves on to the location check. This is why
     * the three requests always run in scan, connect, location order.
     */
    private val bluetoothConnectPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            checkLocationPermission()
        }

    /**
     * Order matters here. Observers are registered first. The placeholder values set afterwards
     * are still shown first, because LiveData only delivers once the view lifecycle reaches
     * STARTED, which is after this method returns. The connect and permission calls then trigger
     * the emissions that replace the placeholders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-empty argument wins and is written back to the view model. An empty or missing one
        // falls back to the stored value. For example, returning to this screen with no arguments
        // shows the last name stored on the shared view model.
        deviceName = arguments?.getString("device_name") ?: ""
        if (deviceName == "") {
            deviceName = fensarioHomeViewModel.deviceName
        } else {
            fensarioHomeViewModel.deviceName = deviceName
        }

        arguments?.getString("device_id")

        // Same rule as the device name: the argument is stored when present, and the view model's
        // copy is used when it is empty or missing.
        registrationId = arguments?.getString("registration_id") ?: ""
        if (registrationId == "") {
            registrationId = fensarioHomeViewModel.registrationId
        } else {
            fensarioHomeViewModel.registrationId = registrationId
        }

        // The identifier passed to ensureConnected and shown uppercased in the manufacturer
        // section; same fallback rule as above.
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        if (deviceIdentifier == "") {
            deviceIdentifier = fensarioHomeViewModel.deviceIdentifier
        } else {
            fensarioHomeViewModel.deviceIdentifier = deviceIdentifier
        }

        // No fallback. A missing argument leaves this empty, which makes the advanced settings tap
        // open the standard screen.
        modelNumber = arguments?.getString("model_number") ?: ""

        //setup toolbar
        val toolbar = viewBinding.tbDevice
        toolbar.menu.setOptionalIconsVisible()

        // Alpha 0 makes the toolbar background fully transparent while keeping its icons and
        // title.
        toolbar.background.alpha = 0

        //navigation icon listener
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        toolbar.title = deviceName

        //menu listeners
        toolbar.menu.findItem(R.id.reboot_device)?.isVisible = false
        // The four dev-tools items are shown only when dev tools are enabled. Reboot and
        // disconnect are hidden here unconditionally.
        toolbar.menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.disconnect_from_device)?.isVisible = false
        toolbar.overflowIcon?.setTint(
            ResourcesCompat.getColor(toolbar.resources, R.color.primaryB_87, requireContext().theme)
        )

        // Every case, including unknown ids, returns true, so the toolbar treats all item clicks
        // as handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.reboot_device -> {
                    showRebootDialog()
                    true
                }

                R.id.refresh_data -> {
                    fensarioHomeViewModel.refreshDeviceData()
                    true
                }

                R.id.device_name, R.id.location,
                R.id.scenes, R.id.group_with_other -> {
                    Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
                    true
                }

                R.id.disconnect_from_device -> {
                    fensarioHomeViewModel.disconnect()
                    true
                }

                else -> {
                    true
                }
            }
        }

        // The state value itself is not read. Any emission stops the Bluetooth section's shimmer
        // and reveals it, and later emissions repeat the same idempotent steps.
        fensarioHomeViewModel.connectionStateLiveData.observe(viewLifecycleOwner) { _ ->
            stopShimmer(viewBinding.shimmerBleConnection)
            viewBinding.bleConnection.connectionContent.visibility = View.VISIBLE
        }

        // The satellite signal row is shown only while the emitted signal is non-null. A null
        // emission still ends the shimmer but hides the row.
        fensarioHomeViewModel.signalLiveData.observe(viewLifecycleOwner) { signal ->
            stopShimmer(viewBinding.shimmerDataConnection)
            viewBinding.dataConnection.dataContent.visibility = View.VISIBLE
            (viewBinding.dataConnection.signalRow.rowLayout as ConstraintLayout).visibility =
                if (signal != null) View.VISIBLE else View.GONE
            // The status the indoor unit reports after a power-mode change answers it: the dialog closes.
            if (isPowerChanging && signal != null) { isPowerChanging = false; powerModeDialog?.dismiss() }
        }

        // The indoor-unit status block is revealed on the first emission, whatever its value.
        fensarioHomeViewModel.iduInformationLiveData.observe(viewLifecycleOwner) { _ ->
            stopShimmer(viewBinding.shimmerIDUStatus)
            viewBinding.llIDUStatus.visibility = View.VISIBLE
        }

        // A new NetworkStatusHandler is built with this fragment for every emission and invoked
        // with the status. It reaches the screen through the public accessors at the end of the
        // class.
        fensarioHomeViewModel.networkStatusLiveData.observe(viewLifecycleOwner) { status ->
            app.fensario.callbacks.NetworkStatusHandler(this)(status)
            stopShimmer(viewBinding.shimmerCloudConnection)
            viewBinding.cloudConnection.connectionContent.visibility = View.VISIBLE
        }

        // Keeps the latest configuration in satelliteConfiguration, null included, and reveals the
        // satellite section.
        fensarioHomeViewModel.satelliteConfigLiveData.observe(viewLifecycleOwner) { config ->
            satelliteConfiguration = config
            stopShimmer(viewBinding.shimmerSatelliteInfo)
            viewBinding.llSatelliteInfo.visibility = View.VISIBLE
        }

        // A null id shows an empty label rather than the text "null".
        fensarioHomeViewModel.antennaIdLiveData.observe(viewLifecycleOwner) { antennaId ->
            viewBinding.tvSatType.text = antennaId?.toString().orEmpty()
        }

        // Only the time emission ends the motor-angle shimmer. Whether the angle block is shown is
        // decided by the angles observer below.
        fensarioHomeViewModel.currentAnglesTimeLiveData.observe(viewLifecycleOwner) { _ ->
            stopShimmer(viewBinding.shimmerMotorAngles)
        }

        // A null emission hides the angle block. Otherwise each raw value is divided by 100 as a
        // Float. For example, an azimuth of 18050 shows as "180.5", and -250 shows as "-2.5".
        fensarioHomeViewModel.currentAnglesLiveData.observe(viewLifecycleOwner) { angles: CurrentAngles? ->
            if (angles != null) {
                // The antenna reports hundredths of a degree, as the adjust screen reads them.
                val azimuth = angles.azimuth / 100f; val elevation = angles.elevation / 100f; val skew = angles.skew / 100f
                viewBinding.tvAzimuthValue.text = azimuth.toString()
                viewBinding.tvElevationValue.text = elevation.toString()
                viewBinding.tvSkewValue.text = skew.toString()
                viewBinding.llMotorAngles.visibility = View.VISIBLE
            } else {
                viewBinding.llMotorAngles.visibility = View.GONE
            }
        }

        // A null status hides the ODU section and the strips are recoloured to match. When the
        // status shows the antenna stowed while a stow is pending, the pending flag is cleared, so
        // the next stow tap sends a new request.
        fensarioHomeViewModel.oduStatusLiveData.observe(viewLifecycleOwner) { status ->
            stopShimmer(viewBinding.shimmerODUStatus)
            viewBinding.llODUStatus.visibility = if (status != null) View.VISIBLE else View.GONE
            updateSectionBackgrounds(viewBinding.llODUStatus)
            if (isStowing && stowed) isStowing = false
        }

        // The three action buttons are enabled only when the result's value is exactly true. A
        // null result or false disables them.
        fensarioHomeViewModel.connectResultLiveData.observe(viewLifecycleOwner) { connected ->
            val enabled = connected?.value == true
            viewBinding.btnDeploy.isEnabled = enabled
            viewBinding.btnStartSearch.isEnabled = enabled
            viewBinding.btnStartStow.isEnabled = enabled
        }

        // Any disconnect emission disables the three action buttons, whatever the emitted value.
        fensarioHomeViewModel.disconnectResultLiveData.observe(viewLifecycleOwner) { _ ->
            viewBinding.btnDeploy.isEnabled = false
            viewBinding.btnStartSearch.isEnabled = false
            viewBinding.btnStartStow.isEnabled = false
        }

        // Keeps the source active; the values are not used here
        fensarioHomeViewModel.connectSuccessEvents.observe(viewLifecycleOwner) { }

        // Only ERROR status opens a dialog, and it uses the removal error dialog with the message.
        // Other statuses and null are ignored.
        fensarioHomeViewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            if (message?.status == LoadState.ERROR) {
                showRemovalError(message.message)
            }
        }

        // Two observers on the same LiveData: this one reveals the manufacturer section, and the
        // next passes each value to FensarioModelBinder.
        fensarioHomeViewModel.fensarioLiveData.observe(viewLifecycleOwner) { _ ->
            stopShimmer(viewBinding.shimmerManufacturerInfo)
            viewBinding.manufacturerInfo.manufacturerContent.visibility = View.VISIBLE
        }
        // The connected antenna is handed to the search, Wi-Fi and advanced settings view models
        fensarioHomeViewModel.fensarioLiveData.observe(viewLifecycleOwner, FensarioModelBinder(this))

        // While loading, both ODU blocks are INVISIBLE, so they keep their space and the layout
        // does not jump. When loading ends, both are set VISIBLE again.
        fensarioHomeViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                viewBinding.llODUStatus.visibility = View.INVISIBLE
                viewBinding.llODUStateStatus.visibility = View.INVISIBLE
            } else {
                viewBinding.llODUStatus.visibility = View.VISIBLE
                viewBinding.llODUStateStatus.visibility = View.VISIBLE
            }
        }

        // The literal "success" leaves the screen by popping the back stack. Any other non-null
        // string is shown as a removal error, and null is ignored.
        fensarioHomeViewModel.identifierEvents.observe(viewLifecycleOwner) { removed ->
            if (removed == "success") {
                navigationController.popBackStack()
            } else if (removed != null) showRemovalError(removed)
        }

        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed. Each
        // value goes to the view model and switches the cloud status indicator.
        viewLifecycleOwner.lifecycleScope.launch {
            networkStatusListener.networkAvailableFlow.collect { connected ->
                fensarioHomeViewModel.networkAvailable.value = connected
                viewBinding.cloudConnection.statusRow.statusIndicator.visibility =
                    if (connected) View.VISIBLE else View.INVISIBLE
            }
        }

        // Initial placeholder state. Contents are INVISIBLE so their space stays reserved under
        // the shimmers. The signal row starts GONE and the action buttons start disabled until the
        // observers say otherwise.
        val binding = viewBinding
        binding.tvUpdateAvailable.text = getString(R.string.update_available)
        binding.bleConnection.connectionContent.visibility = View.INVISIBLE
        val manufacturerInfo = binding.manufacturerInfo
        manufacturerInfo.manufacturerContent.visibility = View.INVISIBLE
        val dataConnection = binding.dataConnection
        dataConnection.dataContent.visibility = View.INVISIBLE
        val signalRow = dataConnection.signalRow
        (signalRow.rowLayout as ConstraintLayout).visibility = View.GONE
        signalRow.rowTitle.text = getString(R.string.satellite_signal)
        signalRow.rowValue.text = getString(R.string.active)
        (signalRow.rowIcon as ImageView).setImageResource(R.drawable.ic_signal_strength)
        val cloudConnection = binding.cloudConnection
        cloudConnection.connectionContent.visibility = View.INVISIBLE
        cloudConnection.statusRow.statusIndicator.visibility = View.INVISIBLE
        binding.rsvPowerMode.setSelectedValue(getString(R.string.placeholder_dash))
        binding.rivDeviceName.setInputValue(deviceName)
        binding.rivDeviceName.setIconVisible(false)
        binding.rsvLocation.setSelectedValue(getString(R.string.default_msg))
        manufacturerInfo.tvFirmwareVersion.text = getString(R.string.placeholder_dash)
        // Locale.ROOT keeps the uppercasing the same under every device locale.
        manufacturerInfo.tvDeviceIdentifier.text = deviceIdentifier.uppercase(Locale.ROOT)
        manufacturerInfo.updateIndicator.visibility = View.GONE
        binding.btnDeploy.isEnabled = false
        binding.btnStartSearch.isEnabled = false
        binding.btnStartStow.isEnabled = false

        // Waits 100 ms before recolouring the update strip, so the visibility values read by
        // updateSectionBackgrounds are settled. The view check skips the recolouring if the view
        // is already gone.
        handler.postDelayed({
            if (this@FensarioHomeFragment.view != null) updateSectionBackgrounds(viewBinding.llUpdate)
        }, 100L)

        viewBinding.rsvLocation.setOnClickListenerAction {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        (viewBinding.dataConnection.cellularRow.rowLayout as ConstraintLayout).setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        // Leads to the same satellite list destination as startSearch.
        viewBinding.btnStartSearch.setOnClickListener {
            navigationController.navigate(R.id.action_HomeFragment_to_FensarioSatellitesListFragment)
        }

        viewBinding.dataConnections.wifiSection.root.setOnClickListener(app.motiondetection.coroutines.SceneWalletWifiClickListener(this, 2))

        // Deploy is only requested here; the button is enabled only while connected.
        viewBinding.btnDeploy.setOnClickListener {
            fensarioHomeViewModel.requestDeploy()
        }

        viewBinding.btnStartStow.setOnClickListener {
            // The first tap marks stowing and sends the request. Later taps, until the antenna
            // reports stowed, only show the in-progress dialog.
            if (isStowing) {
                // Builds a new in-progress dialog, replacing stowDialog, and shows it. Repeated
                // taps each build another dialog.
                showInProgressDialog()
                stowDialog?.show()
            } else {
                // The flag is set before the request, so a second tap before the antenna reports
                // stowed never sends a duplicate stow.
                isStowing = true
                fensarioHomeViewModel.requestStow()
            }
        }

        viewBinding.tvAdvancedSettings.setOnClickListener {
            // The match is a case-insensitive substring test. For example, "Fensario-DUO" opens the
            // duo screen, while "" or "Fensario" opens the standard one.
            if (modelNumber.lowercase(Locale.US).contains("duo")) {
                navigationController.navigate(R.id.action_HomeFragment_to_FensarioDuoAdvancedSettingsFragment)
            } else {
                navigationController.navigate(R.id.action_HomeFragment_to_FensarioAdvancedSettingsFragment)
            }
        }

        (viewBinding.dataConnection.signalRow.rowLayout as ConstraintLayout).setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        // The list shows the enum constant names in declaration order. The tapped index picks the
        // same constant from modes.
        viewBinding.rsvPowerMode.setOnClickListenerAction {
            val modes = IDUPowerMode.values()
            MaterialAlertDialogBuilder(requireContext(), R.style.halo_dialog_style)
                .setTitle(R.string.change_power_mode)
                .setItems(modes.map { it.name }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    // The dialog must be built first: the show call reads powerModeDialog, which
                    // showPowerModeChangeDialog has just replaced.
                    showPowerModeChangeDialog(modes[which], deviceName)
                    powerModeDialog?.show()
                }
                .show()
        }

        // Uses the same bundle keys this screen reads its own arguments from.
        viewBinding.resourcesAndRemove.userManualsRow.setOnClickListener {
            val bundle = bundleOf(
                "device_name" to deviceName,
                "registration_id" to registrationId,
                "model_number" to modelNumber
            )
            navigationController.navigate(R.id.action_HomeFragment_to_FensarioUserManualsFragment, bundle)
        }

        viewBinding.resourcesAndRemove.supportRow.setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        viewBinding.manufacturerInfo.manufacturerHeader.setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        viewBinding.manufacturerInfo.firmwareRow.setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        viewBinding.llUpdate.setOnClickListener {
            Toast.makeText(requireContext(), "Feature is coming soon!", Toast.LENGTH_SHORT).show()
        }

        // The rename icon shows only while the field differs from deviceName. For example, typing
        // the original name back hides it again.
        viewBinding.rivDeviceName.setInputTextChanged { val newText = viewBinding.rivDeviceName.inputValue
            pendingName = newText
            viewBinding.rivDeviceName.setIconVisible(newText != deviceName)
        }

        // An unchanged name sends nothing.
        viewBinding.rivDeviceName.setIconClickAction {
            if (pendingName != deviceName) {
                fensarioHomeViewModel.renameDevice(pendingName)
            }
        }

        viewBinding.resourcesAndRemove.removeDeviceRow.setOnClickListener {
            showRemoveDeviceDialog()
        }

        isUpdating = false

        // Starts with registrationId before the permission chain. The Bluetooth link itself is
        // started later by ensureConnected with deviceIdentifier, once the chain allows it.
        fensarioHomeViewModel.connect(registrationId)

        // Android 12 and above needs BLUETOOTH_SCAN, then BLUETOOTH_CONNECT, then location. Older
        // versions only gate on location. ensureConnected runs here only when everything is
        // already granted. The location launcher also connects once it answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                // True when the user has denied BLUETOOTH_SCAN before without choosing not to be
                // asked again; in that case a rationale dialog comes first.
                val shouldShowDialog = ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.BLUETOOTH_SCAN
                )

                if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission() && shouldShowDialog) {
                    //showing educational UI, user already asked/rejected
                    FragmentDialogs.showConfirmDialog(
                        fragment = this@FensarioHomeFragment,
                        title = getString(R.string.dialog_provide_permission_title),
                        message = getString(R.string.dialog_provide_bluetooth_permission_text),
                        onYesOptionText = getString(R.string.dialog_accept),
                        onYesOptionCallback = { dialog, _ ->
                            if (shouldShowDialog) {
                                bluetoothScanPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_SCAN)
                            } else {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                                startActivity(intent)
                            }

                            dialog.dismiss()
                        },
                        onNoOptionText = getString(R.string.dialog_cancel),
                        onNoOptionCallback = { dialog, _ -> dialog.dismiss() }
                    )
                } else if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                    //first ask for permission, or enabling location on the device
                    bluetoothScanPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    checkBluetoothPermission()
                }
            } else {
                // BLUETOOTH_SCAN is already held, so the chain resumes at the connect step or,
                // with both Bluetooth permissions held, at the location step.
                if (!homeViewModel.permissionRegistry.hasBluetoothPermission()) {
                    checkBluetoothPermission()
                } else {
                    if (!homeViewModel.permissionRegistry.isLocationEnabled()) {
                        checkLocationPermission()
                    } else {
                        // Everything is already granted, so Bluetooth starts and connects now
                        // instead of through a launcher callback.
                        PelrotixDeviceManager.init(requireActivity())
                        fensarioHomeViewModel.ensureConnected(deviceIdentifier)
                    }
                }
            }
        } else {
            if (!homeViewModel.permissionRegistry.isLocationEnabled()) {
                checkLocationPermission()
            } else {
                PelrotixDeviceManager.init(requireActivity())
                fensarioHomeViewModel.ensureConnected(deviceIdentifier)
            }
        }
        // Runs whatever the permission outcome, right after the chain has been started.
        fensarioHomeViewModel.requestOduInformation()
    }

    /**
     * Second step of the chain. After an earlier denial it shows the rationale dialog first. When
     * the permission is missing it launches the request, whose callback continues with the
     * location step. When it is held it moves straight to the location step.
     */
    private fun checkBluetoothPermission() {
        val shouldShowDialog = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            android.Manifest.permission.BLUETOOTH_CONNECT
        )

        if (!homeViewModel.permissionRegistry.hasBluetoothPermission() && shouldShowDialog) {
            //showing educational UI, user already asked/rejected
            FragmentDialogs.showConfirmDialog(
                fragment = this@FensarioHomeFragment,
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_bluetooth_permission_text),
                onYesOptionText = getString(R.string.dialog_accept),
                onYesOptionCallback = { dialog, _ ->
                    if (shouldShowDialog) {
                        bluetoothConnectPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivity(intent)
                    }

                    dialog.dismiss()
                },
                onNoOptionText = getString(R.string.dialog_cancel),
                onNoOptionCallback = { dialog, _ -> dialog.dismiss() }
            )
        } else if (!homeViewModel.permissionRegistry.hasBluetoothPermission()) {
            //first ask for permission, or enabling location on the device
            bluetoothConnectPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            checkLocationPermission()
        }
    }

    /**
     * Last step of the chain, with the same three-way split as the Bluetooth check. When location
     * is already enabled, it fetches the location and initialises the device manager. Unlike the
     * location launcher callback, it does not call ensureConnected here.
     */
    private fun checkLocationPermission() {
        val shouldShowDialog = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            android.Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (!homeViewModel.permissionRegistry.isLocationEnabled() && shouldShowDialog) {
            // The location fetch runs before the rationale dialog is shown.
            homeViewModel.fetchDeviceLocation()
            //showing educational UI, user already asked/rejected
            FragmentDialogs.showConfirmDialog(
                fragment = this@FensarioHomeFragment,
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                onYesOptionText = getString(R.string.dialog_accept),
                onYesOptionCallback = { dialog, _ ->
                    if (shouldShowDialog) {
                        locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                        startActivity(intent)
                    }

                    dialog.dismiss()
                },
                onNoOptionText = getString(R.string.dialog_cancel),
                onNoOptionCallback = { dialog, _ -> dialog.dismiss() }
            )
        } else if (!homeViewModel.permissionRegistry.isLocationEnabled()) {
            //first ask for permission, or enabling location on the device
            locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            homeViewModel.fetchDeviceLocation()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeViewModel.permissionRegistry.hasBluetoothPermission() &&
                    homeViewModel.permissionRegistry.hasBluetoothScanPermission()
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
            }
        }
    }

    // Colors the top strips of the ODU status and update sections depending on which sections are shown
    private fun updateSectionBackgrounds(visibleSection: LinearLayout) {
        // The sections stack as alert, ODU status, then update. The first visible one keeps its
        // accent strip and the ones below get transparent strips. For example, with the alert
        // hidden and both ODU and update visible, a call for llAlert paints the ODU strip
        // brand_accent and leaves the update strip as it was.
        if (visibleSection == viewBinding.llAlert) {
            if (visibleSection.visibility == View.VISIBLE) {
                if (viewBinding.llODUStatus.visibility == View.VISIBLE) {
                    viewBinding.viewTopODUStatus.setBackgroundColor(resources.getColor(R.color.transparent, null))
                }
                if (viewBinding.llUpdate.visibility == View.VISIBLE) {
                    viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.transparent, null))
                }
            } else {
                if (viewBinding.llODUStatus.visibility == View.VISIBLE) {
                    viewBinding.viewTopODUStatus.setBackgroundColor(resources.getColor(R.color.brand_accent, null))
                } else if (viewBinding.llUpdate.visibility == View.VISIBLE) {
                    viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.positive, null))
                }
            }
        } else if (visibleSection == viewBinding.llODUStatus) {
            // ODU visible: the strips below a visible alert go transparent. ODU hidden: the update
            // section, if shown, becomes the top one and gets the positive colour.
            if (visibleSection.visibility == View.VISIBLE) {
                if (viewBinding.llAlert.visibility == View.VISIBLE) {
                    viewBinding.viewTopODUStatus.setBackgroundColor(resources.getColor(R.color.transparent, null))
                }
                if (viewBinding.llUpdate.visibility == View.VISIBLE) {
                    viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.transparent, null))
                }
            } else {
                if (viewBinding.llUpdate.visibility == View.VISIBLE) {
                    viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.positive, null))
                }
            }
        } else if (visibleSection == viewBinding.llUpdate) {
            // The update strip is coloured only when it is the top visible section. Any visible
            // alert or ODU section above it makes it transparent.
            if (viewBinding.llAlert.visibility != View.VISIBLE &&
                viewBinding.llODUStatus.visibility != View.VISIBLE
            ) {
                viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.positive, null))
                return
            }
            viewBinding.viewTopUpdate.setBackgroundColor(resources.getColor(R.color.transparent, null))
        }
    }

    /**
     * Reuses the stow layout as a non-cancelable notice with the cancel button hidden, so only OK
     * closes it. It only builds the dialog into stowDialog; callers show it.
     */
    private fun showInProgressDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.halo_dialog_style)
        val dialogView = layoutInflater.inflate(R.layout.layout_fensario_stow, null)
        builder.setView(dialogView).setCancelable(false)
        (dialogView.findViewById<View>(R.id.tvStowConfirm) as TextView).text =
            getString(R.string.action_in_progress)
        (dialogView.findViewById<View>(R.id.tvStowConfirmMsg) as TextView).text =
            getString(R.string.in_progress_msg)
        val confirmButton = dialogView.findViewById<View>(R.id.btnStowConfirm) as Button
        (dialogView.findViewById<View>(R.id.btnStowCancel) as Button).visibility = View.INVISIBLE
        confirmButton.text = getString(R.string.dialog_ok)
        confirmButton.setOnClickListener {
            stowDialog?.dismiss()
        }
        stowDialog = builder.create()
    }

    /**
     * One layout holds two phases. The confirm phase shows the title, message and both buttons.
     * Confirming hides these and shows the progress text and spinner. The dialog is non-cancelable
     * and the cancel button is then hidden, so the progress phase is closed by the signal observer
     * once isPowerChanging is set.
     */
    private fun showPowerModeChangeDialog(mode: IDUPowerMode, name: String) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.halo_dialog_style)
        val dialogView = layoutInflater.inflate(R.layout.layout_fensario_stow, null)
        builder.setView(dialogView).setCancelable(false)
        val titleView = dialogView.findViewById<View>(R.id.tvStowConfirm) as TextView
        titleView.text = getString(R.string.change_power_mode)
        val messageView = dialogView.findViewById<View>(R.id.tvStowConfirmMsg) as TextView
        // As an expression over an enum, this when must name every IDUPowerMode. A newly added
        // mode will not compile until it gets a message here.
        messageView.text = when (mode) {
            IDUPowerMode.Normal -> getString(R.string.normal_power_msg, name)
            IDUPowerMode.LowPower -> getString(R.string.low_power_msg, name)
            IDUPowerMode.Service -> getString(R.string.service_msg, name)
            IDUPowerMode.Travel -> getString(R.string.travel_msg, name)
        }
        val progressText = dialogView.findViewById<View>(R.id.tvStowing) as TextView
        progressText.text = getString(R.string.changing_power_mode)
        val progressIndicator = dialogView.findViewById<View>(R.id.cpiStow) as CircularProgressIndicator
        val confirmButton = dialogView.findViewById<View>(R.id.btnStowConfirm) as Button
        confirmButton.text = getString(R.string.confirm)
        val cancelButton = dialogView.findViewById<View>(R.id.btnStowCancel) as Button
        titleView.visibility = View.VISIBLE
        messageView.visibility = View.VISIBLE
        confirmButton.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        progressText.visibility = View.INVISIBLE
        progressIndicator.visibility = View.INVISIBLE
        confirmButton.setOnClickListener {
            titleView.visibility = View.INVISIBLE
            messageView.visibility = View.INVISIBLE
            confirmButton.visibility = View.INVISIBLE
            cancelButton.visibility = View.INVISIBLE
            progressText.visibility = View.VISIBLE
            progressIndicator.visibility = View.VISIBLE
            // Set before the request, so the next non-null signal emission is taken as the answer
            // and closes the dialog.
            isPowerChanging = true
            fensarioHomeViewModel.setPowerMode(mode)
            // As the selector's menu confirm does, the selector shows the mode asked for.
            viewBinding.rsvPowerMode.setSelectedValue(mode.name)
        }
        cancelButton.setOnClickListener {
            powerModeDialog?.dismiss()
        }
        // Only created, not shown. Both callers show powerModeDialog themselves after this
        // returns.
        powerModeDialog = builder.create()
    }

    /**
     * Calls inside the class resolve to this member. It has the same effect as the companion's
     * stopShimmer: it stops the animation and collapses the placeholder with GONE.
     */
    private fun stopShimmer(shimmer: ShimmerFrameLayout) {
        val shimmerLayout = shimmer
        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
    }

    /**
     * Confirming dismisses the dialog and then requests removal. The outcome comes back through
     * identifierEvents, which pops the screen on "success" or shows the error dialog.
     */
    private fun showRemoveDeviceDialog() {
        FragmentDialogs.showConfirmDialog(
            fragment = this@FensarioHomeFragment,
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            onYesOptionText = getString(R.string.confirm),
            onYesOptionCallback = { dialog, _ ->
                dialog.dismiss()
                fensarioHomeViewModel.removeDevice()
            },
            onNoOptionText = getString(R.string.dialog_cancel),
            onNoOptionCallback = { dialog, _ -> dialog.dismiss() },
            isCancelable = true
        )
    }

    /**
     * A null message fills the format argument with an empty string. Otherwise the message is
     * placed after a blank line. For example, "Timeout" becomes "\n\nTimeout" at the string's
     * placeholder.
     */
    fun showRemovalError(message: String?) {
        FragmentDialogs.showConfirmDialog(
            fragment = this@FensarioHomeFragment,
            title = getString(R.string.removal_error),
            message = if (message == null) {
                getString(R.string.error_removal_msg, "")
            } else {
                getString(R.string.error_removal_msg, "\n\n$message")
            },
            onYesOptionText = getString(R.string.dialog_ok),
            onYesOptionCallback = { dialog, _ ->
                dialog.dismiss()
            },
            isCancelable = true
        )
    }

    /**
     * The menu's reboot confirm only shows the not-supported toast. rebootDevice below uses
     * RebootDialogConfirmHandler instead.
     */
    private fun showRebootDialog() {
        FragmentDialogs.showConfirmDialog(
            fragment = this@FensarioHomeFragment,
            title = getString(R.string.menu_device_reboot_device),
            message = getString(R.string.reboot_device_msg),
            onYesOptionText = getString(R.string.confirm),
            onYesOptionCallback = { dialog, _ ->
                Toast.makeText(requireContext(), getString(R.string.android_not_supported), Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            },
            onNoOptionText = getString(R.string.dialog_cancel),
            onNoOptionCallback = { dialog, _ ->
                dialog.dismiss()
            },
            isCancelable = false
        )
    }


    // What the screen's split-out helpers (app.fensario.callbacks) reach on it.

    /** The view binding under the names the helpers use. */
    val binding: FragmentFensarioHomeBinding
        get() = viewBinding

    /**
     * The property, the function and the alias names below all return the same objects. The
     * helpers reach the private binding and view model under whichever name they use.
     */
    fun binding(): FragmentFensarioHomeBinding = viewBinding

    /** The antenna's view model under the names the helpers use. */
    val viewModel: FensarioHomeViewModel
        get() = fensarioHomeViewModel

    fun viewModel(): FensarioHomeViewModel = fensarioHomeViewModel

    val deviceViewModel: FensarioHomeViewModel
        get() = fensarioHomeViewModel

    /** The other Fensario screens' view models, which share the connected antenna. */
    val wifiViewModelLazy: Lazy<FensarioWifiViewModel> = lazy { fensarioWifiViewModel }
    /**
     * Each Lazy returns the activity-scoped view model on its first value read, which must happen
     * after the fragment is attached.
     */
    val wifiViewModel: Lazy<FensarioWifiViewModel>
        get() = wifiViewModelLazy
    val searchViewModel: Lazy<FensarioSearchViewModel> = lazy { fensarioSearchViewModel }
    val advSettingsViewModel: Lazy<FensarioAdvSettingsViewModel> = lazy { fensarioAdvSettingsViewModel }

    /**
     * The same lazily resolved NavController the screen navigates with.
     */
    val navController: NavController
        get() = navigationController

    /** The antenna's connection as the network status handler reads it ([isConnected]). */
    val connectionStatus: FensarioHomeFragment
        get() = this

    /** The advertised name of the antenna this screen shows. */
    val deviceId: String
        get() = deviceIdentifier

    /** The name shown and edited on this screen. */
    val nickname: String
        get() = deviceName
    /**
     * Same value as nickname: the current deviceName.
     */
    val currentNickname: String
        get() = deviceName

    /**
     * The BLUETOOTH_SCAN launcher. Its answer continues the chain through
     * checkBluetoothPermission.
     */
    val bluetoothPermissionLauncher
        get() = bluetoothScanPermissionLauncher
    /**
     * The location launcher. Its answer starts the device manager and ensureConnected under the
     * same version rules as its callback.
     */
    val permissionLauncher
        get() = locationPermissionLauncher

    /** Whether the antenna controller is connected over Bluetooth, and whether its ODU answers. */
    var isConnected = false
    /**
     * Nothing in this class assigns these state flags. Of them, only isConnected and odsInProgress
     * are read here, by advSettingsAvailable and advSettingsBlocked.
     */
    var isOduConnected = false

    /** The ODU state as the status handlers last saw it. */
    var searching = false
    var ready = false
    var useDeployLabel = false
    var odsInProgress = false

    /** Power mode selector: usable once connected; open while its menu is shown. */
    var powerModeEnabled = false
    /**
     * Only closePowerModeMenu writes this here, always to false.
     */
    var powerModeOpen = false

    var manufacturerUrl = ""

    /** The custom-layout dialog shown last (the reboot progress), and a progress dialog. */
    var dialog: AlertDialog? = null
    /**
     * Public dialog slots this class never assigns itself.
     */
    var progressDialog: AlertDialog? = null

    /** Recolours the section strips after the alert's visibility changed. */
    fun updateAlert(alert: LinearLayout) = updateSectionBackgrounds(alert)

    /** Starts a stopped placeholder shimmer, or stops and hides a running one. */
    fun toggleShimmer(shimmer: ShimmerFrameLayout) {
        // The choice depends on isShimmerStarted. A started shimmer is stopped and hidden; a
        // stopped one is shown and started.
        if (shimmer.isShimmerStarted) {
            stopShimmer(shimmer)
        } else {
            startShimmer(shimmer)
        }
    }

    fun closePowerModeMenu() {
        powerModeOpen = false
    }

    /** Asks to confirm the power mode [mode]; confirming sends it and shows [title] on the selector. */
    fun setPowerMode(mode: IDUPowerMode, title: String) {
        // The dialog is shown before its views are looked up, because an AlertDialog builds its
        // content view only when first shown. Its confirm listener is then replaced with
        // PowerModeConfirmClickListener. If the confirm button is not found, the dialog stays up
        // with the listener set in showPowerModeChangeDialog. Each !! throws if the layout lacks
        // that view.
        showPowerModeChangeDialog(mode, deviceName)
        val dialog = powerModeDialog ?: return
        dialog.show()
        val confirmButton = dialog.findViewById<Button>(R.id.btnStowConfirm) ?: return
        confirmButton.setOnClickListener(
            PowerModeConfirmClickListener(
                dialog.findViewById<TextView>(R.id.tvStowConfirm)!!,
                dialog.findViewById<TextView>(R.id.tvStowConfirmMsg)!!,
                confirmButton,
                dialog.findViewById<Button>(R.id.btnStowCancel)!!,
                dialog.findViewById<TextView>(R.id.tvStowing)!!,
                dialog.findViewById<CircularProgressIndicator>(R.id.cpiStow)!!,
                this,
                mode,
                title
            )
        )
    }

    /** Dialogs the screen's click helpers dismiss. */
    var infoDialog: AlertDialog? = null
    /**
     * Public dialog slots this class never assigns itself.
     */
    var helpDialog: AlertDialog? = null

    /** The manufacturer's page, opened from the manufacturer section. */
    val url: String
        get() = manufacturerUrl

    /** Whether the ODU reports the antenna stowed (state 10627). */
    val stowed: Boolean
        get() = fensarioHomeViewModel.oduStatusLiveData.value?.stateStatus == 10627

    /** The firmware update the antenna reported as available (OtaUpdateAvailableCollector). */
    val updateAvailable: Boolean
        get() = fensarioHomeViewModel.loadingLiveData.value == true

    /** Whether the antenna controller is not on a Wi-Fi network yet. */
    val needsWifiConnection: Boolean
        get() = fensarioHomeViewModel.networkStatusLiveData.value?.state != FensarioNetworkState.Connected

    /** Set while an update the user asked for waits to start. */
    var wifiUpdatesPending = false

    /** Advanced settings open once the antenna is connected, and not while a command runs. */
    val advSettingsAvailable: Boolean
        get() = isConnected
    /**
     * True while a stow or power-mode change is pending or odsInProgress is set. For example,
     * after the first stow tap it stays true until the ODU reports stowed.
     */
    val advSettingsBlocked: Boolean
        get() = isStowing || isPowerChanging || odsInProgress

    /** The screen's main action: choose a satellite and search for it. */
    fun onActionClicked() = startSearch()

    fun showToastMessage(messageId: Int) {
        // Takes a string resource id rather than text.
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Adapts the helpers' listener types to FragmentDialogs. Each lambda forwards the dialog and
     * the button index unchanged.
     */
    fun showConfirmationDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        positiveClickListener: (DialogInterface, Number) -> Unit,
        negativeBtnText: String,
        negativeClickListener: (DialogInterface, Number) -> Unit,
        isCancelable: Boolean
    ) = FragmentDialogs.showConfirmDialog(
        this, title, message,
        positiveBtnText, { dialog, which -> positiveClickListener(dialog, which) },
        negativeBtnText, { dialog, which -> negativeClickListener(dialog, which) },
        cancelable = isCancelable
    )

    /**
     * Same adapter with untyped listener parameters; cancelable is passed straight through.
     */
    fun showDialog(
        title: String,
        message: String,
        positiveButtonMessage: String,
        positiveButtonListener: (Any?, Any?) -> Unit,
        negativeButtonMessage: String,
        negativeButtonListener: (Any?, Any?) -> Unit,
        cancelable: Boolean
    ) = FragmentDialogs.showConfirmDialog(
        this, title, message,
        positiveButtonMessage, { dialog, which -> positiveButtonListener(dialog, which) },
        negativeButtonMessage, { dialog, which -> negativeButtonListener(dialog, which) },
        cancelable = cancelable
    )

    /** Asks to confirm a reboot; confirming resets the antenna controller. */
    fun rebootDevice() = FragmentDialogs.showConfirmDialog(
        this,
        getString(R.string.menu_device_reboot_device),
        getString(R.string.reboot_device_msg),
        getString(R.string.confirm),
        { dialog, which -> RebootDialogConfirmHandler(this)(dialog, which) },
        getString(R.string.dialog_cancel),
        { dialog, _ -> dialog.dismiss() }
    )

    /**
     * Same confirm dialog as the Remove device row.
     */
    fun removeDevice() = showRemoveDeviceDialog()

    /** With the permissions granted: starts Bluetooth and connects to this screen's antenna. */
    fun enableServices() {
        // The same two calls the permission chain makes once everything is granted. Callers use
        // this only after the permissions are held.
        PelrotixDeviceManager.init(requireActivity())
        fensarioHomeViewModel.ensureConnected(deviceIdentifier)
    }

    /** Starts a satellite search: the search screen chooses the provider and satellite. */
    fun startSearch() {
        // Same destination as the Start search button.
        navigationController.navigate(R.id.action_HomeFragment_to_FensarioSatellitesListFragment)
    }

    /**
     * Helpers take the fragment as an explicit argument. Being declared inside the class, they can
     * call its private methods and read its private dialog fields.
     */
    companion object {
        /** Shows a placeholder shimmer and starts it. */
        fun startShimmer(shimmer: ShimmerFrameLayout) {
            // The shimmer is made visible before it starts.
            shimmer.visibility = View.VISIBLE
            shimmer.startShimmer()
        }

        /** Stops a placeholder shimmer and frees its space. */
        fun stopShimmer(shimmer: ShimmerFrameLayout) {
            // GONE rather than INVISIBLE, so the placeholder frees its space for the content
            // revealed in its place.
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
        }

        /**
         * Alias of stopShimmer.
         */
        fun hideShimmer(shimmer: ShimmerFrameLayout) = stopShimmer(shimmer)

        /** Recolours the section strips of [fragment] after [section]'s visibility changed. */
        fun updateLayout(fragment: FensarioHomeFragment, section: LinearLayout) =
            fragment.updateSectionBackgrounds(section)

        /** Advanced settings are blocked while a command runs: says so. */
        fun onAdvSettingsBlocked(fragment: FensarioHomeFragment) {
            // Builds a new in-progress dialog into the fragment's stowDialog and shows it, the
            // same notice a repeated stow tap shows.
            fragment.showInProgressDialog()
            fragment.stowDialog?.show()
        }

        /** Opens the firmware update the user asked for. */
        fun startPendingUpdate(fragment: FensarioHomeFragment) {
            // The pending flag is cleared before navigating, so the same request is not started a
            // second time.
            fragment.wifiUpdatesPending = false
            fragment.navController.navigate(R.id.action_fensarioHomeFragment_to_fensarioUpdateFragment)
        }

        /** Fades the update section in and recolours the strips. */
        fun startUpdateAnimation(fragment: FensarioHomeFragment, section: LinearLayout) {
            // Starts fully transparent and fades in over 300 ms. The strips are recoloured
            // straight away, without waiting for the fade to end.
            section.alpha = 0f
            section.animate().alpha(1f).setDuration(300L).start()
            fragment.updateSectionBackgrounds(section)
        }
    }

}
