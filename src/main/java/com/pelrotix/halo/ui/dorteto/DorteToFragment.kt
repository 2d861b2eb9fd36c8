/*
 * Shows one sensor's page. It reads the sensor's and its parent's identifiers from the fragment
 * arguments and asks the parent for its state: a hub or a connect device, chosen by the family
 * name. It also lays out the toolbar, the name field, the footer rows and a Compose block of alert
 * settings. Results come back through observers that are registered on the view's lifecycle and
 * each handed this fragment. Clicks, menu items and dialog confirmations also go to small handler
 * classes built with the fragment. The flags isDeviceConnected, needsRefresh and hasSubscription
 * decide what a refresh or a resume sends.
 */
package com.pelrotix.halo.ui.dorteto

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSytaVikBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.dorteto.DorteToViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import components.LoadingIndicator
import app.dropdown.SelectDropdown
import components.fadeWhenDisabled
import dorteto.AlertsEnabledChangeHandler
import dorteto.ChangeNicknameConfirmAction
import app.dorteto.BluetoothConfigHandler
import dorteto.ConnectResultObserver
import dorteto.ConnectingObserver
import app.dorteto.DorteToBooleanHandler
import app.dorteto.DorteToAlertHandler
import dorteto.DorteToEventCollector
import app.dorteto.DorteToRefreshListener
import app.dorteto.DorteToSettingsClickListener
import app.dorteto.DorteToSoundHandler
import dorteto.DorteToStateObserver
import app.dorteto.DorteToTitleProvider
import dorteto.DeviceStatusObserver
import dorteto.DeviceUpdateObserver
import app.dorteto.FragmentActionClickListener
import app.dorteto.FragmentClickListener
import app.dorteto.GroupDevicesClickListener
import dorteto.HubCommandObserver
import dorteto.HubDevicesObserver
import dorteto.HubErrorObserver
import dorteto.HubSensorObserver
import dorteto.HubSetupResultObserver
import app.dorteto.InputChangedAction
import app.dorteto.ListenInputChanges
import app.dorteto.MultiActionClickListener
import dorteto.PairCodeErrorObserver
import dorteto.PairResultObserver
import dorteto.ProgressObserver
import dorteto.RemoveDeviceConfirmAction
import app.dorteto.ScenesClickListener
import app.dorteto.SensorSelectedHandler
import app.dorteto.SensorTitleMapper
import app.dorteto.SettingsClickListener
import app.dorteto.ShowCheckIconAction
import dorteto.TreasuryDataObserver
import dagger.hilt.android.AndroidEntryPoint
import device2.AlertLight
import device2.AlertSound
import javax.inject.Inject
import kotlinx.coroutines.launch
import menu.DeviceMenuItemClickListener
import theme.primaryTextColor
import util.LazyDelegate
import app.util2.NetworkMonitor
import util.haloFontFamily
import app.util2.showConfirmDialog
import app.util2.showErrorToast
import app.dorteto.DorteToFragmentBase

/**
 * Hilt fills networkStatusListener when the fragment attaches, so it is ready before
 * onViewCreated, refreshStatus or onResume read it.
 */
@AndroidEntryPoint
class DorteToFragment: DorteToFragmentBase(R.layout.fragment_water_leak_detection) {
    /**
     * Binds the view inflated from the layout passed to the base class constructor, so it can only
     * be read while that view exists.
     */
    val viewBinding: FragmentSytaVikBinding by viewBinding(FragmentSytaVikBinding::bind)
    /**
     * All view models here except viewModel are activity scoped and shared with other pages of the
     * activity, so their LiveData may already hold a value when the observers below attach, and
     * that value is delivered at once.
     */
    val appViewModel: AppViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    /**
     * The only fragment-scoped view model: it starts fresh each time this page is created and
     * holds the sensor's own alert settings and state.
     */
    val viewModel: DorteToViewModel by viewModels()
    val connectViewModel: ConnectHomeViewModel by activityViewModels()
    val haloHubViewModel: HubHomeViewModel by activityViewModels()

