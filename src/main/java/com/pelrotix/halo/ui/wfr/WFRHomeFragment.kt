/*
 * Drives a device's home screen. It takes the name, registration id and identifier from the
 * fragment arguments, falling back to the activity-scoped WFRHomeViewModel. It then asks that
 * model to connect and register, and covers the page with shimmer placeholders until results
 * arrive. Results come back through LiveData observers and one coroutine collector, each a handler
 * object given this fragment, so the public fields, the binding and the state-switching methods
 * here are what they share with it. Two flags steer repeats: shouldRefresh lets the Compose
 * refresh control and the status card act, and refreshOnResume makes onResume reconnect. The same
 * connect, register and show-loading sequence runs at view creation, on a refresh tap and on such
 * a resume.
 */
package com.pelrotix.halo.ui.wfr

import androidx.navigation.fragment.NavHostFragment
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks4.ConnectionStateHandler
import app.callbacks4.ConnectionStateIgnorer
import app.callbacks4.DeviceNameResultHandler
import app.callbacks4.DeviceStatusHandler
import app.callbacks4.HomeDialogSetter
import app.callbacks4.HomeHiltFragment
import app.callbacks4.HomeRebootDialogAction
import app.callbacks4.HomeRemoveDeviceCallback
import app.callbacks4.NicknameChangeCheck
import app.callbacks4.NoOpDialogCancelListener
import app.callbacks4.NoOpDialogClickListener
import app.callbacks4.RegisterSpaceObserver
import app.callbacks4.RegistrationSubmitListener
import app.callbacks4.ShowCheckIconAction
import app.callbacks4.EmptyDialogListener
import app.callbacks4.ApiDialogShower
import app.callbacks4.BooleanChangeHandler
import app.callbacks4.DataRemainingLambda
import app.callbacks4.LowDataBannerHandler
import app.callbacks4.LowDataVisibilityUpdater
import app.callbacks4.WfrDeviceUpdater
import app.callbacks4.WfrHomeMenuHandler
import app.callbacks4.WfrHomeStateCollector
import app.callbacks4.WfrStatusHandler
import app.devicesearch.NavClickListener
import app.dropdown.showRefreshStatus
import app.map.adapters.MenuAndResultHandler
import app.ui.actions2.LinkOpenClickListener
import app.ui.actions2.MultiActionClickListener
import app.ui.actions3.ConnectClickListener
import app.ui.actions3.DeviceActionClickListener
import app.ui.actions3.FragmentActivityClickListener
import app.ui.actions3.FragmentNavClickListener
import app.ui.actions3.NetworkClickListener
import app.ui.actions3.PurchaseClickListener
import app.ui.actions3.RemovalClickListener
import app.ui.actions3.ResourcesClickListener
import app.util2.NetworkMonitor
import app.util2.capitalize
import app.util2.showConfirmDialog
import app.util2.showCustomLayoutDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectHomeBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.home.HomeViewModel
import com.pelrotix.halo.domain.wfr.WFRHomeViewModel
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import com.pelrotix.halo.ui.connect.ConnectHomeFragment.SettingsSection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.appcompat.view.menu.MenuBuilder
import androidx.navigation.NavController

/**
 * onCreateView below inflates this same layout itself, so the id passed to the superclass is not
 * what does the inflating.
 */
class WFRHomeFragment : HomeHiltFragment(R.layout.fragment_connect_home) {

    /**
     * Bound to the view that onCreateView returns and readable only while that view exists; every
     * observer below is tied to viewLifecycleOwner, so none of them runs after that view is gone.
     */
    val viewBinding: FragmentConnectHomeBinding by viewBinding(FragmentConnectHomeBinding::bind)
    /**
     * Activity-scoped: these instances are shared with the activity's other fragments and outlive
     * this view. Values written into homeModel here (deviceName, pendingPassword) are therefore
     * still there when the fragment is opened again without arguments.
     */
    val homeModel: WFRHomeViewModel by activityViewModels()
    val wifiModel: WFRWifiViewModel by activityViewModels()

