/*
 * Shows one sensor's device page: its name, its alert settings and the link to the hub or Connect
 * device it sits under. On view creation the page starts a connection to that parent device, using
 * the family name passed in the arguments to choose the route. The parent view models report
 * status, sensor configs and Bluetooth data, and this page passes them on to SytaVikViewModel. The
 * Compose alert block reads that view model's flows. Three flags are shared between the observers,
 * onResume and refreshDevice, so the unsubscribed banners and reconnect attempts follow one order.
 */
package com.pelrotix.halo.ui.sytavik

import device2.AlertLight
import device2.AlertSound
import android.os.Bundle
import android.view.View
import android.widget.Toast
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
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
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.domain.sytavik.SytaVikViewModel
import app.dropdown.SelectDropdown
import components.SettingValueRow
import components.SyncIndicator
import components.disabledAlpha
import javax.inject.Inject
import kotlinx.coroutines.launch
import theme.primaryTextColor
import delegates.ArgumentDelegate
import util.NetworkStatusListener
import util.regularFontFamily
import app.util2.showConfirmDialog
import app.util2.showToast
import app.sytavik.flows.AlarmToggleHandler
import app.sytavik.SytaVikFragmentBase
import app.util2.LoadState
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState

/**
 * The layout id goes to the base class, which inflates it. SytaVikViewModel is scoped to this
 * fragment. The app, treasury, Connect and hub view models are scoped to the activity, so they are
 * shared with other screens and outlive this page.
 */
class SytaVikFragment : SytaVikFragmentBase(R.layout.fragment_water_leak_detection) {
    /**
     * Binds lazily to the fragment's view, so it is usable only between onViewCreated and the
     * destruction of that view.
     */
    val viewBinding by viewBinding(FragmentSytaVikBinding::bind)
    val appViewModel: AppViewModel by activityViewModels()
    val treasuryViewModel: TreasuryViewModel by activityViewModels()
    val waterLeakViewModel: SytaVikViewModel by viewModels()
    val connectHomeViewModel: ConnectHomeViewModel by activityViewModels()
    val hubHomeViewModel: HubHomeViewModel by activityViewModels()

