/*
 * Shows the panel for one single-bank device and starts its connection. Device values come from
 * the fragment arguments. onViewCreated sets up the toolbar and placeholder text, registers the
 * device, and hands the SingleBankHomeViewModel LiveData, clicks and a coroutine to separate
 * listener classes that call back into this fragment's public members. It then runs a permission
 * chain before PelrotixDeviceManager.init and connectDevice: Bluetooth scan, then Bluetooth
 * connect, then location on API 31 and up, and location alone below that. deviceIdentifier,
 * statusFlow, hasStarted and hasStopped are state shared between this fragment, its compose
 * refresh control and those helper classes.
 */
package com.pelrotix.halo.ui.ixberel.sb

import app.ui.hilt.ActionClickListener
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import halo.ui.clicks.ToolbarNavClickListener
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGpPanelBinding
import com.pelrotix.halo.databinding.ShimmerPlaceholderBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.ixberel.sb.SingleBankHomeViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import app.events.AlertDialogHandler
import app.home3.IntentFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.chart.FragmentClickListener
import app.chart.PanelClickListener
import app.chart.UrlClickListener
import menu.MenuHelper
import androidx.navigation.fragment.NavHostFragment
import app.ui.actions2.CancelDismissListener
import app.ui.actions2.CloseDismissListener
import app.ui.actions2.EmptyDialogListenerAlt
import app.ui.actions2.NoOpRetryAction
import app.ui.actions2.PanelBooleanListener
import app.ui.actions2.PanelConnectionStateListener
import app.ui.actions2.PanelFragmentBase
import app.ui.actions2.PanelInfoObserver
import app.ui.actions2.PanelNameResultListener
import app.ui.actions2.PanelRemovalResultListener
import app.ui.actions2.PanelSaveNameAction
import app.ui.actions2.PanelStateCoroutine
import app.ui.actions2.PanelStatusUpdater
import app.ui.actions2.SilentConnectionStateObserver
import app.ui.actions2.SingleBankPanelBluetoothPermissionListener
import app.ui.actions2.SingleBankPanelCheckIconAction
import app.ui.actions2.SingleBankPanelLocationPermissionListener
import app.ui.actions2.SingleBankPanelMenuHandler
import app.ui.actions2.SingleBankPanelNicknameAction
import app.ui.actions2.SingleBankPanelResultCallback
import app.ui.actions2.SingleBankPanelResultHandler
import permission.ConnectPermissionResultCallback
import app.dropdown.showRefreshStatus
import app.ui.runnables.LoadingViewsRunnable
import app.util2.FragmentDialogs
import app.util2.LazyProperty
import app.util2.NetworkMonitor
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.setSelectedValue

/**
 * The layout id passed to PanelFragmentBase matches the one onCreateView inflates by hand, so the
 * view the binding delegate binds is the one holding the ComposeView.
 */
class SingleBankPanelFragment : PanelFragmentBase(R.layout.fragment_gp_panel) {

    val viewBinding: FragmentGpPanelBinding by viewBinding(FragmentGpPanelBinding::bind)

    val appViewModel: AppViewModel by activityViewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    val singleBankViewModel: SingleBankHomeViewModel by activityViewModels()