    val homeViewModel: HomeViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()
    /**
     * Resolved lazily on first use; findNavController throws if the fragment is not hosted in a
     * NavHostFragment at that point.
     */
    val deviceHelper: NavController by lazy { NavHostFragment.findNavController(this) }
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Gates the refresh tap and isActive; androidSearchExhausted below is the same storage under
     * another name.
     */
    var shouldRefresh = false
    /**
     * When true, each onResume repeats the connect and register requests; it starts false, so the
     * first resume right after onViewCreated does not send them twice.
     */
    var refreshOnResume = false

    @JvmField var navigationState: NetworkMonitor? = null
    var activeDialog: AlertDialog? = null
    var pendingDialog: AlertDialog? = null

    /**
     * Toolbar title and the name input's starting text; empty when the argument is absent.
     */
    var deviceName = ""
    var errorMessage: String? = null
    /**
     * Kept in step with homeModel.deviceName by onViewCreated and passed to registerDevice on
     * every connect.
     */
    var registrationId: String = ""
    /**
     * Passed to connectBySerial on every connect; falls back to homeModel.pendingSerialNumber when
     * the argument is missing.
     */
    var deviceIdentifier: String = ""
    var modelNumber: String = ""
    var removalMessage: String? = null
    var previousValue: String = ""
    var pendingValue = ""
    /**
     * Last-updated text of the Compose refresh control; ComposeContent collects it as state, so
     * assigning a new value recomposes that control. It starts as two dashes.
     */
    val placeholderText = MutableStateFlow("--")

    // Colours the status header depending on which banner is currently shown.
    fun updateLayoutBackground(layout: LinearLayout) {

        // Cases: not-connected visible with low-data visible gives transparent; not-connected
        // hidden with low-data visible gives accent; with low-data hidden, the header colour is
        // left as it was.
        if (layout == viewBinding.deviceNotConnectedLayout) {
            if (layout.visibility == View.VISIBLE) {
                if (viewBinding.llLowData.visibility == View.VISIBLE) {
                    val color = resources.getColor(R.color.transparent, null)
                    viewBinding.statusHeader.setBackgroundColor(color)
                }
            } else if (viewBinding.llLowData.visibility == View.VISIBLE) {
                val color = resources.getColor(R.color.accent, null)
                viewBinding.statusHeader.setBackgroundColor(color)
            }
        } else if (layout == viewBinding.llLowData) {
            // The low-data banner sets brand_accent whether or not it is visible; any other layout
            // passed in changes nothing.
            val color = resources.getColor(R.color.brand_accent, null)
            viewBinding.statusHeader.setBackgroundColor(color)
        }
    }

    /**
     * Called once from onViewCreated, after the static row texts are set; each listener object
     * receives this fragment.
     */
    private fun setupListeners() {

        viewBinding.quickActions.multiActionButton.setOnClickListener(MultiActionClickListener(this, 2))
        viewBinding.advancedSettingsText.setOnClickListener(FragmentActivityClickListener(this, 4))
        viewBinding.manufacturerInfo.linkButton.setOnClickListener(LinkOpenClickListener(this, 1))
        viewBinding.connectInternet.connectButton.setOnClickListener(ConnectClickListener(this, 2))
        viewBinding.wifiBand.ssidRow.rowLayout.setOnClickListener(NetworkClickListener(this, 2))
        viewBinding.quickActions.resourcesButton.setOnClickListener(ResourcesClickListener(this, 1))
        viewBinding.removeDeviceButton.setOnClickListener(RemovalClickListener(this, 2))
        viewBinding.deviceNameInput.setInputTextChanged(ShowCheckIconAction(this))
        viewBinding.deviceNameInput.setIconClickAction(NicknameChangeCheck(this))
        viewBinding.locationSelect.setOnClickListenerAction(RegisterSpaceObserver(this))
        viewBinding.manufacturerInfo.actionButton.setOnClickListener(DeviceActionClickListener(this, 2))
        // On the ranger this button opens its firmware details (the layout's words are the ConnecT's maker link).
        viewBinding.manufacturerInfo.actionButton.text = getString(R.string.firmware_details)
        // On the ranger this view is the data section's divider, as the status shows it (the layout's words are the ConnecT's cellular data row).
        viewBinding.dividerDataConnection.text = null
        viewBinding.quickActions.navButton.setOnClickListener(FragmentNavClickListener(this, 4))
        viewBinding.llLowData.setOnClickListener(PurchaseClickListener(this, 1))
        // The card acts only while isActive, which is shouldRefresh under another name. It shows
        // the active-check dialog, then asks homeModel to open the internet-source section;
        // otherwise a tap does nothing.
        viewBinding.connectionStatus.statusCard.setOnClickListener { if (isActive) { showActiveCheckDialog(); homeModel.openSection(SettingsSection.INTERNET_SOURCE) } }
    }

