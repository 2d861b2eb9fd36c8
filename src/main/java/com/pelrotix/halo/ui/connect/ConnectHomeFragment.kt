/*
 * Shows the home screen for one router and keeps its cards in step with view model, treasury and
 * MQTT state. onViewCreated reads the navigation arguments, sets up the toolbar, attaches LiveData
 * observers and click listeners, then starts the connection check, registration, plan and
 * subscription loads and, if the network is up, an MQTT connection. Shimmer placeholders cover the
 * cards while loading, and the hide methods reveal the content afterwards. showDisconnectedState
 * and showDeviceUnreachable swap the cards for a not-connected layout. Public flags such as
 * isActive, canRefresh, isPaused and needsTreasuryRefresh are shared with the listener and
 * observer objects built with this fragment, and they gate refreshes, dialog actions and what
 * onResume repeats.
 */
package com.pelrotix.halo.ui.connect

import android.content.res.ColorStateList
import android.os.Bundle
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
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentConnectHomeBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.NetworkStateHandler as AlertEventObserver
import app.ui.callbacks.StateLogLambda as ApiResponseObserver
import app.ui.callbacks.ChannelListHandler
import app.ui.callbacks.ClickHandler as ChannelStatusClickListener
import com.pelrotix.halo.ui.connect.ConnectHomeActionHandler
import app.ui.callbacks.ConnectHomeDevicesHandler
import app.ui.callbacks.ConnectHomeResultHandler
import app.ui.callbacks.ConnectHomeStateHandler
import app.ui.callbacks.ConnectHomeBooleanLambda
import app.ui.callbacks.ConnectHomeStatusHandler
import app.ui.callbacks.HomeClickListener2
import app.ui.callbacks.DataRemainingFormatter
import app.ui.callbacks.ConnectHomeResultHandler2 as ConnectHomeUpdateObserver
import connecthome.DeviceDetailsObserver
import app.ui.callbacks.HomeIconUpdateAction
import app.ui.callbacks.NicknameChangeAction
import app.ui.callbacks.WifiConnectHandler
import app.ui.callbacks.HomeStatusBinder
import app.ui.callbacks.DeviceNameResultHandler
import app.ui.callbacks.HomeClickListener3 as DownloadUpdateClickListener
import app.ui.callbacks.GpsCheckedListener
import app.ui.callbacks.GpsResultHandler
import app.ui.callbacks.HiltHomeFragment
import app.ui.callbacks.HomeLifecycleCollector
import app.ui.callbacks.FragmentNavClickListener as InternetSourceClickListener
import app.ui.callbacks.ConnectHomeInitAction as LocationSelectAction
import app.ui.callbacks.ActionClickListener2 as ManufacturerActionClickListener
import app.ui.callbacks.HomeClickListener
import app.ui.callbacks.FragmentClickHandler
import app.ui.callbacks.NetworkStateObserver
import app.ui.callbacks.DialogHolder as RebootDialogHandler
import app.ui.callbacks.RegistrationDeleteListener
import app.ui.callbacks.NoOpDialogListener2 as RemovalCancelListener
import app.ui.callbacks.FragmentClickListener
import app.ui.callbacks.ReportFrequencyMenuShower
import app.ui.callbacks.HomeRefreshCallback as SavingStateObserver
import app.ui.callbacks.ContentClickListener
import app.ui.callbacks.HomeFragmentClickListener
import app.ui.callbacks.MenuItemClickHandler
import app.ui.callbacks.ConnectionStateCallback as UnreachableStateObserver
import app.ui.callbacks.UpdateAvailableHandler
import dagger.hilt.android.AndroidEntryPoint
import app.billing3.ICCID
import homedomain.LoadDeviceTask
import homedomain.LoadSubscriptionTask
import homedomain.RebootDeviceTask
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.click.TrackSelectionClickListener as ContainerClickListener
import app.click.SatSignalClickListener as ReportingClickListener
import app.click.HomeOptionClickListener as StatusClickListener
import app.click.HomeMenuClickListener as UpdateClickListener
import app.click.FactoryResetClickListener as WifiClickListener
import logging.Logger2 as Logger
import menu.MenuHelper
import mqtt.ConnectionState
import app.util2.NetworkMonitor
import network.showAlertDialog
import app.util2.showCustomLayoutDialog as showCustomDialog
import app.util2.capitalize
import refresh.refreshControlCompose

/**
 * Hilt injects networkStatusListener, which onViewCreated and onResume read. onCreateView inflates
 * fragment_connect_home itself and returns that view, which the viewBinding delegate then binds
 * to.
 */
@AndroidEntryPoint
class ConnectHomeFragment: HiltHomeFragment(R.layout.fragment_connect_home) {

