/*
 * Shows the settings and status screen for one temperature and humidity sensor attached to a
 * parent device, and keeps it in step with several activity-scoped view models. onViewCreated
 * starts a background load for the registration, contacts the parent device according to its
 * family name, and sets up the toolbar and views. It also registers LiveData observers and a
 * collector that push connection, sensor-data, config and error events into handler objects, which
 * call back into this fragment. The Compose section reads alarm, sound and loading state from
 * TempHumidityViewModel and recomposes when those flows emit. The deviceConnected, refreshOnResume
 * and pendingRefresh flags are shared between those handlers and this fragment's refresh and
 * resume logic.
 */
package com.pelrotix.halo.ui.temphumidity

import android.os.Bundle
import androidx.core.view.MenuCompat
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTempHumidityBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.temphumidity.RefreshReadingsJob
import com.pelrotix.halo.domain.temphumidity.TempHumidityViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import kotlinx.coroutines.launch
import device2.AlertSound as AlarmSoundType
import ui.callbacks.DelegatingCallback
import components.LoadingIndicator
import app.dropdown.PrimaryButton
import app.dropdown.SelectDropdownField as SelectDropdown
import app.dropdown.dimmedUnless as enabledAppearance
import app.device.ui.ActionNavClickListener
import app.device.ui.DualBankClickListener
import app.device.ui.ScenesClickListener
import app.ui.handlers.ToolbarClickListener
import app.device.ui.WifiNetworkClickListener
import app.device.ui.WifiSettingsClickListener
import app.temphumidity.TempHumidityFetchLambda as LoadRegistrationJob
import app.ixberel.ToolbarClickListener as FragmentClickListener
import app.ui.bindings.FragmentCallbackHolder
import app.ui.theme.getPrimary100Color as primaryTextColor
import delegates.ArgumentDelegate
import app.util2.NetworkMonitor
import theme.primaryFontFamily
import theme.secondaryFontFamily
import app.util2.showConfirmDialog
import app.util2.showToast
import app.fragments.TempHumidityConnectionStateHandler
import app.fragments.SensorDataHandler
import app.fragments.SensorConfigHandler
import app.fragments.TempHumidityFetchErrorHandler
import app.fragments.TempHumiditySaveResultHandler
import app.fragments.TempHumidityAlarmToggleHandler
import app.fragments.TempHumidityNicknameSaveDialogHandler
import app.fragments.TempHumiditySoundSelectedHandler
import fragments.NicknameDialogDismissHandler
import app.fragments.TempHumiditySoundTitleProvider
import app.fragments.TempHumidityRemoveDialogHandler
import app.fragments.TempHumidityOpenAlertSettingsAction
import fragments.RemoveDeviceDialogDismissHandler
import app.fragments.SpaceSelectionRegistrarAction
import app.fragments.IconCheckShowAction
import app.fragments.ClearInputAction
import app.fragments.SubscriptionStateHandler
import app.fragments.BluetoothDataHandler
import app.fragments.SensorListHandler
import app.fragments.SensorFetchErrorHandler
import app.fragments.RequestAllThresholdsAction
import app.fragments.SensorWriteErrorHandler
import app.fragments.ShowLoadingHandler
import app.fragments.TempHumidityStartCollector
import app.fragments.LoadingVisibilityObserver
import app.fragments.ConnectionStateObserver
import app.fragments.TempHumidityFragmentBase
import com.pelrotix.halo.ui.views.setInputValue
import app.device.ui.setOnClickListenerAction
import com.pelrotix.halo.ui.views.setInputTextChanged
import com.pelrotix.halo.ui.views.setIconClickAction

class TempHumidityFragment : TempHumidityFragmentBase(R.layout.fragment_temp_humidity) {

    /**
     * Bound to the inflated layout; every view access below goes through this delegate.
     */
    val viewBinding: FragmentTempHumidityBinding by viewBinding(FragmentTempHumidityBinding::bind)
    /**
     * All view models are scoped to the host activity, so their state is shared with other
     * fragments in that activity and survives this fragment's view being recreated.
     */
    val appViewModel : AppViewModel by activityViewModels()
    val treasuryViewModel : TreasuryViewModel by activityViewModels()
    val tempHumidityViewModel: TempHumidityViewModel by activityViewModels()
    val connectHomeViewModel : ConnectHomeViewModel by activityViewModels()
    val hubHomeViewModel : HubHomeViewModel by activityViewModels()