    /**
     * Ends loading for the data information block and the refresh control only. showLoadedState
     * does not touch those two, so both calls are needed to clear every shimmer that
     * showLoadingState starts.
     */
    fun stopShimmerShowContent() {
        with(viewBinding) {
            shimmerConnectDataInformation.root.apply {
                visibility = View.GONE
                stopShimmer()
            }

            connectDataInformationLayout.visibility = View.VISIBLE

            shimmerRefreshControl.root.apply {
                visibility = View.GONE
                stopShimmer()
            }

            refreshControl.visibility = View.VISIBLE

        }
    }

    /**
     * Runs before any observer is attached, so the title is the name from the arguments at this
     * point.
     */
    private fun setupToolbar() {
        viewBinding.toolbar.apply {
            title = deviceName
            (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
            // Alpha 0 makes the toolbar's background drawable invisible without removing it.
            background.alpha = 0
            setNavigationOnClickListener(NavClickListener(this@WFRHomeFragment, 1))
            // Reboot, refresh and disconnect are always hidden, and name, location, scenes and
            // grouping appear only with dev tools enabled. The ?. after findItem skips any item
            // the menu lacks.
            menu.run {
                findItem(R.id.reboot_device)?.isVisible = false
                findItem(R.id.refresh_data)?.isVisible = false
                findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
                findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
                findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
                findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
                findItem(R.id.disconnect_from_device)?.isVisible = false
            }
            // Resolves the tint against the fragment's theme, so it follows theme attributes.
            overflowIcon?.setTint(resources.getColor(R.color.primaryB_87, requireContext().theme))
            setOnMenuItemClickListener(MenuAndResultHandler(this@WFRHomeFragment))
        }
    }

    /**
     * Hosted in the refresh_control ComposeView that onCreateView sets up.
     */
    @Composable
    fun ComposeContent() {
        val placeholderText by placeholderText.collectAsState()

        // isActive reads the plain shouldRefresh field while this composes; only placeholderText
        // is observed state, so a flag change shows at the next recomposition, for example after
        // placeholderText changes. isLoading is passed as false here.
        showRefreshStatus(
            didTapRefresh = {
                if (shouldRefresh) {
                    // The lambda reads shouldRefresh at tap time. It hides the three banners, then
                    // repeats the connect, register and loading sequence from onViewCreated.
                    viewBinding.outOfDateAlert.root.visibility = View.GONE
                    viewBinding.deviceNotConnectedLayout.visibility = View.GONE
                    viewBinding.llLowData.visibility = View.GONE
                    homeModel.connectBySerial(deviceIdentifier)
                    homeModel.registerDevice(registrationId)
                    showLoadingState()
                }
            }, lastUpdated = placeholderText, isActive = shouldRefresh, isLoading = false
        )
    }

    /**
     * HomeDialogSetter, given this fragment, fills in the dialog's custom layout.
     */
    fun showActiveCheckDialog() {
        showCustomLayoutDialog(
            R.layout.dialog_connect_active_check,
            false,
            HomeDialogSetter(this@WFRHomeFragment)
        )
    }

    /**
     * Not cancelable, so it closes only through a button: cancel does nothing more, and confirm
     * goes to HomeRebootDialogAction.
     */
    fun showRebootDialog() {
        showConfirmDialog(
            title = getString(R.string.menu_device_reboot_device),
            message = getString(R.string.reboot_device_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = HomeRebootDialogAction(this@WFRHomeFragment),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = NoOpDialogClickListener,
            isCancelable = false
        )
    }

    /**
     * The parameter hides the errorMessage field, so the field's value plays no part here.
     */
    fun showRemovalError(errorMessage: String?) {
        showConfirmDialog(
            title = getString(R.string.removal_error),
            message = when (errorMessage) {
                // null fills the format argument with an empty string; otherwise the reason
                // follows a blank line, so "timeout" gives the base message, two line breaks, then
                // "timeout".
                null -> getString(R.string.error_removal_msg, "")
                else -> getString(R.string.error_removal_msg, "\n\n$errorMessage")
            },
            positiveButtonText = getString(R.string.dialog_ok),
            onPositiveClick = NoOpDialogCancelListener,
            isCancelable = true
        )
    }

    /**
     * Confirm hands off to RegistrationSubmitListener; cancel, back or an outside touch just close
     * the dialog.
     */
    fun showRemovalDialog() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = RegistrationSubmitListener(this@WFRHomeFragment),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = EmptyDialogListener.NO_OP_DIALOG_LISTENER,
            isCancelable = true
        )
    }