    /**
     * Bound to the view returned by onCreateView, so it may only be read while the fragment's view
     * exists, from onViewCreated until the view is destroyed.
     */
    val viewBinding: FragmentConnectHomeBinding by viewBinding(FragmentConnectHomeBinding::bind)
    val binding: FragmentConnectHomeBinding get() = viewBinding
    /**
     * The JvmName rename is needed because the property's default getter would have the same JVM
     * signature as the explicit getHomeViewModel() below. activityViewModels returns the
     * activity-scoped instance, so other fragments of the same activity share this state.
     */
    @get:JvmName("homeViewModelValue") private val homeViewModel: ConnectHomeViewModel by activityViewModels()
    /**
     * Not a delegated property, so this holds the Lazy itself, and callers must read .value to get
     * the view model.
     */
    val wifiViewModel = activityViewModels<ConnectWifiViewModel>()
    private val appViewModel: AppViewModel by activityViewModels()
    private val mqttViewModel: MqttViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    /**
     * Lazy, so findNavController runs on first use, after the fragment is attached, and not while
     * the fragment is being constructed.
     */
    val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Only the current value of networkAvailableFlow is read, in onViewCreated and onResume, to
     * decide whether observeMqttConnection runs. Later changes to the flow are not collected here.
     */
    @Inject
    lateinit var networkStatusListener: NetworkMonitor
    /**
     * Gates the firmware dialogs, handleOptionClick and refreshDeviceData, and is read by
     * ConnectContent. showDeviceUnreachable sets it to false.
     */
    var isActive = false
    /**
     * Holds the dialog last opened by showActiveCheckDialog. Each call overwrites it.
     */
    var activeCheckDialog: AlertDialog? = null
    var cachedRegistrationId: String? = null
    var cachedSerial: String? = null
    /** The local-network address of the router found on Wi-Fi. */
    var deviceAddress = ""
    /**
     * resetSimState clears this to null.
     */
    var deviceList: List<ICCID>? = null

    var isFirstLoad = true
    var wasConnected = false
    var pendingCommand: String? = null
    var pendingError: String? = null

    var isRemovalPending = false

    var hasDeviceNameArg = false
    var changeReportingDialog: AlertDialog? = null

    /**
     * Starts as "--" and is collected by ConnectContent, so each new value recomposes the refresh
     * control. showDisconnectedState sets it to the empty_device_value string.
     */
    val deviceValueState = MutableStateFlow("--")

    fun getHomeViewModel(): ConnectHomeViewModel = homeViewModel

    /**
     * Recomposes only when deviceValueState emits. isActive is a plain field, so its value is just
     * read during whatever recomposition deviceValueState triggers. isRefreshing is always passed
     * as false.
     */
    @Composable
    fun ConnectContent() {
        val deviceValue by deviceValueState.collectAsState()
        refreshControlCompose(
            isActive = isActive,
            isRefreshing = false,
            deviceValue = deviceValue,
            onRefresh = { refreshDeviceData() }
        )
    }

    // modal dropdowns
    fun showChangeReportingDialog() {
        // The callback receives the created dialog and stores it, so showDeviceUnreachable can
        // dismiss it if the device drops while it is open.
        showCustomDialog(R.layout.dialog_change_reporting, true) { dialog: AlertDialog ->
            changeReportingDialog = dialog
        }
    }

    /**
     * Updated on every MQTT status emission in observeMqttConnection, whatever the state, before
     * the CONNECTED check.
     */
    var connectionState = ConnectionState.DISCONNECTED

