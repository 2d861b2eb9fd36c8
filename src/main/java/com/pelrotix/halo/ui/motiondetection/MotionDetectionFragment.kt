/*
 * Shows and edits the settings of one motion sensor that is reached through a parent device,
 * either a "HALOHUB" or a "CONNECT" parent, chosen by the family-name argument. On view creation
 * it starts the status load and asks the parent about the sensor: a hub gets a setup check, a
 * CONNECT parent gets a connection. It then wires the toolbar and buttons and observes the view
 * models. Through those observers, connection state, Bluetooth data and config results reach the
 * motion view model and switch the loading, refreshing and disconnected views. The Compose
 * settings block reads the motion view model's state flows and passes each user choice to a
 * handler object built around this fragment. Flags set by observers and clicks, chiefly
 * refreshPending and resumeRefresh, decide whether a later refresh contacts the parent again or
 * only reapplies the configs.
 */
package com.pelrotix.halo.ui.motiondetection

import device2.AlertLight
import device2.AlertSensitivity
import device2.AlertSound
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuCompat
import androidx.core.view.isVisible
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
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.motiondetection.MotionDetectionViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import app.dropdown.AlarmSettingsScreen
import app.dropdown.SelectDropdown
import components.SettingLabel
import components.enabledAlpha
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.theme.getBrandPrimaryColor
import app.util2.LazyProperty
import app.util2.NetworkMonitor
import utils.haloFontFamily
import app.util2.showConfirmDialog
import app.util2.showErrorToast
import widgets.HaloButton
import app.motiondetection.coroutines.MotionDetectionBaseFragment
import app.util2.LoadState

@AndroidEntryPoint
class MotionDetectionFragment : MotionDetectionBaseFragment(R.layout.fragment_water_leak_detection) {
    val viewBinding by viewBinding(FragmentSytaVikBinding::bind)

    @Inject
    lateinit var networkStatusListener: NetworkMonitor
    private val appViewModel: AppViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    val motionDetectionViewModel: MotionDetectionViewModel by viewModels()
    val connectHomeViewModel: ConnectHomeViewModel by activityViewModels()
    val hubHomeViewModel: HubHomeViewModel by activityViewModels()