    /**
     * Swaps each section's content for its shimmer. Content goes INVISIBLE rather than GONE, so it
     * keeps its space and the page does not jump when it returns.
     */
    fun showLoadingState() {
        with(viewBinding) {

            shimmerConnectionSpeed.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectionSpeedLayout.visibility = View.INVISIBLE

            shimmerSignalStrength.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            signalStrengthLayout.visibility = View.INVISIBLE

            shimmerConnectDataInformation.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectDataInformationLayout.visibility = View.INVISIBLE

            shimmerConnectInternet.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            // The refresh control is hidden in the middle of the internet block and gets its own
            // shimmer next; only stopShimmerShowContent brings it back.
            refreshControl.visibility = View.INVISIBLE
            shimmerRefreshControl.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectInternet.contentLayout.visibility = View.INVISIBLE

            shimmerCloudConnection.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            cloudConnection.contentLayout.visibility = View.INVISIBLE

            shimmerWiFiBand.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            wifiBand.contentLayout.visibility = View.INVISIBLE

            shimmerManufacturerInfo.root.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            manufacturerInfo.contentLayout.visibility = View.INVISIBLE
            // These two go GONE, and showLoadedState does not restore them.
            dividerDeviceName.visibility = View.GONE
            reportGps.visibility = View.GONE
        }
    }

