/*
 * A battery screen for a single-bank solar controller, built from a classic layout with a Compose
 * refresh bar. onViewCreated sets up the toolbar, fills the values with placeholder dashes and
 * observes SingleBankHomeViewModel through the Battery* handlers. It then wires the buttons,
 * derives the device identifier, registers the device and starts a permission chain. The chain
 * asks for Bluetooth scan, then Bluetooth connect (Android 12 and later), then location. Each
 * grant moves on to the next step, and the last step starts PelrotixDeviceManager and connects.
 * The fields isActive, isPaused and lastUpdated are shared state that the handlers set and the
 * refresh bar reads.
 */
package com.pelrotix.halo.ui.ixberel.sb

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.dropdown.showRefreshStatus
import app.ui.actions2.BatteryConnectionStateHandler
import app.ui.actions2.BatteryFragmentBase
import app.ui.actions2.BatteryFragmentCoroutine
import app.ui.actions2.BatteryNameChangeListener
import app.ui.actions2.BatteryNameSaveAction
import app.ui.actions2.BatteryPermissionResultHandler
import app.ui.actions2.BatteryRemovalResultListener
import app.ui.actions2.BatteryStatusDataObserver
import app.ui.actions2.BatteryVisibilityObserver
import app.ui.actions2.CancelDismissListener
import app.ui.actions2.LinkOpenClickListener
import app.ui.actions2.MultiActionClickListener
import app.ui.actions2.SilentConnectionStateObserver
import app.ui.actions2.SingleBankBatteryCheckIconAction
import app.ui.actions2.SingleBankBatteryLocationPermissionListener
import app.ui.actions2.SingleBankBatteryNicknameAction
import app.ui.actions2.SingleBankBatteryStateHandler
import app.ui.actions3.FragmentActivityClickListener
import app.ui.actions3.FragmentNavClickListener
import app.util2.FragmentDialogs
import app.util2.LazyProperty
import app.util2.NetworkMonitor
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpBatteryBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment

/**
 * The battery of a single-bank solar controller: connects to the controller over Bluetooth, shows
 * the battery's charge, voltage, current and type, and lets the user rename, place or remove it.
 * The screen's work is done by the app.ui.actions2 Battery* classes it hands its views to.
 */
class SingleBankBatteryFragment : BatteryFragmentBase(R.layout.fragment_gp_battery) {

    /**
     * Bound from the view on first access; valid only while the view exists.
     */
    val binding: FragmentGpBatteryBinding by viewBinding(FragmentGpBatteryBinding::bind)

    /**
     * All three view models are activity-scoped, so they are shared with the screens that opened
     * this one.
     */
    private val appViewModel: AppViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    val singleBankHomeViewModel: SingleBankHomeViewModel by activityViewModels()

    /** Injected by the screen component (BatteryFragmentInjector). */
    lateinit var jobState: NetworkMonitor
    /**
     * Another name for jobState; reading either before it is set throws because it is lateinit.
     */
    val networkStatusListener get() = jobState

    /**
     * Each navigation argument must be present: a missing one is null, and casting it to String
     * throws when the property is read.
     */
    val deviceName: String by LazyProperty { thisRef -> thisRef.arguments?.getString("device_name") as String }
    val deviceModelNumber: String by LazyProperty { thisRef -> thisRef.arguments?.getString("model_number") as String }
    private val deviceIdentifierRaw: String by LazyProperty { thisRef -> thisRef.arguments?.getString("device_identifier") as String }
    val registrationId: String by LazyProperty { thisRef -> thisRef.arguments?.getString("registration_id") as String }

    /** The part of the device identifier before the first colon; set in onViewCreated. */
    lateinit var deviceIdentifier: String

    /** The name the device had when the screen opened; a rename is sent only when the input differs. */
    val savedDeviceName get() = deviceName

    /** The manufacturer's web page, opened by the manufacturer info link. */
    var registrationIdCache = ""

    /** True while connected to the controller; a refresh is offered only then. */
    var isActive = false

    /** True while the controller is busy with a command; a refresh waits until it is done. */
    var isPaused = false

    /** When status data last arrived, shown in the refresh bar. */
    val lastUpdated = MutableStateFlow("--")