    /**
     * Each argument delegate reads one key from the arguments bundle. A value of another type
     * throws ClassCastException with the key's name. A missing key, or a missing bundle, gives
     * null, which fails at the non-null `as String` cast.
     */
    val deviceName: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_name")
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
    /**
     * Identifies the parent hub or Connect device, and is passed to every parent call below.
     */
    val deviceParentIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_identifier")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_identifier has different class type")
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
    /**
     * Only "HALOHUB" and "CONNECT" match the when blocks in this class; any other value starts no
     * parent connection and no reconnect.
     */
    val deviceParentFamilyName: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_parent_family")
        if (value != null && value !is String) {
            throw ClassCastException("Property device_parent_family has different class type")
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
     * Read by refreshDevice to tell "no internet" apart from "parent offline".
     */
    @Inject
    lateinit var networkStatusListener: NetworkStatusListener

    /** The page's binding, under the name its helpers use. */
    val binding get() = viewBinding
    /** The parent's device family (HALOHUB or CONNECT), under the names the helpers use. */
    val parentFamilyName get() = deviceParentFamilyName
    /**
     * Returns the same value as parentFamilyName under a second name.
     */
    val parentDeviceFamily get() = deviceParentFamilyName
    val parentIdentifier get() = deviceParentIdentifier
    val registrationId get() = registrationID
    val networkMonitor get() = networkStatusListener
    /** True while the page waits for the parent's network state after a refresh. */
    var isNetworkChecking: Boolean = false

    /**
     * Set true when the hub reports ONLINE or the Connect device reports CONNECTED. Once true,
     * refreshDevice reconnects instead of adding the sensor again.
     */
    var isHubOnline: Boolean = false
    /**
     * A one-shot latch: the first finished treasury load or view model load shows the unsubscribed
     * state once. After that, onResume uses it to re-check the parent.
     */
    var showUnsubscribedStateFlag: Boolean = false
    /**
     * Cleared whenever the parent comes online, finishes setup or the unsubscribed state is shown;
     * the Connect disconnect branch reads it.
     */
    var noSubscriptionShown: Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the registration id to the view model before any observer below is registered or
        // any parent call is made.
        waterLeakViewModel.setRegistrationId(registrationID)

        // Starts the parent connection. The results arrive through the LiveData observers
        // registered further down, which still receive the latest value when they become active.
        when(deviceParentFamilyName) {
            "HALOHUB" -> hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
            "CONNECT" -> connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
        }

        viewBinding.toolbar.apply {
            menu.children
            // Makes the toolbar background fully transparent.
            background.alpha = 0

            // Setup toolbar
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            // These items appear only with dev tools enabled; the reboot item stays hidden either
            // way.
            menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()

            menu.findItem(R.id.reboot_device)?.isVisible = false

            overflowIcon?.setTint(
                ResourcesCompat.getColor(resources, R.color.primaryB_87, requireContext().theme)
            )

            title = deviceName
            // setGroupVisible applies to every item in the group, so for items in these groups it
            // overrides the per-item visibility set above.
            menu.setGroupVisible(R.id.device_group_1, appViewModel.isDevToolsEnabled())
            menu.setGroupVisible(R.id.device_group_2, appViewModel.isDevToolsEnabled())

            // Only refresh and rename are handled here; returning false leaves other items to
            // default handling.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.refresh_data -> {
                        refreshDevice()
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

        // Setup view
        viewBinding.apply {
            // Show loading state at first
            lsLoading.visibility = View.VISIBLE

            // The input starts with the argument name, and its confirm icon stays hidden until the
            // text is edited.
            deviceNameInput.setInputValue(deviceName)
            deviceNameInput.setIconVisible(false)
            manufacturerInfo.clFirmware.visibility = View.GONE

            // The composition is disposed with the view's lifecycle, not the fragment's, so the
            // flows collected in AlertSettings stop when the view is destroyed.
            deviceStatusView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            deviceStatusView.setContent {
                AlertSettings()
            }

            additionalParam1Value.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            param1Value.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_70_weather))
        }

        // Setup viewmodels
        treasuryViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading.status != LoadState.LOADING) {
                // The latch is shared with the loading observer below, so whichever finishes first
                // shows the unsubscribed state and the other does nothing.
                if (!showUnsubscribedStateFlag) {
                    showUnsubscribedStateFlag = true

                    showUnsubscribedState()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            waterLeakViewModel.eventFlow.collect {}
        }
        // One flag drives both the full-screen spinner and the pull-to-refresh indicator.
        waterLeakViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            viewBinding.lsLoading.isVisible = isLoading
            viewBinding.refreshLayout.isRefreshing = isLoading

            if (!isLoading) {
                if (!showUnsubscribedStateFlag) {
                    showUnsubscribedStateFlag = true

                    showUnsubscribedState()
                }
            }
        }
        // ONLINE fetches sensors and hides both banners. OFFLINE hides the spinner and turns the
        // alarm off in the view model. Any other status shows the unsubscribed banners and resets
        // the view model.
        hubHomeViewModel.connectionReport.observe(viewLifecycleOwner) { report ->
            when (report.status) {
                HubHomeViewModel.SetupStatus.ONLINE -> {
                    hubHomeViewModel.getSensors()

                    isHubOnline = true
                    noSubscriptionShown = false
                    viewBinding.llNoSubscription.visibility = View.GONE
                    viewBinding.llDeviceNotConnected.visibility = View.GONE
                }
                HubHomeViewModel.SetupStatus.OFFLINE -> {
                    viewBinding.lsLoading.visibility = View.GONE
                    waterLeakViewModel.setAlarmEnabled(false)
                }
                else -> showUnsubscribedState()
            }
        }
        // Hub sensor configs and the device list go straight to the view model, which derives the
        // alert state from them.
        hubHomeViewModel.sensorConfigs.observe(viewLifecycleOwner) {
            waterLeakViewModel.handleHubSensorConfig(it)
        }
        hubHomeViewModel.allDevices.observe(viewLifecycleOwner) {
            waterLeakViewModel.handleAllDevices(it)
        }
        // Hub errors only stop the spinner; no message is shown.
        hubHomeViewModel.taskErrorEvent.observe(viewLifecycleOwner) {
            viewBinding.lsLoading.visibility = View.GONE
        }
        hubHomeViewModel.sensorConfigErrorEvent.observe(viewLifecycleOwner) {
            viewBinding.lsLoading.visibility = View.GONE
        }

        // Bluetooth Events and Data
        connectHomeViewModel.connectionStateFlow.observe(viewLifecycleOwner) { connected ->
            if (connected == NetworkConnectionState.CONNECTED) {
                isHubOnline = true
                noSubscriptionShown = false
                viewBinding.llNoSubscription.visibility = View.GONE
                viewBinding.llDeviceNotConnected.visibility = View.GONE

                connectHomeViewModel.subscribeToBluetooth()
            } else {
                viewBinding.lsLoading.visibility = View.GONE
                waterLeakViewModel.setAlarmEnabled(false)

                if (noSubscriptionShown) {
                    showUnsubscribedState()
                }
            }
        }
        connectHomeViewModel.bluetoothData.observe(viewLifecycleOwner) { data ->
            waterLeakViewModel.handleBluetoothData(data)
        }
        connectHomeViewModel.bluetoothConfigs.observe(viewLifecycleOwner) {
            waterLeakViewModel.handleSensorConfig(it)
        }
        // Setup hides the banners only when the parent is also online; setup alone leaves them as
        // they are.
        connectHomeViewModel.setupEvent.observe(viewLifecycleOwner) { isSetup ->
            if (isSetup && isHubOnline) {
                noSubscriptionShown = false

                viewBinding.llNoSubscription.visibility = View.GONE
                viewBinding.llDeviceNotConnected.visibility = View.GONE
            }
        }
        // Config read and write errors only stop the spinner, the same as the hub error events.
        connectHomeViewModel.readConfigError.observe(viewLifecycleOwner) {
            viewBinding.lsLoading.visibility = View.GONE
        }
        connectHomeViewModel.writeConfigError.observe(viewLifecycleOwner) {
            viewBinding.lsLoading.visibility = View.GONE
        }
        // ChangeNickname updates both the toolbar title and the input. Error and RefreshComplete
        // stop both indicators, and Error also shows its message. Other states are ignored here.
        waterLeakViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SytaVikViewModel.UiStates.ChangeNickname -> {
                    viewBinding.toolbar.title = state.nickname
                    viewBinding.deviceNameInput.setInputValue(state.nickname)
                }
                is SytaVikViewModel.UiStates.Error -> {
                    // Show error and reset progress
                    viewBinding.lsLoading.visibility = View.GONE
                    viewBinding.refreshLayout.isRefreshing = false

                    Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                }
                SytaVikViewModel.UiStates.RefreshComplete -> {
                    viewBinding.lsLoading.visibility = View.GONE
                    viewBinding.refreshLayout.isRefreshing = false
                }
                else -> Unit
            }
        }

        viewBinding.apply {
            // The resources row and the manufacturer info button open the same destination.
            resourcesAndRemove.setOnClickListenerAction {
                navigateToResources()
            }
            scenesText.setOnClickListener {
                Toast.makeText(requireContext(), "Not Available Yet", Toast.LENGTH_SHORT).show()
            }
            groupWithOthersText.setOnClickListener {
                Toast.makeText(requireContext(), "Not Available Yet", Toast.LENGTH_SHORT).show()
            }
            scenesText.isVisible = appViewModel.isDevToolsEnabled()
            groupWithOthersText.isVisible = appViewModel.isDevToolsEnabled()

            deviceSettings.btnRemoveDevice.setOnClickListener {
                showRemoveDeviceDialog()
            }
            deviceSettings.btnReboot.setOnClickListener {
                Toast.makeText(requireContext(), "Not Available Yet", Toast.LENGTH_SHORT).show()
            }

            // Any edit reveals the confirm icon. Tapping it hides the icon and opens the rename
            // dialog, which reads the input when confirmed.
            deviceNameInput.setInputTextChanged {
                deviceNameInput.setIconVisible(true)
            }
            deviceNameInput.setIconClickAction {
                deviceNameInput.setIconVisible(false)
                showChangeNicknameDialog()
            }
            manufacturerInfo.btnManufacturerInfo.setOnClickListener {
                navigateToResources()
            }
            tvChangeNickname.setOnClickListener {
                showChangeNicknameDialog()
            }
            tvRemoveDevice.setOnClickListener {
                showRemoveDeviceDialog()
            }
        }

        // Pull-to-refresh takes the same path as the refresh menu item.
        viewBinding.refreshLayout.setOnRefreshListener {
            refreshDevice()
        }
        // The session starts and observing begins only after every observer and listener is set;
        // the launched job is cancelled when the view's lifecycle ends.
        waterLeakViewModel.screenSession.start()
        viewLifecycleOwner.lifecycleScope.launch { app.sytavik.flows.StartObservingLambda(this@SytaVikFragment)() }
    }

    /**
     * The first resume usually comes before any load has finished, so the latch is still false and
     * nothing is repeated. Later resumes show the spinner and re-run the parent check before
     * super.onResume.
     */
    override fun onResume() {
        if (showUnsubscribedStateFlag) {
            viewBinding.lsLoading.visibility = View.VISIBLE

            when(deviceParentFamilyName) {
                "HALOHUB" -> hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        }

        super.onResume()
    }

    /**
     * With the parent online, it turns the alarm on, shows the spinner and repeats the parent
     * connection. With the parent offline and no network, it shows a long toast. With the parent
     * offline but the network up, it asks the view model to add the sensor using the parent and
     * device ids.
     */
    fun refreshDevice() {
        if (isHubOnline) {
            waterLeakViewModel.setAlarmEnabled(true)
            viewBinding.lsLoading.visibility = View.VISIBLE

            when(deviceParentFamilyName) {
                "HALOHUB" -> hubHomeViewModel.checkSetupStatus(deviceParentIdentifier)
                "CONNECT" -> connectHomeViewModel.connectToDevice(deviceParentIdentifier, null)
            }
        } else if (!networkStatusListener.networkAvailableFlow.value) {
            showToast(R.string.not_available_without_internet, duration = Toast.LENGTH_LONG)
        } else {
            waterLeakViewModel.addSensorCoroutineScope(deviceParentIdentifier, deviceIdentifier)
        }
    }

    /**
     * The input is read at confirm time, and null becomes an empty string. The new name comes back
     * through the ChangeNickname UI state, not from this dialog.
     */
    fun showChangeNicknameDialog() {
        showConfirmDialog(
            title = getString(R.string.change_nickname),
            detail = getString(R.string.change_nickname_msg),
            positiveButton = getString(R.string.confirm),
            positiveClick = {
                waterLeakViewModel.setNewNickName(viewBinding.deviceNameInput.getInputValue().orEmpty())
            },
            negativeButton = getString(R.string.dialog_cancel),
            negativeClick = {},
            cancelable = true,
        )
    }

    /**
     * Removal runs only on confirm; cancelling or dismissing the dialog does nothing.
     */
    fun showRemoveDeviceDialog() {
        showConfirmDialog(
            title = getString(R.string.device_removal),
            detail = getString(R.string.device_removal_msg),
            positiveButton = getString(R.string.confirm),
            positiveClick = { waterLeakViewModel.removeDeviceFromGroup() },
            negativeButton = getString(R.string.dialog_cancel),
            negativeClick = {},
            cancelable = true,
        )
    }

    /**
     * Passes the model number under "model_number", the same key this fragment reads from its own
     * arguments.
     */
    fun navigateToResources() {
        findNavController().navigate(R.id.action_sytaVik_to_resourcesFragment, bundleOf(
            "model_number" to deviceModelNumber
        ))
    }

    /**
     * Shows both the no-subscription and not-connected banners together, clears
     * noSubscriptionShown and resets the view model's state.
     */
    fun showUnsubscribedState() {
        noSubscriptionShown = false

        viewBinding.llNoSubscription.visibility = View.VISIBLE
        viewBinding.llDeviceNotConnected.visibility = View.VISIBLE

        waterLeakViewModel.resetState()
    }

    /** The alert settings block, under the name the page's content helpers use. */
    @Composable
    fun AlertSettingsContent() = AlertSettings()

    @Composable
    fun AlertSettings() {
        // collectAsState recomposes this block whenever any of these flows emits.
        val alarmEnabled = waterLeakViewModel.alarmEnabledFlow.collectAsState()
        val alertLight = waterLeakViewModel.lightFlow.collectAsState()
        val alertSound = waterLeakViewModel.soundFlow.collectAsState()
        val isSyncing = waterLeakViewModel.isSyncingFlow.collectAsState()
        // This local isHubOnline comes from the view model's UI state and hides the fragment field
        // of the same name; the two values are set separately.
        val isHubOnline = waterLeakViewModel.uiStateFlow.collectAsState().value.isHubOnline
        // Controls are only usable while the hub is online and nothing is being synced
        val enabled = isHubOnline && !isSyncing.value

        Column(modifier = Modifier) {
            // The sync indicator shows only while syncing and online, the same two conditions that
            // disable the controls.
            SyncIndicator(Modifier.padding(start = 16.dp), isSyncing.value && isHubOnline)

            Spacer(modifier = Modifier.height(24.dp))

            // The label row is dimmed through disabledAlpha whenever the controls are disabled.
            Row(modifier = Modifier.padding(start = 8.dp, end = 8.dp).disabledAlpha(enabled)) {
                Text(
                    text = getString(R.string.device_alert_enable_alerts),
                    fontFamily = regularFontFamily(),
                    color = primaryTextColor()
                )

                Spacer(modifier = Modifier.weight(1f))

                // The checked state comes from alarmEnabledFlow. Toggling runs AlarmToggleHandler,
                // which is separate from the setAlarmEnabled calls made by the connection
                // handlers.
                Switch(
                    checked = alarmEnabled.value,
                    onCheckedChange = {
                        AlarmToggleHandler(this@SytaVikFragment)(it)
                    },
                    enabled = enabled,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        uncheckedThumbColor = Color(ContextCompat.getColor(requireContext(), R.color.white)),
                        checkedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_positive)),
                        checkedTrackAlpha = 1f,
                        uncheckedTrackColor = Color(ContextCompat.getColor(requireContext(), R.color.brand_warning)),
                        uncheckedTrackAlpha = 1f
                    )
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // A fixed label pair: the armed event is always shown as water detected, dimmed when
            // disabled.
            SettingValueRow(
                stringResource(R.string.armed_event),
                stringResource(R.string.water_detected),
                enabled
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Lists every AlertSound entry in declaration order. The shown value comes from
            // soundFlow, so a selection appears only after AlertSoundSelector updates that flow.
            SelectDropdown(
                getString(R.string.device_alert_alert_sound),
                alertSound.value,
                AlertSound.entries.toList(),
                enabled,
                onSelected = {
                    app.sytavik.flows.AlertSoundSelector(this@SytaVikFragment)(it)
                },
                onTitle = { selected ->
                    selected.title
                }
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Same as the sound dropdown, using AlertLight entries, lightFlow and
            // AlertLightSelector.
            SelectDropdown(
                getString(R.string.device_alert_alert_light),
                alertLight.value,
                AlertLight.entries.toList(),
                enabled,
                onSelected = {
                    app.sytavik.flows.AlertLightSelector(this@SytaVikFragment)(it)
                },
                onTitle = { selected ->
                    selected.title
                }
            )
        }
    }
}