    /**
     * Reverses showLoadingState for six sections; the data information block and the refresh
     * control stay loading until stopShimmerShowContent runs.
     */
    fun showLoadedState() {

        with(viewBinding) {

            shimmerConnectionSpeed.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            connectionSpeedLayout.visibility = View.VISIBLE

            shimmerSignalStrength.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            signalStrengthLayout.visibility = View.VISIBLE

            shimmerConnectInternet.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            connectInternet.contentLayout.visibility = View.VISIBLE

            shimmerCloudConnection.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            cloudConnection.contentLayout.visibility = View.VISIBLE

            shimmerWiFiBand.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            wifiBand.contentLayout.visibility = View.VISIBLE

            shimmerManufacturerInfo.root.apply {
                visibility = View.GONE
                stopShimmer()
            }
            manufacturerInfo.contentLayout.visibility = View.VISIBLE

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with attachToRoot false, as a fragment's view must be, and sets the Compose
        // content before returning, so the refresh control is ready when the view is shown.
        return inflater.inflate(R.layout.fragment_connect_home, container, false).apply {
            findViewById<ComposeView>(R.id.refresh_control_compose_view).apply {
                setContent { ComposeContent() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both banners are hidden on every resume, even when no reconnect follows; they return
        // only if something shows them again.
        viewBinding.deviceNotConnectedLayout.visibility = View.GONE
        viewBinding.llLowData.visibility = View.GONE
        // Same flag as connectedDeviceConfirmed below.
        if (refreshOnResume) {
            homeModel.connectBySerial(deviceIdentifier)
            homeModel.registerDevice(registrationId)
            showLoadingState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are optional; each missing string becomes empty, and the code below decides
        // the fallback.
        deviceName = arguments?.getString("device_name") ?: ""
        if (deviceName != "") {
            // A non-empty name is copied into homeModel.pendingPassword; an empty one leaves that
            // value as it was.
            homeModel.pendingPassword = deviceName
        }
        arguments?.getString("device_id")
        registrationId = arguments?.getString("registration_id") ?: ""
        // With an empty argument the id left in homeModel.deviceName is reused; otherwise it is
        // stored there, so a later open without the argument gets the same id.
        if (registrationId == "") {
            registrationId = homeModel.deviceName
        } else {
            homeModel.deviceName = registrationId
        }
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        if (deviceIdentifier == "") {
            // The identifier is only read from the model here and is never written back.
            deviceIdentifier = homeModel.pendingSerialNumber
        }

        // modelNumber stays on the fragment; nothing shown passes it to a model.
        modelNumber = arguments?.getString("model_number") ?: ""

        setupToolbar()
        // LiveData delivers to these observers only once the view lifecycle is started, after this
        // method returns, so the text setup further down is in place before any handler runs.
        homeModel.pagedLiveData.observe(
            viewLifecycleOwner, DeviceStatusHandler(
                this@WFRHomeFragment
            )
        )
        homeModel.connectionStateLiveData.observe(
            viewLifecycleOwner,
            ConnectionStateHandler(this@WFRHomeFragment)
        )
        homeModel.connectionResult.observe(viewLifecycleOwner, ConnectionStateIgnorer)
        homeModel.wfrLiveData.observe(viewLifecycleOwner, WfrDeviceUpdater(this@WFRHomeFragment))

        homeModel.authenticating.observe(
            viewLifecycleOwner,
            ApiDialogShower(this@WFRHomeFragment)
        )
        homeModel.saving.observe(
            viewLifecycleOwner,
            LowDataVisibilityUpdater(this@WFRHomeFragment)
        )

        homeModel.statusLiveData.observe(viewLifecycleOwner, WfrStatusHandler(this@WFRHomeFragment))
        homeModel.connecting.observe(
            viewLifecycleOwner,
            DeviceNameResultHandler(this@WFRHomeFragment)
        )
        homeModel.serialNumberLiveData.observe(
            viewLifecycleOwner,
            HomeRemoveDeviceCallback(this@WFRHomeFragment)
        )

        homeModel.stateLiveData.observe(
            viewLifecycleOwner,
            LowDataBannerHandler(this@WFRHomeFragment)
        )

        wifiModel.busy.observe(viewLifecycleOwner, BooleanChangeHandler(this@WFRHomeFragment))

        homeModel.actionLiveData.observe(
            viewLifecycleOwner,
            WfrHomeMenuHandler(this@WFRHomeFragment)
        )

        homeModel.progress.observe(
            viewLifecycleOwner,
            DataRemainingLambda(this@WFRHomeFragment)
        )
        // The view's lifecycleScope runs this on the main thread and cancels the collector when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { WfrHomeStateCollector(this@WFRHomeFragment).collect() }


        // Fixed titles and placeholders for the rows, set before any result arrives.
        with(viewBinding) {
            wifiBand.ssidRow.tvTitle.text = getString(R.string.ssid)
            wifiBand.wifiBandRow.tvTitle.text = (getString(R.string.wi_fi_band))
            wifiBand.devicesConnectedRow.tvTitle.text = capitalize(getString(R.string.devices_connected))
            wifiBand.devicesConnectedRow.valueView.visibility = View.GONE
            wifiBand.devicesConnectedRow.iconView.visibility = View.GONE
            wifiBand.optionalRow.visibility = View.GONE
            viewBinding.deviceNameInput.setInputValue(deviceName)
            // The name input starts with its icon hidden.
            viewBinding.deviceNameInput.setIconVisible(false)
            connectionSpeedLayout.visibility = View.VISIBLE
            tvSummaryValue.setText(getString(R.string.placeholder_dash))
            connectSummary.fourthSelect.setSelectedValue(getString(R.string.placeholder_dash))
            connectSummary.firstSelect.setSelectedValue(getString(R.string.placeholder_dash))
            connectSummary.secondSelect.setSelectedValue(getString(R.string.placeholder_dash))
            connectSummary.thirdSelect.setSelectedValue(getString(R.string.placeholder_dash))
            speedTestButton.visibility = View.GONE
            // The out-of-date alert's buttons and Set admin password act on a ConnecT only: the ranger's page does not show them (its refresh hides the alert too).
            outOfDateAlert.root.visibility = View.GONE
            resourcesAndRemove.tvSetAdmin.visibility = View.GONE
            dividerManufacturer.visibility = View.GONE
            tvSerial.visibility = View.GONE
            tvPartNumber.visibility = View.GONE
            dividerBandwidthHistory.visibility = View.GONE
            connectSummary.footerLayout.visibility = View.GONE
            cloudConnection.statusRow.ivIndicator.visibility = View.INVISIBLE
            wifiBand.wifiBandRow.ivInfo.visibility = View.INVISIBLE
            wifiBand.ssidRow.ivInfo.visibility = View.VISIBLE
            tvAvailability.setText(getString(R.string.not_available))
            tvDetailValue.setText(getString(R.string.placeholder_dash))
        }
        setupListeners()
        // The first connect and register requests go out only after the observers, static texts
        // and listeners are in place.
        homeModel.connectBySerial(deviceIdentifier)
        homeModel.registerDevice(registrationId)
        showLoadingState()
        homeModel.deviceClient.start()

    }

    /** The view binding under the name the split-out observers and listeners use. */
    val binding: FragmentConnectHomeBinding get() = viewBinding

    /** While connected, the refresh and the settings sections act; once an attempt has ended, each return reconnects. */
    var androidSearchExhausted by this::shouldRefresh
    /**
     * Another name for refreshOnResume. Delegating to a property reference reads and writes that
     * same field, so setting either name changes both.
     */
    var connectedDeviceConfirmed by this::refreshOnResume

    /** Whether the WFR is connected, so its settings sections can be opened. */
    val isActive: Boolean
        get() = androidSearchExhausted

    /** Set once the first status has arrived from the WFR. */
    var statusReceived = false

    /** The SSID asked for and not yet reported back in a status. */
    var pendingSsid: String? = null

    /** The ICCID of the WFR's modem, whose data plan the low-data banner follows. */
    var removalId: String? = null

    /** The admin password last entered, shown again (marked wrong) if the WFR refuses it. */
    var deviceSerial: String? = null

    /**
     * Follows the same colour rules as updateLayoutBackground.
     */
    fun applyLowDataBackground(layout: LinearLayout) = updateLayoutBackground(layout)

    /** A failed removal: shows why, or the general removal error when no reason is given. */
    fun handleRemoveResult(errorMessage: String?) = showRemovalError(errorMessage)

    companion object {
        @JvmStatic
        fun updateLayoutBackground(fragment: WFRHomeFragment, layout: LinearLayout) = fragment.updateLayoutBackground(layout)
    }
}