    // Required String arguments; a value of another type fails with a ClassCastException
    val deviceName: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        // A present value of the wrong type is rejected here. A missing key leaves value null, and
        // the non-null cast on the next line then throws a NullPointerException, so every key must
        // be supplied.
        if (value != null && value !is String) {
            throw ClassCastException("Property device_name has different class type")
        }
        value as String
    }
    val deviceModelNumber: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) {
            throw ClassCastException("Property model_number has different class type")
        }
        value as String
    }
    val deviceParentIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
        }
        value as String
    }
    val deviceParentFamilyName: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_family")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_family has different class type")
        }
        value as String
    }
    val deviceIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value as String
    }
    val registrationID: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }

    /**
     * Cleared by showDisconnectedState.
     */
    var deviceConnected = false
    /**
     * When true, onResume shows the loader and contacts the parent device again before resuming.
     */
    var refreshOnResume = false
    /**
     * When true, refreshData re-enables the alarm and reconnects to the parent device instead of
     * fetching new readings.
     */
    var pendingRefresh = false
    /**
     * lateinit, so it must be assigned before refreshData reaches its network check, or that
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var networkStatusListener: NetworkMonitor

    // The names the screen's helpers read these under.
    val binding get() = viewBinding
    /**
     * These getters forward on every access and keep no stored copy, so they always match the
     * underlying delegate.
     */
    val sensorIdentifier get() = deviceIdentifier
    val parentIdentifier get() = deviceParentIdentifier
    val registrationId get() = registrationID

    /**
     * Reading a flow's state inside this composable makes the content recompose whenever that flow
     * emits a new value.
     */
    @Composable
    fun showContent() {
        val isAlarmEnabled by tempHumidityViewModel.alarmEnabledFlow.collectAsState()
        val selectedSound by tempHumidityViewModel.soundStateFlow.collectAsState()
        tempHumidityViewModel.upperHumidityThresholdFlow.collectAsState()
        tempHumidityViewModel.lowerHumidityThresholdFlow.collectAsState()
        val humidity = tempHumidityViewModel.averageTemperature()
        val uiLoading by tempHumidityViewModel.loadingFlow.collectAsState()
        val uiState = tempHumidityViewModel.uiState.collectAsState().value
        // The controls are usable only when the device is online and nothing is loading. For
        // example, online with loading true disables the switch, dropdown and button and dims the
        // readouts.
        val sliderVisible = uiState.isOnline && !uiLoading
        val alarmMinStep by tempHumidityViewModel.humidityDeltaFlow.collectAsState()
        tempHumidityViewModel.humidityStepFlow.collectAsState()
        tempHumidityViewModel.temperatureDeltaFlow.collectAsState()
        tempHumidityViewModel.highTemperatureOffsetFlow.collectAsState()
        tempHumidityViewModel.humidityOffsetFlow.collectAsState()
        val sliderAlarmStateTitle =
            getString(R.string.device_alert_enable_alerts)
        val tvSelectedSound = getString(R.string.device_alert_alert_sound)
        // Shown under the ideal-humidity label, so a value of 45 renders as 45%.
        val ivHumidityDetails = "$humidity%"
        Column {
            // The indicator appears only while loading on an online device. Offline, it stays
            // hidden even during loading.
            LoadingIndicator(Modifier.padding(start = 16.dp), uiLoading && uiState.isOnline)
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .enabledAppearance(sliderVisible),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = sliderAlarmStateTitle,
                    color = primaryTextColor(),
                    fontFamily = primaryFontFamily()
                )
                Spacer(modifier = Modifier.weight(1f))
                // The switch is controlled: checked always mirrors alarmEnabledFlow. A tap only
                // passes the requested value to the handler, and the thumb moves once the flow
                // emits that value.
                Switch(
                    checked = isAlarmEnabled,
                    onCheckedChange = TempHumidityAlarmToggleHandler(this@TempHumidityFragment),
                    enabled = sliderVisible,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        checkedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_positive)),
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        uncheckedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_warning)),
                        uncheckedTrackAlpha = 1f
                    )
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Offers every AlertSound entry in declaration order. The current choice comes from
            // soundStateFlow, and each option's text comes from the title provider.
            SelectDropdown(
                tvSelectedSound,
                selectedSound,
                AlarmSoundType.entries.toList(),
                sliderVisible,
                onValueChange = TempHumiditySoundSelectedHandler(this@TempHumidityFragment),
                labelFor = TempHumiditySoundTitleProvider(this@TempHumidityFragment)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.ideal_temp),
                modifier = Modifier.padding(start = 16.dp, bottom = 2.dp),
                color = colorResource(R.color.primary_54),
                fontSize = 12.sp,
                fontFamily = secondaryFontFamily()
            )
            // The value is followed by a degree sign, so 22 renders as 22°.
            Text(
                text = "$alarmMinStep\u00b0",
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 26.dp)
                    .alpha(if (sliderVisible) 1f else 0.5f),
                color = colorResource(R.color.primary_100),
                fontSize = 16.sp,
                fontFamily = primaryFontFamily()
            )
            Text(
                text = stringResource(R.string.ideal_humidity),
                modifier = Modifier.padding(start = 16.dp, bottom = 2.dp),
                color = colorResource(R.color.primary_54),
                fontSize = 12.sp,
                fontFamily = secondaryFontFamily()
            )
            // Dimmed to half opacity under the same condition as the other readouts.
            Text(
                text = ivHumidityDetails,
                modifier = Modifier
                    .padding(start = 16.dp, bottom = 26.dp)
                    .alpha(if (sliderVisible) 1f else 0.5f),
                color = colorResource(R.color.primary_100),
                fontSize = 16.sp,
                fontFamily = primaryFontFamily()
            )
            // Opens alert settings through a handler that holds this fragment, and is usable only
            // under the same online-and-idle condition.
            PrimaryButton(
                text = stringResource(R.string.device_alert_configure_alarm),
                onClick = TempHumidityOpenAlertSettingsAction(this@TempHumidityFragment),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                enabled = sliderVisible
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The base class's setup runs before any view or observer here is touched.
        super.onViewCreated(view, savedInstanceState)
        val model = tempHumidityViewModel
        val registration = registrationID
        // The load runs on the view model's IO dispatcher inside viewModelScope, so it keeps
        // running if this fragment's view is destroyed before it finishes.
        model.viewModelScope.launch(
            model.dispatchers.io(),
            block = LoadRegistrationJob(model, registration, null)
        )
        // The exact, case-sensitive match picks how the parent is contacted. HALOHUB checks hub
        // setup, CONNECT opens a device connection, and any other family name skips both.
        // refreshData and onResume repeat the same branch.
        if (deviceParentFamilyName == "HALOHUB") {
            hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
        } else if (deviceParentFamilyName == "CONNECT") {
            connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
        }
        val toolbar = viewBinding.tbDevice
        // Turns on dividers between the menu's item groups.
        MenuCompat.setGroupDividerEnabled(toolbar.menu, true)
        // Makes the toolbar background fully transparent without replacing the drawable.
        toolbar.background.alpha = 0
        toolbar.setNavigationOnClickListener(ToolbarClickListener(toolbar, 1))
        // Each developer item is shown only when dev tools are enabled. findItem may return null,
        // and the safe call then skips that item.
        toolbar.menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
        toolbar.menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
        // Reboot stays hidden whatever the dev-tools setting.
        toolbar.menu.findItem(R.id.reboot_device)?.isVisible = false
        // overflowIcon can be null, and the safe call then leaves it untinted.
        toolbar.overflowIcon?.setTint(
            ResourcesCompat.getColor(
                toolbar.resources,
                R.color.primaryB_87,
                requireContext().theme
            )
        )
        toolbar.title = deviceName
        toolbar.menu.setGroupVisible(R.id.device_group_1, appViewModel.isDevToolsEnabled())
        toolbar.menu.setGroupVisible(R.id.device_group_2, appViewModel.isDevToolsEnabled())
        // All menu item clicks go to one callback that holds this fragment.
        toolbar.setOnMenuItemClickListener(DelegatingCallback(this))
        viewBinding.run {
            // The loader starts visible and stays that way until an observer or handler changes
            // it.
            lsLoading.visibility = View.VISIBLE
            rivDeviceName.setInputValue(deviceName)
            rivDeviceName.setIconVisible(false)
            manufacturerInfo.clFirmware.visibility = View.GONE
            // The composition is disposed with the fragment's view lifecycle, not the fragment's,
            // so it is rebuilt along with the view when the fragment comes back from the back
            // stack.
            cvDeviceStatus.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            cvDeviceStatus.setContent {
                showContent()
            }
            // Every observer below uses viewLifecycleOwner, so each is removed when the view is
            // destroyed and none is registered twice after the view is recreated.
            treasuryViewModel.isLoading.observe(
                viewLifecycleOwner, SubscriptionStateHandler(this@TempHumidityFragment))

            // The collector runs in the view's lifecycle scope and is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(
                block = TempHumidityStartCollector(this@TempHumidityFragment, null)
            )

            tempHumidityViewModel.loadingEvents.observe(
                viewLifecycleOwner, LoadingVisibilityObserver(this@TempHumidityFragment)
            )
            connectHomeViewModel.connectionStateFlow.observe(
                viewLifecycleOwner, ConnectionStateObserver(this@TempHumidityFragment)
            )
            // Hub events (setup result, sensor data, configs, fetch errors, save errors) each go
            // to their own handler.
            hubHomeViewModel.setupStateResult.observe(
                viewLifecycleOwner, TempHumidityConnectionStateHandler(this@TempHumidityFragment)
            )
            hubHomeViewModel.bluetoothDataEvent.observe(viewLifecycleOwner,
                SensorDataHandler(this@TempHumidityFragment))

            hubHomeViewModel.sensorConfigs.observe(viewLifecycleOwner,
                SensorConfigHandler(this@TempHumidityFragment))

            hubHomeViewModel.taskErrorEvent.observe(viewLifecycleOwner,
                TempHumidityFetchErrorHandler(this@TempHumidityFragment))

            hubHomeViewModel.sensorConfigErrorEvent.observe(viewLifecycleOwner,
                TempHumiditySaveResultHandler(this@TempHumidityFragment))

            // Connect-device events follow the same pattern. A successful config write leads to
            // re-requesting all thresholds.
            connectHomeViewModel.bluetoothData.observe(viewLifecycleOwner,
                BluetoothDataHandler(this@TempHumidityFragment)
            )

            connectHomeViewModel.bluetoothConfigs.observe(viewLifecycleOwner,
                SensorListHandler(this@TempHumidityFragment)
            )

            connectHomeViewModel.readConfigError.observe(viewLifecycleOwner,
                SensorFetchErrorHandler(this@TempHumidityFragment)
            )

            connectHomeViewModel.writeConfigSuccess.observe(viewLifecycleOwner,
                RequestAllThresholdsAction(this@TempHumidityFragment)
            )

            connectHomeViewModel.writeConfigError.observe(viewLifecycleOwner,
                SensorWriteErrorHandler(this@TempHumidityFragment)
            )

            // Connection events from the temperature and humidity view model drive the loading
            // display.
            tempHumidityViewModel.connectionEvents.observe(viewLifecycleOwner,
                ShowLoadingHandler(this@TempHumidityFragment)
            )

            rsvLocation.setOnClickListenerAction(
                SpaceSelectionRegistrarAction(this, this@TempHumidityFragment)
            )
            tvScenes.setOnClickListener(
                DualBankClickListener(this@TempHumidityFragment, 2)
            )
            tvGroupWithOthers.setOnClickListener(
                FragmentClickListener(this@TempHumidityFragment, 1)
            )
            // Scenes and group-with-others are visible only with dev tools, like the matching
            // toolbar items.
            tvScenes.visibility =
                if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
            tvGroupWithOthers.visibility =
                if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
            resourcesAndRemove.tvResources.setOnClickListener(
                ActionNavClickListener(
                    this@TempHumidityFragment,
                    1
                )
            )
            resourcesAndRemove.btnRemoveDevice.setOnClickListener(
                WifiSettingsClickListener(
                    this@TempHumidityFragment,
                    2
                )
            )
            // Text edits and icon taps on the name field get handlers that receive both the
            // binding and the fragment.
            rivDeviceName.setInputTextChanged(
                IconCheckShowAction(this)
            )
            rivDeviceName.setIconClickAction(
                ClearInputAction(this, this@TempHumidityFragment)
            )
            // Tapping the firmware icon runs refreshData, with its three paths.
            manufacturerInfo.ivFirmware.setOnClickListener(
                View.OnClickListener { refreshData() }
            )
            tvManageSubscriptions.setOnClickListener(
                ScenesClickListener(this@TempHumidityFragment, 1)
            )
            tvManageWifi.setOnClickListener(
                WifiNetworkClickListener(this@TempHumidityFragment, 1)
            )
            // The root's refresh gesture is routed through a holder that keeps this fragment.
            root.setOnRefreshListener(
                FragmentCallbackHolder(this@TempHumidityFragment)
            )
            // Spaces load only after every observer above is registered.
            tempHumidityViewModel.sensorSession.loadSpaces()
        }
    }

    /**
     * Marks the sensor disconnected, shows the no-subscription and not-connected panels, and asks
     * the view model to hide loading.
     */
    fun showDisconnectedState() {
        deviceConnected = false
        viewBinding.llNoSubscription.visibility = View.VISIBLE
        viewBinding.llDeviceNotConnected.visibility = View.VISIBLE
        tempHumidityViewModel.hideLoading()
    }

    /**
     * The resources screen receives only the model number, under the same key this fragment reads
     * it from.
     */
    fun navigateToResources() {
        val arguments = bundleOf("model_number" to deviceModelNumber)
        findNavController().navigate(
            R.id.action_tempHumidity_to_resourcesFragment,
            arguments,
            null
        )
    }

    /**
     * The paths are checked in order. A pending refresh reconnects even without network.
     * Otherwise, no network shows a toast and nothing is fetched. Only with network does a
     * readings refresh start in viewModelScope, for this sensor under its parent.
     */
    fun refreshData() {
        if (pendingRefresh) {
            // The alarm is switched back on before the parent is contacted again.
            tempHumidityViewModel.setAlarmEnabled(true)
            viewBinding.lsLoading.visibility = View.VISIBLE
            if (deviceParentFamilyName == "HALOHUB") {
                hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
            } else if (deviceParentFamilyName == "CONNECT") {
                connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        } else if (!networkStatusListener.networkAvailableFlow.value) {
            showToast(R.string.not_available_without_internet)
        } else {
            val model = tempHumidityViewModel
            model.viewModelScope.launch(
                block = RefreshReadingsJob(
                    model,
                    deviceParentIdentifier,
                    deviceIdentifier,
                    null
                )
            )
        }
    }

    /**
     * Cancelable confirmation: the positive handler holds this fragment, and cancel uses a shared
     * dismiss handler.
     */
    fun showChangeNicknameDialog() {
        showConfirmDialog(
            title = getString(R.string.change_nickname),
            message = getString(R.string.change_nickname_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = TempHumidityNicknameSaveDialogHandler(
                this@TempHumidityFragment
            ),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = NicknameDialogDismissHandler,
            isCancelable = true
        )
    }

    /**
     * Built the same way as the nickname dialog, with the removal handler on confirm.
     */
    fun showRemoveDeviceDialog() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            positiveButtonText = getString(R.string.confirm),
            onPositiveClick = TempHumidityRemoveDialogHandler(
                this@TempHumidityFragment
            ),
            negativeText = getString(R.string.dialog_cancel),
            onNegativeClick = RemoveDeviceDialogDismissHandler,
            isCancelable = true
        )
    }

    /**
     * When refreshOnResume is set, the loader shows and the parent device is contacted again. This
     * happens before super.onResume.
     */
    override fun onResume() {
        if (refreshOnResume) {
            viewBinding.lsLoading.visibility = View.VISIBLE
            if (deviceParentFamilyName == "HALOHUB") {
                hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
            } else if (deviceParentFamilyName == "CONNECT") {
                connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        }
        super.onResume()
    }

}