    // Each argument is a required String; a value of another type is rejected.
    val deviceName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
        // A missing argument passes this check and then fails at the cast below, because null
        // cannot be cast to a non-null String.
        if (value != null && value !is String) {
            throw ClassCastException("Property device_name has different class type")
        }
        value as String
    }

    /**
     * Used only to pass the model number to the resources page.
     */
    private val deviceModelNumber: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("model_number")
        if (value != null && value !is String) {
            throw ClassCastException("Property model_number has different class type")
        }
        value as String
    }

    /**
     * The parent that receives every connect, setup check, config write and removal.
     */
    private val deviceParentIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
        }
        value as String
    }

    /**
     * Each Bluetooth packet's sensor ID is compared with this value, so only this sensor's data
     * reaches the motion data handler.
     */
    val deviceIdentifier: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value as String
    }

    /**
     * Expected to be "HALOHUB" or "CONNECT". With any other value, each branch that contacts the
     * parent does nothing.
     */
    val deviceParentFamilyName: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_family")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_family has different class type")
        }
        value as String
    }

    /**
     * Keys the status load and all view-model processing of Bluetooth data and controller configs.
     */
    private val registrationID: String by LazyProperty { thisRef: Fragment ->
        val value = thisRef.arguments?.get("registration_id")
        if (value != null && value !is String) {
            throw ClassCastException("Property registration_id has different class type")
        }
        value as String
    }

    /**
     * Mirrors the view model's refreshRequired flow. While it is true, refreshData contacts the
     * parent again instead of writing configs.
     */
    var refreshPending = false
    /**
     * Set when the resources link is followed, so that onResume contacts the parent again on
     * return. Only a config write error clears it.
     */
    private var resumeRefresh = false
    /**
     * Holds the last isSetupComplete value. A false value triggers a config write.
     */
    var hasPendingUpdate = false
    /**
     * Last known online state. isOnline sets it and showDisconnectedState clears it.
     */
    var deviceConnected = false

    // The page's parts under the names its helpers use.
    val binding get() = viewBinding
    val viewModel get() = motionDetectionViewModel
    val parentFamilyName get() = deviceParentFamilyName
    val parentIdentifier get() = deviceParentIdentifier
    val registrationId get() = registrationID
    /** Set while the parent is asked for the sensor's reading, cleared when its answer arrives. */
    var refreshing = false
    @JvmField var isRefreshing = false
    /** Set once the parent could not be reached, so the subscription state decides what the page shows. */
    var treasuryFunctionalityReady = false

    /** The refresh the page's status row and menu offer: the same as pull-to-refresh. */
    fun refreshDevice() = refreshData()

    /** The page's settings block, under the name its content helpers use. */
    @Composable
    fun RenderContent() = renderContent()

    override fun onResume() {
        // Runs only after a return from the resources link. It shows the overlay and contacts the
        // parent with the same per-family branch used in onViewCreated and refreshData, before
        // super.onResume runs.
        if (resumeRefresh) {
            viewBinding.lsLoading.isVisible = true
            when (deviceParentFamilyName) {
                "HALOHUB" -> hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        }
        super.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The status load for this registration starts before the parent is contacted.
        motionDetectionViewModel.startStatusLoad(registrationID)

        // The parent's answers arrive through the signalLevel, isSetupComplete and connection
        // observers registered below.
        when (deviceParentFamilyName) {
            "CONNECT" -> {
                connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }

            "HALOHUB" -> {
                hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
            }
        }

        with(viewBinding.toolbar) {
            MenuCompat.setGroupDividerEnabled(menu, true)
            // Makes the toolbar background fully transparent.
            background.alpha = 0

            setNavigationOnClickListener { findNavController().popBackStack() }
            // Each developer-tools entry, and both device groups below, appear only when dev tools
            // are on. The reboot entry is always hidden.
            menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.reboot_device)?.isVisible = false
            overflowIcon?.setTint(ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme))
            title = deviceName

            menu.setGroupVisible(R.id.device_group_1, appViewModel.isDevToolsEnabled())
            menu.setGroupVisible(R.id.device_group_2, appViewModel.isDevToolsEnabled())
            // Only the refresh and rename entries are handled here. Returning false marks every
            // other item as not handled.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.refresh_data -> {
                        refreshData()
                        true
                    }

                    R.id.device_name -> {
                        showChangeNicknameDialog()
                        true
                    }

                    else -> false
                }
            }
        }

        with(viewBinding) {
            // The overlay stays until isOnline, signalLevel, motionLatched, a write error or a
            // motion toggle event hides it.
            lsLoading.isVisible = true
            // The name field starts with the current name and its icon hidden. Typing shows the
            // icon, and tapping it opens the rename dialog.
            deviceNameInput.setInputValue(deviceName)
            deviceNameInput.setIconVisible(false)
            layoutFirmware.clFirmware.isVisible = false
            clParam1.visibility = View.VISIBLE
            param1Value.text = getString(R.string.motion_count)
            composeView.apply {
                // The composition is disposed when the view's lifecycle is destroyed, so the
                // state-flow collectors in renderContent stop with the view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    renderContent()
                }
            }
            manageWifiText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            with(groupWithOthersText) {
                visibility = View.GONE
                setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_70_weather))
            }
        }

        // The pull-to-refresh spinner follows the treasury loading status and spins only while the
        // status is LOADING.
        treasuryViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            viewBinding.refreshLayout.isRefreshing = isLoading.status == LoadState.LOADING
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            motionDetectionViewModel.refreshRequired.collect { refreshPending = it }
        }

        // Any online answer, true or false, ends both loading indicators.
        motionDetectionViewModel.isOnline.observe(viewLifecycleOwner) { isOnline ->
            viewBinding.lsLoading.isVisible = false
            deviceConnected = isOnline
            viewBinding.refreshLayout.isRefreshing = false
        }

        // A nonzero level hides both panels and opens a Bluetooth connection to this sensor. A
        // level of 0 hides the overlay and shows both the no-subscription and not-connected
        // panels.
        hubHomeViewModel.signalLevel.observe(viewLifecycleOwner) { result ->
            if (result != 0) {
                viewBinding.lsLoading.isVisible = true
                viewBinding.llDeviceNotConnected.isVisible = false
                viewBinding.llNoSubscription.isVisible = false
                hubHomeViewModel.connectToBluetooth(deviceIdentifier)
            } else {
                viewBinding.lsLoading.isVisible = false
                showDisconnectedState()
            }
        }

        hubHomeViewModel.apply {
            // Read errors only end the screen loading. Write errors also clear the overlay, the
            // spinner and resumeRefresh.
            readConfigError.observe(viewLifecycleOwner) {
                appViewModel.showScreenLoading(isLoading = false)
            }
            writeConfigError.observe(viewLifecycleOwner) {
                viewBinding.lsLoading.isVisible = false
                hubHomeViewModel.hideLoading()
                viewBinding.refreshLayout.isRefreshing = false
                resumeRefresh = false
            }
            motionLatched.observe(viewLifecycleOwner) {
                viewBinding.lsLoading.isVisible = false
            }
            forgetSensorResult.observe(viewLifecycleOwner) {
                appViewModel.showScreenLoading(isLoading = false)
            }
        }

        connectHomeViewModel.apply {
            // Every connection state goes to the motion view model. Only CONNECTED starts the
            // Bluetooth subscription.
            connectionStateFlow.observe(viewLifecycleOwner) { state ->
                motionDetectionViewModel.onConnectionStateChanged(state)
                if (state == com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState.CONNECTED) connectHomeViewModel.subscribeToBluetooth()
            }
            // All data is processed for this registration, but only packets whose sensorDeviceID
            // matches this sensor go to MotionDataReceived. A null packet fails the match.
            bluetoothData.observe(viewLifecycleOwner) { data ->
                motionDetectionViewModel.processBluetoothData(registrationID, data)
                if (data?.sensorDeviceID == deviceIdentifier) app.motiondetection.coroutines.MotionDataReceived(this@MotionDetectionFragment)(data)
            }
            bluetoothConfigs.observe(viewLifecycleOwner) { configs ->
                motionDetectionViewModel.processControllerConfigs(requireContext(), registrationID, configs)
            }
            // A false value means configs still need writing, so the spinner is shown and the
            // configs are applied to the sensor through the parent.
            isSetupComplete.observe(viewLifecycleOwner) { isComplete ->
                hasPendingUpdate = isComplete
                if (!hasPendingUpdate) {
                    viewBinding.refreshLayout.isRefreshing = true
                    motionDetectionViewModel.applyConfigs(deviceParentIdentifier, deviceIdentifier)
                }
            }
            // Each successful config write is passed to MotionSettingsRefresh.
            writeConfigSuccess.observe(viewLifecycleOwner) { app.motiondetection.coroutines.MotionSettingsRefresh(this@MotionDetectionFragment)(it) }
            readSensorError.observe(viewLifecycleOwner) {
                appViewModel.showScreenLoading(isLoading = false)
            }
            writeSensorError.observe(viewLifecycleOwner) {
                viewBinding.refreshLayout.isRefreshing = false
                appViewModel.showScreenLoading(isLoading = false)
            }
        }

        motionDetectionViewModel.motionToggleEvent.observe(viewLifecycleOwner) {
            viewBinding.lsLoading.isVisible = false
        }

        with(viewBinding) {
            // The location row shows the overlay before refreshing. The other refresh triggers
            // leave showing the overlay to refreshData.
            rivDeviceLocation.setOnClickListenerAction {
                lsLoading.isVisible = true
                refreshData()
            }
            btnRemoveDevice.setOnClickListener { showRemoveDeviceDialog() }
            btnResources.setOnClickListener { navigateToResources() }
            // Both buttons appear only with dev tools enabled.
            btnRemoveDevice.visibility = if (appViewModel.isDevToolsEnabled()) View.VISIBLE else View.GONE
            btnResources.visibility = if (!appViewModel.isDevToolsEnabled()) View.GONE else View.VISIBLE
            layoutDeviceOffline.btnRetry.setOnClickListener { refreshData() }
            layoutDeviceOffline.btnSupport.setOnClickListener { navigateToResources() }
            deviceNameInput.setInputTextChanged { deviceNameInput.setIconVisible(true) }
            deviceNameInput.setIconClickAction {
                deviceNameInput.setIconVisible(false)
                showChangeNicknameDialog()
            }
            layoutFirmware.btnFirmwareUpdate.setOnClickListener { refreshData() }
            // Only this link sets resumeRefresh. The other resources buttons do not, so returning
            // from them triggers no new parent contact.
            tvResources.setOnClickListener {
                resumeRefresh = true
                navigateToResources()
            }
            tvRemoveDevice.setOnClickListener { showRemoveDeviceDialog() }
        }

        viewBinding.refreshLayout.setOnRefreshListener { refreshData() }
        motionDetectionViewModel.statusRefresher.start()
        viewLifecycleOwner.lifecycleScope.launch { app.motiondetection.coroutines.OnStartCollector(this@MotionDetectionFragment).run() }
    }

    @Composable
    fun renderContent() {
        // Each flow is collected as Compose state, so any change recomposes this block.
        val alarmEnabled by motionDetectionViewModel.alarmEnabledFlow.collectAsState()
        val sound by motionDetectionViewModel.soundStateFlow.collectAsState()
        val sensitivity by motionDetectionViewModel.sensitivityStateFlow.collectAsState()
        val light by motionDetectionViewModel.lightStateFlow.collectAsState()
        val uiState by motionDetectionViewModel.uiStateFlow.collectAsState()
        val motionEnabled by motionDetectionViewModel.motionEnabledFlow.collectAsState()

        // Controls are enabled only when the sensor is online and motionEnabled is false. For
        // example, online with motionEnabled true gives disabled controls and a loading
        // AlarmSettingsScreen. Offline gives disabled controls and no loading, whatever
        // motionEnabled is.
        val uiEnabled = uiState.isOnline && !motionEnabled

        Column {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.device_settings_caps),
                fontFamily = haloFontFamily(),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                color = colorResource(id = R.color.primary_54),
                fontSize = 16.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Lists every AlertSensitivity entry, each labelled by its title resource. A pick goes
            // to SensitivitySelectedCallback.
            SelectDropdown(
                header = getString(R.string.device_alert_alert_sensitivity),
                selectedItem = sensitivity,
                items = AlertSensitivity.entries.toList(),
                enabled = uiEnabled,
                onItemSelect = { app.motiondetection.coroutines.SensitivitySelectedCallback(this@MotionDetectionFragment)(it) },
                itemDescriptor = { getString(it.titleRes) },
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The reset goes straight to the view model, with no confirm dialog.
            HaloButton(
                text = stringResource(R.string.reset_motion_count),
                shape = RoundedCornerShape(25),
                enabled = uiEnabled,
                horizontalPadding = 16.dp,
                colorRes = R.color.primary,
                onClick = { motionDetectionViewModel.resetMotionCount() },
            )

            AlarmSettingsScreen(
                modifier = Modifier.padding(start = 16.dp),
                isLoading = motionEnabled && uiState.isOnline,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp).enabledAlpha(uiEnabled),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = getString(R.string.device_alert_enable_alerts),
                    fontFamily = haloFontFamily(),
                    color = getBrandPrimaryColor(),
                )
                Spacer(modifier = Modifier.weight(1f))
                // The track uses the positive colour when on and the warning colour when off. Both
                // track alphas are 1, so the colours show at full strength.
                Switch(
                    checked = alarmEnabled,
                    onCheckedChange = { app.motiondetection.coroutines.AlarmSwitchChanged(this@MotionDetectionFragment)(it) },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        checkedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_positive)),
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        uncheckedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_warning)),
                        uncheckedTrackAlpha = 1f,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A read-only row: the armed event always reads as motion detected, dimmed when the
            // controls are disabled.
            SettingLabel(
                title = stringResource(R.string.armed_event),
                value = stringResource(R.string.motion_detected),
                enabled = uiEnabled,
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Lists every AlertSound entry. A pick goes to AlertSoundSelected.
            SelectDropdown(
                header = getString(R.string.device_alert_alert_sound),
                selectedItem = sound,
                items = AlertSound.entries.toList(),
                enabled = uiEnabled,
                onItemSelect = { app.motiondetection.coroutines.AlertSoundSelected(this@MotionDetectionFragment)(it) },
                itemDescriptor = { getString(it.titleRes) },
            )
            Spacer(modifier = Modifier.height(20.dp))

            // Lists every AlertLight entry. A pick goes to StatusLedSelected.
            SelectDropdown(
                header = getString(R.string.device_alert_alert_light),
                selectedItem = light,
                items = AlertLight.entries.toList(),
                enabled = uiEnabled,
                onItemSelect = { app.motiondetection.coroutines.StatusLedSelected(this@MotionDetectionFragment)(it) },
                itemDescriptor = { getString(it.titleRes) },
            )
        }
    }

    /**
     * Called when the signal level is 0. It marks the sensor disconnected, shows both panels and
     * ends the view model's loading.
     */
    fun showDisconnectedState() {
        deviceConnected = false
        viewBinding.llNoSubscription.isVisible = true
        viewBinding.llDeviceNotConnected.isVisible = true
        motionDetectionViewModel.hideLoading()
    }

    fun navigateToResources() {
        // Passes only the model number, under "model_number", with no navigation options.
        findNavController().navigate(
            R.id.action_motionDetection_to_resourcesFragment,
            bundleOf(
                "model_number" to deviceModelNumber,
            ),
            null,
        )
    }

    /**
     * Takes one of two paths. If refreshPending is true on a HALOHUB parent, it sets loading,
     * shows the overlay and runs checkSetupStatus. If refreshPending is false and there is no
     * network, it shows a long toast and sends nothing. Otherwise it writes the configs.
     */
    private fun refreshData() {
        if (refreshPending) {
            motionDetectionViewModel.setLoading(true)
            viewBinding.lsLoading.isVisible = true
            when (deviceParentFamilyName) {
                "HALOHUB" -> hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        } else {
            // Network state is read once from the flow's current value; nothing waits for it to
            // change.
            if (!networkStatusListener.networkAvailableFlow.value) {
                showErrorToast(R.string.not_available_without_internet, duration = Toast.LENGTH_LONG)
            } else {
                motionDetectionViewModel.applyConfigs(deviceParentIdentifier, deviceIdentifier)
            }
        }
    }

    /**
     * The input is read when Confirm is tapped, so the text typed at that moment is sent. Cancel
     * does nothing.
     */
    fun showChangeNicknameDialog() {
        showConfirmDialog(
            title = getString(R.string.change_nickname),
            message = getString(R.string.change_nickname_msg),
            confirmText = getString(R.string.confirm),
            confirmCallback = {
                motionDetectionViewModel.updateDeviceName(viewBinding.deviceNameInput.getInputValue())
            },
            cancelText = getString(R.string.dialog_cancel),
            cancelCallback = {},
            isCancelable = true,
        )
    }

    /**
     * Removal is sent through hubHomeViewModel.forgetSensor with the parent and sensor IDs.
     * forgetSensorResult then ends the screen loading.
     */
    fun showRemoveDeviceDialog() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            message = getString(R.string.device_removal_msg),
            confirmText = getString(R.string.confirm),
            confirmCallback = {
                hubHomeViewModel.forgetSensor(deviceParentIdentifier, deviceIdentifier)
            },
            cancelText = getString(R.string.dialog_cancel),
            cancelCallback = {},
            isCancelable = true,
        )
    }
}