    /**
     * Posts run on the main thread, where views may be touched.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy because the navigation controller can be found only once the fragment is in its host;
     * the first read is a navigation tap.
     */
    val lazyContext = lazy { NavHostFragment.findNavController(this) }
    val navigationController get() = lazyContext.value

    /**
     * Launchers must be registered while the fragment is being created, so they are field
     * initializers rather than set up in onViewCreated.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), BatteryPermissionResultHandler(this))

    /**
     * A granted scan permission moves on to the connect step; a denial ends the chain there.
     */
    private val scanPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback<Boolean> { granted ->
            if (granted) requestBluetoothPermission()
        })

    /**
     * A granted connect permission moves on to location; a denial ends the chain.
     */
    private val connectPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback<Boolean> { granted ->
            if (granted) requestLocationPermission()
        })

    @Composable
    private fun RefreshContent() {
        // Only lastUpdated is observed. isActive and isPaused are plain fields, so the bar shows
        // their values as of its last recomposition.
        val status by lastUpdated.collectAsState()
        showRefreshStatus(isActive = isActive, isLoading = false, lastUpdated = status) {
            // The tap checks the flags when it happens. Connected and idle reloads; connected but
            // busy (isPaused true) does nothing.
            if (isActive && !isPaused) {
                singleBankHomeViewModel.registerDevice(registrationId)
                singleBankHomeViewModel.reloadStatus()
            }
        }
    }

    /**
     * Inflates the layout itself so the Compose refresh bar can be given its content before the
     * view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gp_battery, container, false)
        view.findViewById<ComposeView>(R.id.refresh_control_compose_view).setContent { RefreshContent() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            MenuHelper.prepare(menu)
            // Makes the toolbar's background drawable fully transparent.
            background.alpha = 0
            setNavigationOnClickListener { navigationController.navigateUp() }
            menu.findItem(R.id.refresh_data)?.isVisible = false
            // These four items show only when developer tools are enabled; refresh and reboot stay
            // hidden.
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.reboot_device)?.isVisible = false
            overflowIcon?.setTint(ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme))
            title = deviceName
            // Help uses the same navigation listener and action as the resources button, and
            // remove asks for confirmation first. Any other item returns false, so the menu treats
            // it as unhandled.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.resoures_help -> FragmentNavClickListener(this@SingleBankBatteryFragment, 1).onClick(this)
                    R.id.remove_device -> handleClick()
                    else -> return@setOnMenuItemClickListener false
                }
                true
            }
        }

        // Placeholders stay until the status observer fills in real values.
        binding.deviceNameInput.setInputValue(deviceName)
        binding.deviceNameInput.setIconVisible(false)
        val dash = getString(R.string.placeholder_dash)
        binding.voltageValue.text = dash
        binding.chargeStateValue.text = dash
        binding.chargeCurrentValue.text = dash
        binding.ahRemainingValue.text = dash
        binding.socStatus.text = dash
        binding.temperatureValue.text = dash
        binding.timeRemainingStatus.text = dash
        binding.batteryTypeSelect.setSelectedValue(dash)
        binding.locationSelect.setSelectedValue(getString(R.string.default_msg))

        // All observers are bound to the view's lifecycle and are dropped with the view.
        singleBankHomeViewModel.registrationResult.observe(viewLifecycleOwner, SingleBankBatteryStateHandler(this))
        singleBankHomeViewModel.connectionStateEvents.observe(viewLifecycleOwner, SilentConnectionStateObserver)
        singleBankHomeViewModel.connectionStateLiveData.observe(viewLifecycleOwner, BatteryConnectionStateHandler(this))
        singleBankHomeViewModel.statusData.observe(viewLifecycleOwner, BatteryStatusDataObserver(this))
        singleBankHomeViewModel.loading.observe(viewLifecycleOwner, BatteryVisibilityObserver(this))
        singleBankHomeViewModel.deleteResult.observe(viewLifecycleOwner, BatteryRemovalResultListener(this))
        singleBankHomeViewModel.nicknameUpdated.observe(viewLifecycleOwner, BatteryNameChangeListener(this))
        // The coroutine runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = BatteryFragmentCoroutine(this))

        binding.errorStatus.setOnClickListener(MultiActionClickListener(this, 0))
        binding.resourcesAndRemove.resourcesButton.setOnClickListener(FragmentNavClickListener(this, 1))
        binding.resourcesAndRemove.removeDeviceButton.setOnClickListener(FragmentActivityClickListener(this, 1))
        binding.manufacturerInfo.infoButton.setOnClickListener(LinkOpenClickListener(this, 0))
        // Typing updates the check icon, and tapping the icon applies the nickname.
        binding.deviceNameInput.setInputTextChanged(SingleBankBatteryCheckIconAction(this))
        binding.deviceNameInput.setIconClickAction(SingleBankBatteryNicknameAction(this))

        // Keeps the text before the first colon: "AB12:3" gives "AB12", and a value with no colon
        // is kept whole.
        deviceIdentifier = deviceIdentifierRaw.split(":")[0]
        // Registration is requested before the permission chain, so it does not wait for the
        // permission dialogs.
        singleBankHomeViewModel.registerDevice(registrationId)

        // Bluetooth scan and connect are runtime permissions from Android 12; location is asked last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
            // On Android 12 and later a missing scan permission starts the chain at its first
            // step; before Android 12 both Bluetooth checks are skipped.
            scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !homeViewModel.permissionRegistry.hasBluetoothConnectPermission()) {
            requestBluetoothPermission()
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            requestLocationPermission()
        } else {
            // Every permission is already held, so the screen connects straight away without any
            // dialog.
            PelrotixDeviceManager.init(requireActivity())
            singleBankHomeViewModel.connectDevice(deviceIdentifier)
        }
    }

    /**
     * The second step of the chain, also entered from onViewCreated when only the connect
     * permission is missing.
     */
    fun requestBluetoothPermission() {
        if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission()) {
            connectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            requestLocationPermission()
        }
    }

    /** Asks for location, explaining first when the system asks for a rationale. */
    fun requestLocationPermission() {
        // True when the user has denied location before without choosing not to be asked again.
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Both conditions must hold: no permission and a rationale to show. The accept action
        // receives the rationale flag.
        if (!homeViewModel.permissionRegistry.hasLocationPermission() && showRationale) {
            FragmentDialogs.showConfirmDialog(
                fragment = this,
                title = getString(R.string.dialog_provide_permission_title),
                message = getString(R.string.dialog_provide_location_permission_text),
                positiveButtonText = getString(R.string.dialog_accept),
                positiveButtonAction = SingleBankBatteryLocationPermissionListener(this, showRationale),
                negativeButtonText = getString(R.string.dialog_cancel),
                negativeButtonAction = CancelDismissListener,
            )
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            // Without a rationale the system prompt is shown directly;
            // BatteryPermissionResultHandler receives the result.
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            // The final step: the device location is fetched first, then the manager is started
            // and the connection made, as in onViewCreated.
            homeViewModel.fetchDeviceLocation()
            PelrotixDeviceManager.init(requireActivity())
            singleBankHomeViewModel.connectDevice(deviceIdentifier)
        }
    }

    /** The remove button: asks to confirm before the registration is deleted. */
    fun handleClick() {
        // Reached from the remove_device menu item; the confirm button runs BatteryNameSaveAction.
        FragmentDialogs.showConfirmDialog(
            fragment = this,
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            positiveButtonAction = BatteryNameSaveAction(this),
            negativeButtonText = getString(R.string.dialog_cancel),
            negativeButtonAction = CancelDismissListener,
            cancelable = true,
        )
    }

    /** A null message adds nothing; otherwise it follows a blank line. */
    fun showRemovalError(message: String?) {
        // A message such as "Timeout" is passed as "\n\nTimeout" into error_removal_msg; null
        // passes an empty string.
        FragmentDialogs.showConfirmDialog(
            fragment = this,
            title = getString(R.string.removal_error),
            message = getString(R.string.error_removal_msg, message?.let { "\n\n$it" } ?: ""),
            positiveButtonText = getString(R.string.dialog_ok),
            positiveButtonAction = CancelDismissListener,
            cancelable = true,
        )
    }

    companion object {
        /**
         * The animation is stopped before the placeholder is hidden, so a GONE view is not left
         * animating.
         */
        fun hideShimmer(binding: ShimmerPlaceholderBinding) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }
}