    // other dropdowns
    fun showActiveCheckDialog() {
        showCustomDialog(R.layout.dialog_connect_active_check, false) { dialog: AlertDialog ->
            activeCheckDialog = dialog
        }
    }
    /**
     * Confirming first opens the reboot progress dialog, then launches RebootDeviceTask on the
     * view model's IO dispatcher inside viewModelScope, so the task is not tied to this view.
     * Cancel does nothing, and cancelable = false forces the user to pick one of the two buttons.
     */
    fun showRebootConfirmDialog() {
        showAlertDialog(
            title = getString(R.string.menu_device_reboot_device),
            message = getString(R.string.reboot_device_msg),
            positiveLabel = getString(R.string.confirm),
            onPositive = {
                    _, _ ->
                showCustomDialog(R.layout.dialog_reboot_device, true, RebootDialogHandler(this))
                val model = getHomeViewModel()
                model.viewModelScope.launch(model.dispatchers.io(), block = RebootDeviceTask(model))
            },
            negativeLabel = getString(R.string.dialog_cancel),
            onNegative = {
                    _, _ ->
            },
            cancelable = false
        )
    }
    fun showRemovalError(errMsg: String?) {
        // A null errMsg fills the format argument with an empty string. Otherwise the message is
        // prefixed by two newlines, so for example "timeout" appears as a separate paragraph after
        // a blank line.
        val msg = if (errMsg == null) getString(R.string.error_removal_msg, "") else getString(R.string.error_removal_msg, "\n\n$errMsg")
        showAlertDialog(
            title = getString(R.string.removal_error),
            message = msg,
            positiveLabel = getString(R.string.dialog_ok),
            onPositive = {
                    _, _ ->
            },
            cancelable = true
        )
    }
    /**
     * "Reduce GPS Reports to save data?" dialog
     * confirm takes them to report frequency
     */
    fun showReduceGpsDialog(newRate: ConnectGpsRate) {
        // On Continue the new rate is stored in the view model first, then the reporting dialog
        // opens. Cancel leaves the current rate unchanged.
        showAlertDialog(
            title = getString(R.string.reduce_gps_title),
            message = getString(R.string.reduce_gps_msg),
            positiveLabel = getString(R.string.continue_button),
            onPositive = {
                    _, _ ->
                getHomeViewModel().setGpsRate(newRate)
                showChangeReportingDialog()
            },
            negativeLabel = getString(R.string.dialog_cancel),
            onNegative = {
                    _, _ ->
            },
            cancelable = true
        )
    }
    /**
     * Device Removal Dialog
     */
    fun showDeviceRemovalDialog() {
        // The confirm action is delegated to RegistrationDeleteListener, which receives this
        // fragment. Cancel goes to RemovalCancelListener.
        showAlertDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveLabel = getString(R.string.confirm),
            onPositive = RegistrationDeleteListener(this),
            negativeLabel = getString(R.string.dialog_cancel),
            onNegative = RemovalCancelListener,
            cancelable = true
        )
    }
    /**
     * Opens dialog to inform user firmware is out of date, and gives 2 options
     * Update (default action) and Cancel to go back
     */
    fun showFirmwareUpdateDialog() {
        showAlertDialog(
            title = getString(R.string.firmware_out_of_date),
            message = getString(R.string.firmware_out_of_date_internet),
            positiveLabel = getString(R.string.update_device),
            onPositive = {
                    _, _ ->
                if (isActive &&
                    firmwareVersion != "") {
                    showActiveCheckDialog()
                    // The active-check dialog is shown before the UPDATE section request is handed
                    // to the view model.
                    getHomeViewModel().handleAction(SettingsSection.UPDATE)
                }
            },
            negativeLabel = getString(R.string.dialog_cancel),
            onNegative = {
                    _, _ ->
            },
            cancelable = true
        )
    }
    /**
     * Opens dialog to inform user firmware is out of date without internet, and gives 2 options
     * Continue (default action) and Cancel to go back
     */
    fun showFirmwareNoInternetDialog() {
        showAlertDialog(
            title = getString(R.string.firmware_out_of_date),
            message = getString(R.string.firmware_out_of_date_no_internet),
            positiveLabel = getString(R.string.continue_button),
            onPositive = {
                    _, _ ->
                if (isActive &&
                    firmwareVersion != "") {
                    showActiveCheckDialog()
                    getHomeViewModel().handleAction(SettingsSection.ADVANCED)
                }
            },
            negativeLabel = getString(R.string.dialog_cancel),
            onNegative = {
                    _, _ ->
            },
            cancelable = true
        )
    }

    var statusMessage = ""

    var wifiBand = ""

    var deviceName = ""
    var registrationId = ""
    var deviceIdentifier = ""
    var modelNumber = ""
    /**
     * Empty means the version is not known yet, which disables the positive buttons of both
     * firmware dialogs.
     */
    var firmwareVersion = ""

    /**
     * Must be true together with isActive for refreshDeviceData to do anything.
     */
    var canRefresh = false
    /**
     * Set in onPause and cleared only in onViewCreated, so once the fragment has paused, every
     * later onResume repeats the connection check until the view is recreated.
     */
    var isPaused = false
    /**
     * When true, onResume reloads treasury data and skips its other work. showDisconnectedState
     * clears it along with isTreasuryLoading.
     */
    var needsTreasuryRefresh = false

    /**
     * Reset in onViewCreated and onResume, so the next CONNECTED state seen in
     * observeMqttConnection may load the device again.
     */
    var isMqttSubscribed = false
    var isWifiRefreshPending = false
    var isTreasuryLoading = false
    var isSyncing = false
    var isAutoRefreshEnabled = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated here rather than left to the base class, so the ComposeView
        // inside it can get its content before the view is returned. The layout must contain
        // refresh_control_compose_view, or setContent is called on null and throws.
        val originalView = inflater.inflate(R.layout.fragment_connect_home, container, false)

        val composeView = originalView.findViewById<ComposeView>(R.id.refresh_control_compose_view)

        composeView.setContent {
            ConnectContent()
        }

        return originalView
    }
    override fun onPause() {
        super.onPause()
        // Marks the pause, so the next onResume takes the branch that redoes the connection check,
        // registration and MQTT observation.
        this.isPaused = true
    }
    override fun onResume() {
        super.onResume()
        Logger.log("onResume")
        // Both flags are cleared on every resume, before either branch runs, so a device load can
        // follow the next CONNECTED state.
        isMqttSubscribed = false
        isWifiRefreshPending = false
        with (viewBinding) {
            mainContainer.visibility = View.GONE
            llDeviceNotConnected.visibility = View.GONE
            dividerDataConnection.visibility = View.GONE
            llNoSubscription.visibility = View.GONE
        }
        // Runs after the visibility changes above, because updateAlertsLayout only looks at the
        // alert cards that are currently visible.
        updateAlertsLayout()

        // Returns early, so a resume that needs treasury data skips the paused-connection branch
        // even when isPaused is true.
        if (needsTreasuryRefresh) {
            isTreasuryLoading = true
            showLoadingShimmers()
            treasuryViewModel.load()
            return
        }

        // On the first resume, onViewCreated has already cleared isPaused and done this work, so
        // nothing is repeated. The steps mirror onViewCreated, without the plan and subscription
        // loads.
        if (isPaused) {
            if (networkStatusListener.networkAvailableFlow.value) {
                observeMqttConnection()
            }
            getHomeViewModel().checkConnectionTimeout(deviceIdentifier, null)
            getHomeViewModel().registerDevice(registrationId)
            showLoadingShimmers()
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared here so that the onResume following view creation does not repeat the startup
        // calls below.
        isPaused = false

        isMqttSubscribed = false
        Logger.log("onViewCreated")

        // A missing argument becomes an empty string, and showDisconnectedState then falls back to
        // the view model's username for the title.
        deviceName = arguments?.getString("device_name") ?: ""
        hasDeviceNameArg = true
        if (deviceName != "") {
        }
        arguments?.getString("device_id")

        // A non-empty argument wins and is written back to the view model's macAddress. When the
        // argument is absent or empty, the view model's stored macAddress is used instead.
        registrationId = arguments?.getString("registration_id") ?: ""
        if (registrationId == "") {
            registrationId = getHomeViewModel().macAddress
        } else {
            getHomeViewModel().macAddress = registrationId
        }
        // Falls back to the view model's currentSerial, but unlike registrationId the argument is
        // not written back to the view model.
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        if (deviceIdentifier == "") {
            deviceIdentifier = getHomeViewModel().currentSerial
        }
        modelNumber = arguments?.getString("model_number") ?: ""

        // Toolbar fragment destination ui controls
        with(viewBinding.toolbar) {
            // Reboot, refresh and disconnect start hidden, and the four dev-tool items appear only
            // when AppViewModel reports dev tools as enabled. An alpha of 0 makes the toolbar
            // background fully transparent.
            MenuHelper.prepare(menu)
            background.alpha = 0
            setNavigationOnClickListener(FragmentClickHandler(this@ConnectHomeFragment, 0))
            title = deviceName
            menu.findItem(R.id.reboot_device)?.isVisible = false
            menu.findItem(R.id.refresh_data)?.isVisible = false
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.disconnect_from_device)?.isVisible = false
            overflowIcon?.setTint(resources.getColor(R.color.primaryB_87, requireContext().theme))
            setOnMenuItemClickListener(MenuItemClickHandler(this@ConnectHomeFragment, 0))
        }

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and a recreated view does not get duplicates.
        getHomeViewModel().connectedDevices.observe(this@ConnectHomeFragment.viewLifecycleOwner, ChannelListHandler(this))
        getHomeViewModel().connectionStateFlow.observe(this@ConnectHomeFragment.viewLifecycleOwner, NetworkStateObserver(this))
        treasuryViewModel.isLoading.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeResultHandler(this))

        // ApiResponseObserver and AlertEventObserver are passed as existing instances, not built
        // with this fragment like the other observers.
        getHomeViewModel().networkConfigState.observe(this@ConnectHomeFragment.viewLifecycleOwner, ApiResponseObserver)
        getHomeViewModel().notifications.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeDevicesHandler(this))
        getHomeViewModel().authRequired.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeBooleanLambda(this))
        // UnreachableStateObserver is attached here to isConfigured, and showDeviceUnreachable
        // attaches another instance to connectionRequested.
        getHomeViewModel().isConfigured.observe(this@ConnectHomeFragment.viewLifecycleOwner, UnreachableStateObserver(this))
        getHomeViewModel().connectLiveData.observe(this@ConnectHomeFragment.viewLifecycleOwner, WifiConnectHandler(this))
        // showDeviceUnreachable removes this observer, and from then on deviceStatus updates are
        // no longer handled for this view.
        getHomeViewModel().deviceStatus.observe(this@ConnectHomeFragment.viewLifecycleOwner, HomeStatusBinder(this))
        getHomeViewModel().statusInfoLiveData.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeStatusHandler(this))
        getHomeViewModel().dataUsage.observe(this@ConnectHomeFragment.viewLifecycleOwner, DataRemainingFormatter(this))
        getHomeViewModel().iccidChecking.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeStateHandler(this))
        getHomeViewModel().wifiAndAutoFlags.observe(this@ConnectHomeFragment.viewLifecycleOwner, UpdateAvailableHandler(this))
        getHomeViewModel().gpsRateSet.observe(this@ConnectHomeFragment.viewLifecycleOwner, GpsResultHandler(this))
        getHomeViewModel().screenAction.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeActionHandler(this))
        getHomeViewModel().isSaving.observe(this@ConnectHomeFragment.viewLifecycleOwner, SavingStateObserver(this))
        getHomeViewModel().deviceDetails.observe(this@ConnectHomeFragment.viewLifecycleOwner, DeviceDetailsObserver(this))
        getHomeViewModel().renameResult.observe(this@ConnectHomeFragment.viewLifecycleOwner, DeviceNameResultHandler(this))
        getHomeViewModel().errorMessage.observe(this@ConnectHomeFragment.viewLifecycleOwner, ConnectHomeUpdateObserver(this))
        // Launched in the view's lifecycleScope, so HomeLifecycleCollector is cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = HomeLifecycleCollector(this))
        getHomeViewModel().connectionStateLiveData.observe(this@ConnectHomeFragment.viewLifecycleOwner, AlertEventObserver)

        // Change logos for connect products
        with(viewBinding) {
            connectInternet.ssidRow.label.text = getString(R.string.ssid)
            connectInternet.wifiBandRow.label.text = getString(R.string.wi_fi_band)
            // capitalize comes from app.util2 and is applied to the localized string.
            connectInternet.devicesConnectedRow.label.text = getString(R.string.devices_connected).capitalize()
            connectInternet.devicesConnectedRow.value.visibility = View.GONE
            connectInternet.devicesConnectedRow.icon.visibility = View.GONE
            connectInternet.extraRow.visibility = View.GONE
            deviceNameInput.setInputValue(deviceName)
            deviceNameInput.setIconVisible(false)

            connectionSpeedLayout.visibility = View.VISIBLE

            // Dash placeholders stand in for values until the observers fill them.
            manageSubscriptionsText.text = getString(R.string.placeholder_dash)
            reportingSettings.fourthSelect.setSelectedValue(getString(R.string.placeholder_dash))
            reportingSettings.firstSelect.setSelectedValue(getString(R.string.placeholder_dash))
            reportingSettings.secondSelect.setSelectedValue(getString(R.string.placeholder_dash))
            reportingSettings.thirdSelect.setSelectedValue(getString(R.string.placeholder_dash))

            lowDataLayout.visibility = View.GONE
            bandwidthHistoryText.visibility = View.GONE
            bandwidthPlaceholderText.visibility = View.GONE
            dividerManufacturer.visibility = View.GONE
            dividerDeviceName.visibility = View.GONE
            reportingSettings.extraRow.visibility = View.GONE
            // INVISIBLE keeps the indicator's space in the row, while the GONE views above take
            // none.
            cloudConnection.statusRow.indicator.visibility = View.INVISIBLE
            connectInternet.wifiBandRow.value.visibility = View.INVISIBLE
            connectInternet.ssidRow.value.visibility = View.VISIBLE
            dataRemainingValueText.text = getString(R.string.placeholder_dash)
            updateAvailableText.text = getString(R.string.update_available)

            // Each listener gets this fragment and an integer argument, and reaches the screen
            // through the fragment's public members.
            outOfDateAlert.reportingButton.setOnClickListener(ReportingClickListener(this@ConnectHomeFragment, 1))
            // The same listener class and argument are used for both the channel status button and
            // tvSetAdmin.
            outOfDateAlert.channelStatusButton.setOnClickListener(ChannelStatusClickListener(this@ConnectHomeFragment, 0))
            resourcesAndRemove.tvSetAdmin.setOnClickListener(ChannelStatusClickListener(this@ConnectHomeFragment, 0))
            deviceNameInput.setInputTextChanged(HomeIconUpdateAction(this@ConnectHomeFragment))
            deviceNameInput.setIconClickAction(NicknameChangeAction(this@ConnectHomeFragment))
            advancedSettingsText.setOnClickListener(ActionClickListener(this@ConnectHomeFragment, 0))
            manufacturerInfo.infoButton.setOnClickListener(HomeClickListener(this@ConnectHomeFragment, 0))
            manufacturerInfo.actionButton.setOnClickListener(ManufacturerActionClickListener(this@ConnectHomeFragment, 0))
            dividerDataConnection.setOnClickListener(HomeClickListener2(this@ConnectHomeFragment, 0))
            signalStrengthLayout.setOnClickListener(ContentClickListener(this@ConnectHomeFragment, 0))
            outOfDateAlert.updateButton.setOnClickListener(UpdateClickListener(this@ConnectHomeFragment, 1))
            outOfDateAlert.wifiButton.setOnClickListener(WifiClickListener(this@ConnectHomeFragment, 2))
            outOfDateAlert.downloadButton.setOnClickListener(DownloadUpdateClickListener(this@ConnectHomeFragment, 0))
            internetSourceLayout.setOnClickListener(InternetSourceClickListener(this@ConnectHomeFragment, 0))
            mainContainer.setOnClickListener(ContainerClickListener(this@ConnectHomeFragment, 1))
            connectionStatus.statusCard.setOnClickListener(StatusClickListener(this@ConnectHomeFragment, 1))
            connectInternet.ssidRow.icon.setOnClickListener(HomeFragmentClickListener(this@ConnectHomeFragment, 0))
            gpsReporting.reportFrequencySelect.setOnClickListenerAction(ReportFrequencyMenuShower(this@ConnectHomeFragment))
            gpsReporting.reportSwitch.setOnCheckedChangeListener(GpsCheckedListener(this@ConnectHomeFragment))
            removeDeviceLayout.setOnClickListener(FragmentClickListener(this@ConnectHomeFragment, 0))
            locationSelect.setOnClickListenerAction(LocationSelectAction(this@ConnectHomeFragment))
        }

        // The startup order is connection timeout check, MQTT observation when online,
        // registration, shimmers, plan load, then the subscription load. onResume repeats the
        // first four after a pause.
        getHomeViewModel().checkConnectionTimeout(deviceIdentifier, null)
        if (networkStatusListener.networkAvailableFlow.value) observeMqttConnection()
        getHomeViewModel().registerDevice(registrationId)
        showLoadingShimmers()
        getHomeViewModel().loadPlans()
        val model = getHomeViewModel()
        // Runs on the view model's IO dispatcher in viewModelScope, so it can finish after this
        // view is gone.
        model.viewModelScope.launch(model.dispatchers.io(), block = LoadSubscriptionTask(model, deviceIdentifier))
    }

    /** Opens the router's Wi-Fi (WAN) settings once it is reachable. */
    fun handleOptionClick() {
        // With no active device the click is ignored, and no dialog is shown.
        if (isActive) {
            showActiveCheckDialog()
            getHomeViewModel().handleAction(SettingsSection.WIFI)
        }
    }

    fun refreshDeviceData() {
        // Both flags must be true. Unlike onResume, this neither hides llNoSubscription nor
        // re-runs MQTT observation or the plan and subscription loads.
        if (isActive && canRefresh) {
            with(viewBinding) {
                mainContainer.visibility = View.GONE
                llDeviceNotConnected.visibility = View.GONE
                dividerDataConnection.visibility = View.GONE
            }
            updateAlertsLayout()
            getHomeViewModel().checkConnectionTimeout(deviceIdentifier, null)
            getHomeViewModel().registerDevice(registrationId)
            showLoadingShimmers()
        }
    }

    /**
     * Overlaps the visible alert cards by the divider width and stacks earlier cards above later ones.
     */
    fun updateAlertsLayout() {
        val visibleAlerts = ArrayList<View>()
        val alerts: ViewGroup = viewBinding.llAlerts
        for (index in 0 until alerts.childCount) {
            val child = alerts.getChildAt(index)
            if (child.visibility == View.VISIBLE) {
                visibleAlerts.add(child)
            }
        }
        // getDimension returns pixels as a float, and toInt truncates the value below, so 1.5px
        // becomes a 1px overlap.
        val dividerWidth = requireContext().resources.getDimension(R.dimen.divider_width)
        visibleAlerts.forEachIndexed { index, alert ->
            val bottomMargin = if (index == visibleAlerts.lastIndex) 0 else dividerWidth.toInt() * -1
            // The cast requires llAlerts to be a LinearLayout, or it throws ClassCastException.
            val params = alert.layoutParams as LinearLayout.LayoutParams
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin)
            alert.layoutParams = params
        }
        // Reversing gives the last card z = 0 and the first card the highest z. With cards a, b, c
        // this means c = 0, b = 1, a = 2, so earlier cards draw over the overlapped edges of later
        // ones.
        visibleAlerts.reversed().forEachIndexed { index, alert ->
            alert.z = index.toFloat()
        }
    }

    /**
     * Each card's shimmer is shown and started while its content becomes INVISIBLE, keeping its
     * space. The low-data bar and GPS reporting block are set to GONE instead.
     */
    fun showLoadingShimmers() {
        with(viewBinding) {
            shimmerConnectionSpeed.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectionSpeedLayout.visibility = View.INVISIBLE
            shimmerSignalStrength.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            signalStrengthLayout.visibility = View.INVISIBLE
            shimmerConnectDataInformation.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectDataInformationLayout.visibility = View.INVISIBLE
            shimmerRefreshControl.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            refreshControl.visibility = View.INVISIBLE
            shimmerConnectionStatus.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectionStatus.content.visibility = View.INVISIBLE
            shimmerCloudConnection.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            cloudConnection.content.visibility = View.INVISIBLE
            shimmerConnectInternet.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            connectInternet.content.visibility = View.INVISIBLE
            shimmerManufacturerInfo.shimmerLayout.apply {
                visibility = View.VISIBLE
                startShimmer()
            }
            manufacturerInfo.content.visibility = View.INVISIBLE
            lowDataTopBar.visibility = View.GONE
            gpsReporting.container.visibility = View.GONE
        }
    }

    /**
     * Ends loading for the speed, signal, refresh-control, cloud and manufacturer shimmers. The
     * data-information and connection-status shimmers and refreshControl are left to
     * hideLoadingPlaceholders, the internet card to hideAppShimmer, and cloudConnection.content is
     * not shown here.
     */
    fun hideLoadingShimmers() {
        with(viewBinding) {
            shimmerConnectionSpeed.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
            connectionSpeedLayout.visibility = View.VISIBLE
            shimmerSignalStrength.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
            signalStrengthLayout.visibility = View.VISIBLE
            shimmerRefreshControl.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
            connectionStatus.content.visibility = View.VISIBLE
            shimmerCloudConnection.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
            shimmerManufacturerInfo.shimmerLayout.apply {
                visibility = View.GONE
                stopShimmer()
            }
            manufacturerInfo.content.visibility = View.VISIBLE
        }
    }

    fun showDisconnectedState() {
        // Clearing both treasury flags keeps the next onResume from starting a treasury reload.
        isTreasuryLoading = false
        needsTreasuryRefresh = false
        with(viewBinding) {
            hideLoadingShimmers()
            hideAppShimmer()
            outOfDateAlert.updateButton.visibility = View.GONE
            signalStrengthLayout.visibility = View.VISIBLE
            with(connectionStatus) {
                statusValue.text = getString(R.string.placeholder_dash)
                statusText.text = getString(R.string.not_connected)
                statusIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.brand_warning, requireContext().theme))
            }
            signalStrengthValueText.text = getString(R.string.placeholder_dash)
            dataRemainingValueText.text = getString(R.string.placeholder_dash)
            connectInternet.content.visibility = View.GONE
            connectivitySourceNameText.text = getString(R.string.placeholder_dash)
            advancedSettingsText.visibility = View.GONE
            cloudConnection.content.visibility = View.GONE
            deviceDetailsLayout.visibility = View.GONE
            dividerBandwidthHistory.visibility = View.GONE
            manufacturerInfo.valueText.text = getString(R.string.placeholder_dash)

            // The if expression also fills the name input, so the toolbar and the input always
            // show the same text. An empty deviceName falls back to the view model's username.
            toolbar.title = if (this@ConnectHomeFragment.deviceName.isEmpty()) {
                deviceNameInput.setInputValue(homeViewModel.username)
                homeViewModel.username
            } else {
                deviceNameInput.setInputValue(this@ConnectHomeFragment.deviceName)
                this@ConnectHomeFragment.deviceName
            }
            deviceNameInput.setIconVisible(false)
            reportGps.visibility = View.VISIBLE
            lowDataTopBar.visibility = View.GONE
            gpsReporting.container.visibility = View.GONE
            val model = getHomeViewModel()
            // The subscription load is launched again here, on the IO dispatcher, even though the
            // device is not connected.
            model.viewModelScope.launch(model.dispatchers.io(), block = LoadSubscriptionTask(model, deviceIdentifier))
            llNoSubscription.visibility = View.VISIBLE
            manageSubscriptionsText.text = getString(R.string.placeholder_dash)
            // Show layout with icon and text if current device selected is not connected
            llDeviceNotConnected.visibility = View.VISIBLE

            // Runs after llNoSubscription and llDeviceNotConnected change visibility, so the alert
            // overlap covers the newly shown cards.
            updateAlertsLayout()

            // Emitting here recomposes ConnectContent with the empty-device text in place of the
            // last value.
            deviceValueState.value = getString(R.string.empty_device_value)
        }
    }

    /** Forgets the SIM plans shown for a router that reports no modem SIM. */
    fun resetSimState() {
        // Clearing the list drops the plans that were held, and the selector and remaining-data
        // text are reset to match.
        deviceList = null
        viewBinding.simSelector.visibility = View.GONE
        viewBinding.dataRemainingValueText.text = getString(R.string.placeholder_dash)
    }

    fun hideLoadingPlaceholders() {
        // Ends loading for the data-information card and the connection-status shimmer, and shows
        // refreshControl, none of which hideLoadingShimmers touches.
        viewBinding.shimmerConnectDataInformation.shimmerLayout.visibility = View.GONE
        viewBinding.shimmerConnectDataInformation.shimmerLayout.stopShimmer()
        viewBinding.connectDataInformationLayout.visibility = View.VISIBLE
        viewBinding.shimmerConnectionStatus.shimmerLayout.visibility = View.GONE
        viewBinding.shimmerConnectionStatus.shimmerLayout.stopShimmer()
        viewBinding.refreshControl.visibility = View.VISIBLE
    }

    fun hideAppShimmer() {
        // Ends loading for the internet card only.
        viewBinding.shimmerConnectInternet.shimmerLayout.visibility = View.GONE
        viewBinding.shimmerConnectInternet.shimmerLayout.stopShimmer()
        viewBinding.connectInternet.content.visibility = View.VISIBLE
    }

    fun showDeviceUnreachable() {
        with(viewBinding) {
            // Setting this disables refreshDeviceData, handleOptionClick and the firmware dialog
            // actions until something sets it true again.
            isActive = false

            toolbar.menu.findItem(R.id.reboot_device)?.isVisible = false
            toolbar.menu.findItem(R.id.refresh_data)?.isVisible = false
            // The safe call makes this a no-op when no reporting dialog has been opened. The
            // reference is kept after dismissal.
            this@ConnectHomeFragment.changeReportingDialog?.dismiss()
            cloudConnection.content.visibility = View.GONE
            deviceDetailsLayout.visibility = View.GONE
            llNoSubscription.visibility = View.GONE
            llDeviceNotConnected.visibility = View.VISIBLE
            updateAlertsLayout()
            // Device status updates are dropped, and reachability is watched instead. Each call
            // replaces the previous UnreachableStateObserver.
            getHomeViewModel().deviceStatus.removeObservers(this@ConnectHomeFragment.viewLifecycleOwner)
            getHomeViewModel().connectionRequested.removeObservers(this@ConnectHomeFragment.viewLifecycleOwner)
            getHomeViewModel().connectionRequested.observe(this@ConnectHomeFragment.viewLifecycleOwner, UnreachableStateObserver(this@ConnectHomeFragment))
        }
    }

    /**
     * Each call asks the MQTT view model to connect and replaces this view's observer on the
     * connectionState LiveData. isMqttSubscribed keeps the device load to the first CONNECTED
     * state after the flag was last reset.
     */
    fun observeMqttConnection() {
        val viewModel = mqttViewModel
        viewModel.connect()
        // The remove-then-observe step lets onViewCreated and onResume both call this without
        // stacking observers.
        viewModel.mqttHelper.clientConfig.statusLiveData.removeObservers(this.viewLifecycleOwner)
        // LiveData delivers its latest value to a new active observer, so if MQTT is already
        // CONNECTED, the device load can start straight away.
        viewModel.mqttHelper.clientConfig.statusLiveData.observe(this.viewLifecycleOwner) { state: ConnectionState ->
            Logger.log(state.name)
            connectionState = state
            if (state == ConnectionState.CONNECTED && !isMqttSubscribed) {
                isMqttSubscribed = true
                val model = getHomeViewModel()
                // Only load the device when none is loaded yet or another device is selected
                if (model.connect == null || deviceIdentifier != model.currentSerial) {
                    val deviceModel = getHomeViewModel()
                    // Unlike the IO-dispatched reboot and subscription tasks, no dispatcher is
                    // passed here, so LoadDeviceTask runs on viewModelScope's default dispatcher.
                    deviceModel.viewModelScope.launch(block = LoadDeviceTask(deviceModel, deviceIdentifier))
                }
            }
        }
    }

    /**
     * Values passed to ConnectHomeViewModel.handleAction. In this class, the firmware dialogs send
     * UPDATE and ADVANCED, and handleOptionClick sends WIFI.
     */
    enum class SettingsSection {
        ADVANCED,
        WIFI,
        FIRMWARE,
        INTERNET_SOURCE,
        CHANGE_NETWORK,
        UPDATE,
        SET_ADMIN
    }
}