    // Required String arguments; a value of another type fails with a descriptive error
    val deviceName: String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        // Besides the explicit type check, a missing key also fails, because casting null to the
        // non-null String type throws.
        if (value != null && value !is String) throw ClassCastException("Property device_name has different class type")
        value as String
    }
    /**
     * Read only by navigateToResources, which forwards it under the same "model_number" key.
     */
    private val deviceModelNumber: String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) throw ClassCastException("Property model_number has different class type")
        value as String
    }
    /**
     * The parent's identifier, which is passed to checkSetupStatus, connectToDevice and
     * refreshData.
     */
    val deviceParentIdentifier : String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) throw ClassCastException("Property device_parent_identifier has different class type")
        value as String
    }
    /**
     * The sensor's own identifier; refreshData receives it after the parent identifier.
     */
    val deviceIdentifier: String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) throw ClassCastException("Property device_identifier has different class type")
        value as String
    }
    val registrationID: String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) throw ClassCastException("Property registration_id has different class type")
        value as String
    }
    /**
     * Chooses which parent view model is asked for state. Only "HALOHUB" and "CONNECT" are
     * matched, and any other value sends no parent request.
     */
    val deviceParentFamilyName  : String by LazyDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_family")
        if (value != null && value !is String) throw ClassCastException("Property device_parent_family has different class type")
        value as String
    }
    /**
     * Set from outside this file; refreshStatus and onResume branch on these flags.
     */
    // The page's parts under the names its helpers use.
    val dorteToViewModel get() = viewModel
    /**
     * Each alias returns the same object or value as the property it names; no copy is made.
     */
    val binding get() = viewBinding
    val connectHomeViewModel get() = connectViewModel
    val hubHomeViewModel get() = haloHubViewModel
    /**
     * The same instance as hubHomeViewModel: both return haloHubViewModel.
     */
    val configViewModel get() = haloHubViewModel
    val deviceId get() = deviceIdentifier
    val deviceIdentifier2 get() = deviceIdentifier
    val deviceParentFamilyName2 get() = deviceParentFamilyName
    val deviceType get() = deviceParentFamilyName
    val registrationId get() = registrationID
    /** The sensor's name as the page shows it now (the toolbar title, after a rename). */
    val deviceName2: String get() = viewBinding.toolbar.title?.toString() ?: deviceName
    /** Set while the user is away in the Wi-Fi settings; cleared when the parent's state arrives. */
    var isReturningFromWifi: Boolean = false

    /**
     * Picks the refresh path. When true, refreshStatus asks the parent device; when false, it
     * falls back to the network check and viewModel.refreshData.
     */
    var isDeviceConnected: Boolean = false
    /**
     * Read only in onResume and never reset by this class, so every resume repeats the parent
     * request while it stays true.
     */
    var needsRefresh = false
    /**
     * Cleared by showOfflineState; nothing in this class sets it to true.
     */
    var hasSubscription = false
    @Inject
    lateinit var networkStatusListener: NetworkMonitor

    /** The refresh the page's status row offers: the same as pull-to-refresh. */
    fun refreshDevice() = refreshStatus()

    companion object {
        // Lets code that holds only a fragment reference trigger the offline state without calling
        // the member directly.
        fun showOfflineState(fragment: DorteToFragment) = fragment.showOfflineState()
    }

    /**
     * Hides nothing: it only makes the no-subscription and not-connected banners visible. Hiding
     * them again is left to whatever reacts to the reload.
     */
    fun showOfflineState() {
        hasSubscription = false
        with(viewBinding) {
            llNoSubscription.visibility = View.VISIBLE
            llDeviceNotConnected.visibility = View.VISIBLE
        }
        // Reloads the sensor's data after the banners are shown, so the state observers can update
        // the page.
        viewModel.load()
    }

    fun navigateToResources()
    {
        // The destination reads the model number under "model_number", the same key this page
        // reads from its own arguments.
        val bundle = bundleOf("model_number" to deviceModelNumber)
        findNavController().navigate(R.id.action_dorteTo_to_resourcesFragment, bundle, null)
    }

    /**
     * Three cases, tried in order. If connected, it shows loading and asks the parent. Otherwise,
     * if the network flow currently reports false, it shows a toast and sends nothing. Otherwise
     * it calls refreshData. Example: isDeviceConnected false with the network up calls
     * refreshData(deviceParentIdentifier, deviceIdentifier).
     */
    fun refreshStatus() {
        if (isDeviceConnected) {
            // Loading is set both in the view model and on the lsLoading view; clearing either is
            // up to the observers that receive the parent's reply.
            viewModel.setLoading(true)
            viewBinding.lsLoading.visibility = View.VISIBLE
            when (deviceParentFamilyName) {
                "HALOHUB" -> haloHubViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        } else if (!networkStatusListener.networkAvailableFlow.value) {
            showErrorToast(R.string.not_available_without_internet)
        } else {
            viewModel.refreshData(deviceParentIdentifier, deviceIdentifier)
        }
    }

    /**
     * Cancel does nothing and the dialog can be dismissed; only the confirm button runs
     * ChangeNicknameConfirmAction, which gets this fragment.
     */
    fun showChangeNicknameDialog() {
        showConfirmDialog(
            title = getString(R.string.change_nickname),
            msg = getString(R.string.change_nickname_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = ChangeNicknameConfirmAction(this),
            negativeButtonText = getString(R.string.dialog_cancel),
            onNegativeClick = { },
            cancelable = true
        )
    }

    /**
     * Same dialog shape as the nickname one; only confirming runs RemoveDeviceConfirmAction with
     * this fragment.
     */
    fun showRemoveDeviceDialog() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            msg = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = RemoveDeviceConfirmAction(this),
            negativeButtonText = getString(R.string.dialog_cancel),
            onNegativeClick = { },
            cancelable = true
        )
    }


    /**
     * The parent request is sent before super.onResume, and only when needsRefresh is true. Unlike
     * refreshStatus, it does not touch the view model's loading flag.
     */
    override fun onResume() {
        if (needsRefresh)
        {
            viewBinding.lsLoading.visibility = View.VISIBLE
            when (deviceParentFamilyName) {
                "HALOHUB" -> haloHubViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subscription is requested first, then the parent's state through the same family
        // switch that refreshStatus and onResume use.
        viewModel.loadSubscription(registrationID)
        when (deviceParentFamilyName) {
            "HALOHUB" -> haloHubViewModel.checkSetupStatus(deviceParentIdentifier)
            "CONNECT" -> connectViewModel.connectToDevice(deviceParentIdentifier, null)
        }
        val toolbar = viewBinding.toolbar
        MenuCompat.setGroupDividerEnabled(toolbar.menu, true)
        // Makes the toolbar's background drawable fully transparent, so the layout behind it shows
        // through.
        toolbar.background.alpha = 0
        // The navigation icon opens the overflow menu instead of going back.
        toolbar.setNavigationOnClickListener {
            toolbar.showOverflowMenu()
        }
        // These five menu items appear only when developer tools are enabled; each lookup is
        // null-safe, so a menu without the item is skipped.
        val item = toolbar.menu.findItem(R.id.refresh_data)
        item?.let { menuItem ->
            menuItem.isVisible = appViewModel.isDevToolsEnabled()
        }
        val item2 = toolbar.menu.findItem(R.id.device_name)
        item2?.let { menuItem ->
            menuItem.isVisible = appViewModel.isDevToolsEnabled()
        }
        val item3 = toolbar.menu.findItem(R.id.location)
        item3?.let { menuItem ->
            menuItem.isVisible = appViewModel.isDevToolsEnabled()
        }
        val item4 = toolbar.menu.findItem(R.id.scenes)
        item4?.let { menuItem ->
            menuItem.isVisible = appViewModel.isDevToolsEnabled()
        }
        val item5 = toolbar.menu.findItem(R.id.group_with_other)
        item5?.let { menuItem ->
            menuItem.isVisible = appViewModel.isDevToolsEnabled()
        }
        val item6 = toolbar.menu.findItem(R.id.reboot_device)
        item6?.let { menuItem ->
            menuItem.isVisible = false
        }
        // Tints the overflow icon with the theme-resolved primaryB_87 color; if the toolbar has no
        // overflow icon, no tint is applied.
        val overflowIcon = toolbar.overflowIcon
        if (overflowIcon != null) {
            overflowIcon.setTint(
                ResourcesCompat.getColor(
                    toolbar.resources,
                    R.color.primaryB_87,
                    requireContext().theme
                )
            )
        }
        // Sets the starting title from the argument; deviceName2 reads this title back, so a later
        // rename that updates the title is reflected there.
        toolbar.title = deviceName
        // Whole menu groups follow the same developer-tools switch as the single items above.
        toolbar.menu.setGroupVisible(R.id.device_group_1, appViewModel.isDevToolsEnabled())
        toolbar.menu.setGroupVisible(R.id.device_group_2, appViewModel.isDevToolsEnabled())
        toolbar.setOnMenuItemClickListener(DeviceMenuItemClickListener(this))
        val r = viewBinding
        // Loading is shown from the start; the observers registered below are the ones that hide
        // it.
        r.lsLoading.visibility = View.VISIBLE
        r.rivDeviceName.setInputValue(deviceName)
        // The name field's icon starts hidden; text changes go to ShowCheckIconAction and icon
        // clicks go to InputChangedAction, both set further down.
        r.rivDeviceName.setIconVisible(false)
        // The sensor page's layout is shared with the other sensors: the door sensor shows its own name field and
        // removes itself through the footer's row, not through the others' name field and remove buttons.
        r.rivDeviceName.visibility = View.VISIBLE
        r.deviceNameInput.visibility = View.GONE
        r.tvRemoveDevice.visibility = View.GONE
        r.resourcesAndRemove.btnRemoveDevice.visibility = View.GONE
        r.deviceSettings.btnRemoveDevice.visibility = View.GONE
        r.layoutFirmware.clFirmware.visibility = View.GONE
        r.composeView.apply {
            // Disposes the composition when the view's lifecycle is destroyed rather than the
            // fragment's, so the state collected in AlertSettingsContent does not outlive the
            // view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AlertSettingsContent()
            }
        }
        val tempColorHigh =
            ContextCompat.getColor(requireContext(), R.color.white)
        // The high and low temperature labels get fixed colors here: white and
        // secondary_70_weather.
        r.tvTempHigh.setTextColor(tempColorHigh)
        val tempColorLow =
            ContextCompat.getColor(requireContext(), R.color.secondary_70_weather)
        r.tvTempLow.setTextColor(tempColorLow)
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is registered afresh when the view is recreated.
        treasuryViewModel.devicesState.observe(viewLifecycleOwner, TreasuryDataObserver(this))
        // Starts the event collector in the view's lifecycle scope; the coroutine is cancelled
        // when that view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch(block = DorteToEventCollector(this, null))
        viewModel.sensorState.observe(viewLifecycleOwner, DorteToStateObserver(this))
        haloHubViewModel.devices.observe(viewLifecycleOwner, HubDevicesObserver(this))
        haloHubViewModel.setupResult.observe(viewLifecycleOwner, HubSetupResultObserver(this))
        haloHubViewModel.commandResult.observe(viewLifecycleOwner, HubCommandObserver(this))
        haloHubViewModel.sensorData.observe(viewLifecycleOwner, HubSensorObserver(this))
        // Hub sensor configurations go to BluetoothConfigHandler, which is registered as an
        // observer like the classes around it.
        haloHubViewModel.sensorConfigs.observe(viewLifecycleOwner, BluetoothConfigHandler(this))
        haloHubViewModel.errors.observe(viewLifecycleOwner, HubErrorObserver(this))
        connectViewModel.isConnecting.observe(viewLifecycleOwner, ConnectingObserver(this))
        connectViewModel.connectResult.observe(viewLifecycleOwner, ConnectResultObserver(this))
        connectViewModel.pairResult.observe(viewLifecycleOwner, PairResultObserver(this))
        connectViewModel.deviceStatus.observe(viewLifecycleOwner, DeviceStatusObserver(this))
        connectViewModel.pairCodeError.observe(viewLifecycleOwner, PairCodeErrorObserver(this))
        connectViewModel.deviceUpdate.observe(viewLifecycleOwner, DeviceUpdateObserver(this))
        viewModel.progress.observe(viewLifecycleOwner, ProgressObserver(this))
        with(viewBinding.rivLocation) {
            // The location field's click action gets both the binding and the fragment.
            setOnClickListenerAction(ListenInputChanges(viewBinding, this@DorteToFragment))
        }
        val scenesAction = ScenesClickListener(this)
        with(viewBinding.llScenes) {
            setOnClickListener(scenesAction)
            // Scenes and grouping rows follow the developer-tools switch, like the matching menu
            // items.
            visibility = if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
        }
        val groupDevicesAction = GroupDevicesClickListener(this)
        with(viewBinding.llGroupWithOther) {
            setOnClickListener(groupDevicesAction)
            visibility = if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
        }
        // Footer device-settings row; FragmentActionClickListener is built with this fragment and
        // 0.
        val deviceSettingsAction = FragmentActionClickListener(this, 0)
        with(viewBinding.layoutFooter) {
            llDeviceSettings.setOnClickListener(deviceSettingsAction)
        }
        val configurationListener = DorteToSettingsClickListener(this)
        viewBinding.layoutFooter.llConfiguration.setOnClickListener(configurationListener)
        val showIconAction = ShowCheckIconAction(viewBinding)
        with(viewBinding.rivDeviceName) {
            setInputTextChanged(showIconAction)
            setIconClickAction(InputChangedAction(viewBinding, this@DorteToFragment))
        }
        with(viewBinding) {
            // Firmware-update, left and right rows each get their own listener class built with
            // this fragment and 0; the firmware layout itself was hidden above.
            layoutFirmware.llFirmwareUpdate.setOnClickListener(MultiActionClickListener(this@DorteToFragment, 0))
            llLeft.setOnClickListener(FragmentClickListener(this@DorteToFragment, 0))
            llRight.setOnClickListener(SettingsClickListener(this@DorteToFragment, 0))
        }
        // Pull-to-refresh goes through DorteToRefreshListener, while refreshDevice calls
        // refreshStatus directly.
        viewBinding.swipeRefresh.setOnRefreshListener(DorteToRefreshListener(this))
        // Fired last, after every observer above is registered.
        viewModel.refreshTrigger.fire()
    }

    @Composable
    fun AlertSettingsContent() {
        // Each value is collected as Compose state, so a change in any of these view-model flows
        // recomposes this block.
        val alertsEnabled by viewModel.alertsEnabled.collectAsState()
        val alertSound by viewModel.alertSound.collectAsState()
        val alertLight by viewModel.alertLight.collectAsState()
        val alertOnOpen by viewModel.alertOnOpen.collectAsState()
        val uiState by viewModel.uiState.collectAsState()
        val isUpdating by viewModel.isUpdating.collectAsState()
        val isConnected = uiState.isConnected
        // Controls are usable only when connected and not updating. Example: connected and
        // updating gives a visible spinner and faded, disabled controls. Disconnected hides the
        // spinner and also disables the controls.
        val isCalling = isConnected && !isUpdating
        Column {
            LoadingIndicator(Modifier.padding(start = 16.dp), isUpdating && isConnected)
            Spacer(Modifier.height(24.dp))
            Row(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp).fadeWhenDisabled(isCalling),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = getString(R.string.device_alert_enable_alerts),
                    fontFamily = haloFontFamily(),
                    color = primaryTextColor()
                )
                Spacer(Modifier.weight(1f))
                // Both thumbs are white. The checked track uses brand_positive and the unchecked
                // track uses brand_warning, each at full alpha, whatever the local names say.
                val primary = Color(ContextCompat.getColor(requireContext(), R.color.white))
                val secondary = Color(ContextCompat.getColor(requireContext(), R.color.white))
                val cancel = Color(ContextCompat.getColor(requireContext(), R.color.brand_positive))
                val ok = Color(ContextCompat.getColor(requireContext(), R.color.brand_warning))
                Switch(
                    checked = alertsEnabled,
                    onCheckedChange = AlertsEnabledChangeHandler(this@DorteToFragment),
                    enabled = isCalling,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = primary,
                        checkedTrackColor = cancel,
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = secondary,
                        uncheckedTrackColor = ok,
                        uncheckedTrackAlpha = 1f
                    )
                )
            }
            Spacer(Modifier.height(16.dp))
            SelectDropdown(
                label = getString(R.string.device_alert_alert_event),
                selectedValue = if (alertOnOpen) getString(R.string.device_alert_door_open) else getString(
                    R.string.device_alert_door_closed
                ),
                options = listOf(
                    getString(R.string.device_alert_door_open),
                    getString(R.string.device_alert_door_closed)
                ),
                isNotFuture = isCalling,
                onValueChange = DorteToAlertHandler(this@DorteToFragment)
            )
            Spacer(Modifier.height(20.dp))
            SelectDropdown(
                label = getString(R.string.device_alert_alert_sound),
                selectedValue = alertSound,
                options = AlertSound.entries.toList(),
                isNotFuture = isCalling,
                onValueChange = DorteToSoundHandler(this@DorteToFragment),
                mapper = DorteToTitleProvider(this@DorteToFragment)
            )
            Spacer(Modifier.height(20.dp))
            SelectDropdown(
                label = getString(R.string.device_alert_alert_light),
                selectedValue = alertLight,
                options = AlertLight.entries.toList(),
                isNotFuture = isCalling,
                onValueChange = SensorSelectedHandler(this@DorteToFragment),
                mapper = SensorTitleMapper(this@DorteToFragment)
            )
        }
    }
}