    /**
     * Reads the argument when the property is first used. A value of another type throws
     * ClassCastException with the key name. A missing argument gives null, which then fails at the
     * cast to non-null String. The six properties below follow the same rule.
     */
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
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
    val deviceParentIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
        }
        value as String
    }
    /**
     * Holds the raw identifier; onViewCreated keeps only the part before the first colon as
     * deviceIdentifier.
     */
    val deviceIdentifierRaw: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value as String
    }
    /**
     * The property name differs from the argument key it reads, "qr_code_identifier".
     */
    val deviceVariantIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("qr_code_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property qr_code_identifier has different class type")
        }
        value as String
    }
    /**
     * Passed to registerDevice on view creation and again on each refresh tap.
     */
    val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }

    /**
     * Assigned in onViewCreated before any connectDevice call. Reading it earlier, for example
     * from a permission callback that fires first, throws UninitializedPropertyAccessException.
     */
    lateinit var deviceIdentifier: String

    /**
     * Not assigned in this class. Reading it, directly or through networkStatusListener, throws
     * until something else sets it.
     */
    lateinit var pendingJob: NetworkMonitor

    /**
     * Resolved on first use, so it needs the fragment to be inside a NavHostFragment by then.
     */
    val navController by lazy { NavHostFragment.findNavController(this) }
    var editedName = ""

    // The names the panel's helper classes (app.ui.actions2.Panel*, app.chart, app.ui.runnables) use.
    val binding get() = viewBinding
    val registrationId get() = registrationID
    val networkStatusListener get() = pendingJob
    /**
     * lazyOf wraps a value that is already computed, so reading this getter resolves navController
     * at once.
     */
    val lazyBinding get() = lazyOf(navController)
    /**
     * Delegates to editedName through a property reference, so lastStatus and editedName always
     * read and write the same string.
     */
    var lastStatus by this::editedName
    /**
     * Plain fields, not Compose state. Changing them does not recompose RenderContent; they are
     * read at the next recomposition and when the refresh lambda runs.
     */
    var hasStarted: Boolean = false
    var hasStopped: Boolean = false

    /**
     * Starts at "--" until something emits a real last-updated text. RenderContent shows each new
     * value.
     */
    val statusFlow = MutableStateFlow("--")
    val lastUpdated get() = statusFlow

    @Composable
    fun RenderContent() {
        // collectAsState recomposes this function on every new emission of statusFlow.
        val status by statusFlow.collectAsState()

        showRefreshStatus(
            isActive = hasStarted,
            isLoading = false,
            lastUpdated = status,
            didTapRefresh = {
                if (hasStarted && !hasStopped) {
                    singleBankViewModel.registerDevice(registrationID)
                    singleBankViewModel.reloadStatus()
                    mainHandler.postDelayed(LoadingViewsRunnable(this, 1), 100L)
                }
            }
        )
    }

    /**
     * Runs posted runnables on the UI thread, which they need because they touch views.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The three launchers are created as field initializers, during construction. The Activity
     * Result API requires registration before the fragment is created. Each grant result goes to
     * its own callback class.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), SingleBankPanelResultHandler(this))
    val scanPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), SingleBankPanelResultCallback(this))
    val connectPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ConnectPermissionResultCallback(this))

    fun showRemovalError(msg: String?) {
        val title = getString(R.string.removal_error)
        // For example, a null msg formats the string with "", while "timeout" formats it with
        // "\n\ntimeout", which puts the detail after a blank line.
        val fullMsg = if (msg == null) {
            getString(R.string.error_removal_msg, "")
        } else {
            getString(R.string.error_removal_msg, "\n\n$msg")
        }

        FragmentDialogs.showConfirmDialog(
            this,
            title,
            fullMsg,
            getString(R.string.dialog_ok),
            EmptyDialogListenerAlt,
            cancelable = true
        )
    }

    /**
     * Confirm runs PanelSaveNameAction with this fragment; cancel runs NoOpRetryAction.
     */
    fun showRemovalConfirmation() {

        val title = getString(R.string.device_removal)
        val fullMsg = getString(R.string.device_removal_msg)

        FragmentDialogs.showConfirmDialog(
            this,
            title,
            fullMsg,
            getString(R.string.confirm),
            PanelSaveNameAction(this),
            getString(R.string.dialog_cancel),
            NoOpRetryAction,
            cancelable = true,
        )
    }

    /**
     * Inflates the layout itself so it can set the compose content before returning the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gp_panel, container, false)

        view.findViewById<ComposeView>(R.id.refresh_control_compose_view).setContent { RenderContent() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // MenuHelper.prepare runs on the menu before any item is looked up or hidden below.
        viewBinding.toolbar.let { toolbar ->
            MenuHelper.prepare(toolbar.menu)
            val toolbarBackground = toolbar.background
            // Alpha 0 makes the toolbar background drawable fully transparent while the toolbar
            // keeps its items.
            toolbarBackground.alpha = 0
            toolbar.setNavigationOnClickListener(ToolbarNavClickListener(toolbar, 1))

            // Items are looked up with ?. so a menu that lacks an id is skipped rather than
            // throwing.
            toolbar.menu.findItem(R.id.refresh_data)?.isVisible = false
            // Device name, location, scenes and grouping entries appear only when dev tools are
            // enabled.
            toolbar.menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()

            toolbar.menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            toolbar.menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            toolbar.menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()

            toolbar.menu.findItem(R.id.reboot_device)?.isVisible = false

            // The overflow icon can be null, so it is tinted only when present, using the current
            // theme's color.
            val itemIcon = toolbar.overflowIcon
            if (itemIcon != null) {
                itemIcon.setTint(
                    ResourcesCompat.getColor(
                        toolbar.resources,
                        R.color.primaryB_87,
                        requireContext().theme,
                    )
                )
            }

            toolbar.title = deviceName
            toolbar.setOnMenuItemClickListener(SingleBankPanelMenuHandler(this, 0))

        }

        viewBinding.let { b ->
            b.deviceNameInput.setInputValue(deviceName)
            b.deviceNameInput.setIconVisible(false)


            // Dashes stand in for readings until the status observer fills them.
            val placeholderDash = getString(R.string.placeholder_dash)
            b.voltageStatusText.text = placeholderDash
            b.currentStatusText.text = placeholderDash
            b.manufacturerInfo.deviceTemperatureTime.text = placeholderDash
            b.locationSelect.setSelectedValue(getString(R.string.default_msg))

            b.resourcesAndRemove.ivStatusIndicator.visibility = View.GONE
        }

        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again when the view is recreated.
        singleBankViewModel.registrationResult.observe(viewLifecycleOwner, Observer(PanelInfoObserver(this)))
        singleBankViewModel.connectionStateEvents.observe(
            viewLifecycleOwner,
            Observer(SilentConnectionStateObserver)
        )
        singleBankViewModel.connectionStateLiveData.observe(
            viewLifecycleOwner,
            Observer(PanelConnectionStateListener(this))
        )
        singleBankViewModel.statusData.observe(viewLifecycleOwner, Observer(PanelStatusUpdater(this)))
        singleBankViewModel.loading.observe(viewLifecycleOwner, Observer(PanelBooleanListener(this)))
        singleBankViewModel.deleteResult.observe(viewLifecycleOwner, Observer(PanelRemovalResultListener(this)))
        singleBankViewModel.nicknameUpdated.observe(viewLifecycleOwner, Observer(PanelNameResultListener(this)))

        // The coroutine is cancelled with the view lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycleScope.launch(block = PanelStateCoroutine(this))

        viewBinding.errorStatusText.setOnClickListener(ActionClickListener(this, 1))
        viewBinding.resourcesAndRemove.resourcesButton.setOnClickListener(FragmentClickListener(this, 1))
        viewBinding.resourcesAndRemove.removeButton.setOnClickListener(PanelClickListener(this, 1))

        viewBinding.deviceNameInput.setInputTextChanged(SingleBankPanelCheckIconAction(this))
        viewBinding.deviceNameInput.setIconClickAction(SingleBankPanelNicknameAction(this))


        viewBinding.manufacturerInfo.locationIcon.setOnClickListener(UrlClickListener(this, 1))

        // Shows the loading views 100 ms after setup, the same step a refresh tap posts.
        mainHandler.postDelayed(LoadingViewsRunnable(this, 1), 100L)

        // Keeps the text before the first colon. For example "A1B2:07" becomes "A1B2", and a value
        // with no colon stays whole. This must run before the permission chain, since every
        // connectDevice call reads it.
        deviceIdentifier = deviceIdentifierRaw.split(":")[0]

        // Registration runs before any permission check, so it happens even if the connection
        // never starts.
        singleBankViewModel.registerDevice(registrationID)
        // Check Bluetooth and location permissions before connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                // True when the user has denied the scan permission before but has not blocked
                // further requests. That case gets an explanation dialog first; otherwise the
                // system prompt is launched directly.
                val launchDialog = ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.BLUETOOTH_SCAN
                )
                if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission() && launchDialog) {

                    val title = getString(R.string.dialog_provide_permission_title)
                    val fullMsg = getString(R.string.dialog_provide_bluetooth_permission_text)

                    FragmentDialogs.showConfirmDialog(
                        fragment = this,
                        title = title,
                        message = fullMsg,
                        positiveButtonText = getString(R.string.dialog_accept),
                        positiveButtonAction = SingleBankPanelBluetoothPermissionListener(this, launchDialog),
                        negativeButtonText = getString(R.string.dialog_cancel),
                        negativeButtonAction = CancelDismissListener,
                    )

                } else if (!homeViewModel.permissionRegistry.hasBluetoothScanPermission()) {
                    scanPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    requestBluetoothPermission()
                }
            } else if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission()) {
                requestBluetoothPermission()
            } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
                requestLocationPermission()
            } else { // We have permission.
                // The device manager is initialised with the activity before the view model is
                // asked to connect.
                PelrotixDeviceManager.init(requireActivity())
                singleBankViewModel.connectDevice(deviceIdentifier)
            }
        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            requestLocationPermission()
        } else {
            PelrotixDeviceManager.init(requireActivity())
            singleBankViewModel.connectDevice(deviceIdentifier)
        }
    }

    /**
     * The second step of the chain. With the connect permission missing, it shows a rationale
     * dialog or launches the system prompt; once granted, it moves on to the location step.
     */
    fun requestBluetoothPermission() {
        val launchDialog =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                android.Manifest.permission.BLUETOOTH_CONNECT
            )
        if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission() && launchDialog) {

            val title = getString(R.string.dialog_provide_permission_title)
            val fullMsg = getString(R.string.dialog_provide_bluetooth_permission_text)

            FragmentDialogs.showConfirmDialog(
                fragment = this,
                title = title,
                message = fullMsg,
                positiveButtonText = getString(R.string.dialog_accept),
                positiveButtonAction = { dialog, _ ->
                    if (launchDialog) {
                        connectPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
                    } else {
                        // Send the user to app settings.
                        val i = IntentFactory.actionIntent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" URI with this app's package name makes the settings screen
                        // open this app's details page.
                        i.setData(Uri.fromParts("package", requireActivity().packageName, null))
                        startActivity(i)
                    }
                    dialog.dismiss()
                },
                negativeButtonText = getString(R.string.dialog_cancel),
                negativeButtonAction = { dialog, which ->
                    AlertDialogHandler.onDialogClick(which, dialog, "dialog")
                }
            )

        } else if (!homeViewModel.permissionRegistry.hasBluetoothConnectPermission()) {
            connectPermissionLauncher.launch(android.Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            requestLocationPermission()
        }
    }

    /**
     * The last step of the chain. It requests fine location when missing; once granted, it
     * connects only if every permission the API level needs is held.
     */
    fun requestLocationPermission() {
        val launchDialog =
            ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        if (!homeViewModel.permissionRegistry.hasLocationPermission() && launchDialog) {
            // The device location fetch is started before the explanation dialog appears, as well
            // as in the granted branch below.
            homeViewModel.fetchDeviceLocation()

            val title = getString(R.string.dialog_provide_permission_title)
            val fullMsg = getString(R.string.dialog_provide_location_permission_text)

            FragmentDialogs.showConfirmDialog(
                fragment = this,
                title = title,
                message = fullMsg,
                positiveButtonText = getString(R.string.dialog_accept),
                positiveButtonAction = SingleBankPanelLocationPermissionListener(this, launchDialog),
                negativeButtonText = getString(R.string.dialog_cancel),
                negativeButtonAction = CloseDismissListener,
            )

        } else if (!homeViewModel.permissionRegistry.hasLocationPermission()) {
            locationPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            homeViewModel.fetchDeviceLocation()
            // On API 31 and up, both Bluetooth permissions must also be held. If either is
            // missing, nothing connects here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (homeViewModel.permissionRegistry.hasBluetoothConnectPermission() &&
                    homeViewModel.permissionRegistry.hasBluetoothScanPermission()
                ) {
                    PelrotixDeviceManager.init(requireActivity())
                    singleBankViewModel.connectDevice(deviceIdentifier)
                }
            } else {
                PelrotixDeviceManager.init(requireActivity())
                singleBankViewModel.connectDevice(deviceIdentifier)
            }
        }
    }

    companion object {
        @JvmStatic
        fun hideShimmer(binding: ShimmerPlaceholderBinding) {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
        }
    }
}
