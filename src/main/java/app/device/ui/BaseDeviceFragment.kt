/*
 * Shows one device's detail page in one of two modes, chosen by the qr_code_identifier navigation
 * argument. For "MSSFOB" it shows placeholder_dash texts and drives connection, rename and removal
 * through the activity-scoped voice view model. For any other value it writes literal texts and
 * adds two charts fed through the device view model. onViewCreated reads the arguments first, then
 * sets up the toolbar, fills the views, observes view model LiveData with the view lifecycle
 * owner, runs onContentReady on every STARTED, and wires click listeners last. Subclasses supply
 * onContentReady and may extend setupToolbar and setupListeners, which must call super.
 */
package app.device.ui

import android.os.Bundle
import androidx.core.view.MenuCompat
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.chart.DeviceBarChartView
import app.chart.DeviceLineChartView
import app.util2.NetworkMonitor
import app.util2.showConfirmDialog
import app.util2.showToast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentDeviceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.device.ConnectionState
import com.pelrotix.halo.domain.device.DeviceViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import com.pelrotix.halo.ui.views.setInputValue
import com.pelrotix.halo.ui.views.getInputValue
import com.pelrotix.halo.ui.views.setIconDrawableResource
import com.pelrotix.halo.ui.views.setIconVisibility
import com.pelrotix.halo.ui.views.setIconClickAction
import com.pelrotix.halo.ui.views.setInputTextChanged

/**
 * Abstract base for pages on the fragment_device layout. The string properties mirror the
 * navigation arguments and stay empty until onViewCreated copies them in, so nothing should read
 * them earlier.
 */
@AndroidEntryPoint
abstract class BaseDeviceFragment : HiltBaseFragment(R.layout.fragment_device) {
    /**
     * Read by setupToolbar for the titles, compared with the edited input to decide whether a
     * rename is needed, and checked before back navigation.
     */
    var deviceName: String = ""
    private var deviceId: String = ""
    var modelNumber: String = ""
    /**
     * parentIdentifier and deviceIdentifier are passed with qrCodeIdentifier, in that order, to
     * both the removal and the rename requests.
     */
    var parentIdentifier: String = ""
    var deviceIdentifier: String = ""
    /**
     * Chooses the page mode: every branch that tests for "MSSFOB" reads this value.
     */
    private var qrCodeIdentifier: String = ""
    /**
     * Must be non-blank before device matching is requested in the voiceConnected observer; also
     * exposed as voiceDeviceId.
     */
    var registrationId: String = ""

    private var networkMonitor: NetworkMonitor? = null

    /**
     * appViewModel and voiceViewModel are activity-scoped, so their state, including the
     * pending-request flag, outlives this fragment and is shared with other fragments of the
     * activity; deviceViewModel belongs to this fragment alone.
     */
    val appViewModel: AppViewModel by activityViewModels()
    val deviceViewModel: DeviceViewModel by viewModels()
    val voiceViewModel: HaloVoiceDeviceViewModel by activityViewModels()
    /**
     * Resolved on first use, which has to happen while the fragment sits in a navigation host;
     * findNavController throws IllegalStateException otherwise.
     */
    val lazyDeviceHelper by lazy { findNavController() }
    var alertDialog: AlertDialog? = null

    /** The network state the app graph hands in; the page's helpers read it as networkStatusListener. */
    lateinit var dialogFactory: NetworkMonitor
    /**
     * Reading this before dialogFactory has been assigned throws
     * UninitializedPropertyAccessException.
     */
    val networkStatusListener: NetworkMonitor get() = dialogFactory

    /** The page's views, the controller and ids under the names its helpers use. */
    val binding: FragmentDeviceBinding get() = viewBinding
    val navController get() = lazyDeviceHelper
    val voiceDeviceId: String get() = registrationId

    fun navigateBack() = lazyDeviceHelper.navigateUp()

    /**
     * Delegates to the companion version, so it has the same format rules and throws on the same
     * input.
     */
    fun parseNumber(view: TextView): Int = Companion.parseNumber(view)

    /**
     * Passes this fragment so the companion can build the dialog with its context and strings.
     */
    fun showDeviceRemoveErrorDialog() = showRemovalError(this)

    /**
     * Both charts are created only in the non-"MSSFOB" branch of onViewCreated; otherwise they
     * stay null and every ?. call on them in the observers does nothing.
     */
    var temperatureChart: DeviceLineChartView? = null
    var humidityChart: DeviceBarChartView? = null
    /**
     * The delegate binds the fragment's root view, so it is usable only between view creation and
     * view destruction.
     */
    private val viewBinding: FragmentDeviceBinding by viewBinding(FragmentDeviceBinding::bind)


    /**
     * Swaps the status row and refresh icon for the refreshing label and spinner. isInvisible
     * keeps the hidden views' space, so the row does not shift while refreshing. The
     * connectedStatus observer calls this with false for "MSSFOB" devices.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        with(viewBinding) {
            llDeviceStatus.isInvisible = isRefreshing
            ivRefresh.isInvisible = isRefreshing
            tvRefreshingDevice.isVisible = isRefreshing
            pbRefreshDevice.isVisible = isRefreshing
        }
    }

    /**
     * Only "MSSFOB" devices get a confirmation. On confirm, the pending flag is set before the
     * removal request is sent, which makes the toolbar back arrow refuse to leave until onDestroy
     * clears the flag. Other devices only get a toast.
     */
    private fun showRemoveDialog() {
        if (qrCodeIdentifier == "MSSFOB") {
            showConfirmDialog(
                title = getString(R.string.device_removal),
                message = getString(R.string.device_removal_msg),
                positiveButtonText = getString(R.string.confirm),
                positiveButtonAction = {
                    voiceViewModel.setPendingRequest(true)
                    voiceViewModel.requestRemoveDevice(
                        qrCodeIdentifier,
                        parentIdentifier,
                        deviceIdentifier
                    )
                },
                negativeButtonText = getString(R.string.dialog_cancel),
                negativeButtonAction = { },
                isCancelable = true
            )
        } else {
            showToast("Remove device selected")
        }
    }

    /**
     * Runs as the last step of onViewCreated, after both modes have filled the views. Overrides
     * must call super.
     */
    @CallSuper
    open fun setupListeners() {
        with(viewBinding) {
            // Starts a refresh in the fragment-scoped view model; the same action is offered by
            // the refresh_data menu item.
            ivRefresh.setOnClickListener {
                deviceViewModel.refreshDevice()
            }

            // These four rows repeat the matching toolbar menu actions: each reports the click to
            // appViewModel first, then navigates to its destination.
            rivDeviceName.setOnClickListener {
                appViewModel.onDeviceEditClicked()
                lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_editDeviceFragment)
            }
            rsvLocation.setOnClickListener {
                appViewModel.onDeviceLocationClicked()
                lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setDeviceLocationFragment)
            }
            tvScenes.setOnClickListener {
                appViewModel.onDeviceScenesClicked()
                lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setDeviceGroupingFragment)
            }
            tvGroupWithOthers.setOnClickListener {
                appViewModel.onDevicePnClicked()
                lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setPushNotificationsFragment)
            }

            // Because setupListeners runs after the "MSSFOB" branch has hidden these rows, their
            // final visibility comes from isDevToolsEnabled in both modes.
            tvScenes.isVisible = appViewModel.isDevToolsEnabled()
            tvGroupWithOthers.isVisible = appViewModel.isDevToolsEnabled()

            resourcesAndRemove.tvResources.setOnClickListener { showResourcesDialog() }
            resourcesAndRemove.btnRemoveDevice.setOnClickListener { showRemoveDialog() }
        }

        // Show the confirm icon once the name has been edited
        viewBinding.rivDeviceName.setInputTextChanged {
            // Any text change shows the check icon, even when the text has been edited back to the
            // original name.
            viewBinding.rivDeviceName.setIconDrawableResource(R.drawable.ic_check_gray)
            viewBinding.rivDeviceName.setIconVisibility(View.VISIBLE)
        }

        viewBinding.rivDeviceName.setIconClickAction {
            // The rename flow goes through the icon: an unchanged name only hides the icon again,
            // while a changed one asks for confirmation and sends the current input; the outcome
            // arrives through renameResult.
            if (viewBinding.rivDeviceName.getInputValue() != deviceName) {
                showConfirmDialog(
                    title = getString(R.string.change_nickname),
                    message = getString(R.string.change_nickname_msg),
                    positiveButtonText = getString(R.string.confirm),
                    positiveButtonAction = {
                        voiceViewModel.requestRename(
                            qrCodeIdentifier,
                            parentIdentifier,
                            deviceIdentifier,
                            viewBinding.rivDeviceName.getInputValue()
                        )
                    },
                    negativeButtonText = getString(R.string.dialog_cancel),
                    negativeButtonAction = { },
                    isCancelable = true
                )
            } else {
                viewBinding.rivDeviceName.setIconVisibility(View.INVISIBLE)
            }
        }

        // Each value row opens a picker seeded by parsing its own text. The ideal row allows 40 to
        // 100 and the three range rows allow 1 to 99. The chosen number is saved to the repository
        // and written back through the same template. The whole block is hidden for "MSSFOB"
        // devices.
        with(viewBinding.temperatureSettings) {
            tvIdealTempValue.setOnClickListener {
                showNumberPicker(
                    40, 100, parseNumber(tvIdealTempValue),
                    getString(R.string.temperature_ideal_range_label),
                    R.string.device_temperature_ideal_value_template, null
                ) { value ->
                    deviceViewModel.appRepository.updateTemperatureIdealRange(value)
                    // Writing the value back through the template keeps the text in the shape
                    // parseNumber expects on the next click; any other text would make parsing
                    // fail.
                    tvIdealTempValue.text = getString(
                        R.string.device_temperature_ideal_value_template,
                        value.toString()
                    )
                }
            }

            // The three range rows differ only in their label and in the repository method that
            // stores the value.
            tvNormalValue.setOnClickListener {
                showNumberPicker(
                    1, 99, parseNumber(tvNormalValue),
                    getString(R.string.temperature_range_label_1),
                    R.string.device_temperature_range_value_template,
                    R.string.temperature_range_error
                ) { value1 ->
                        deviceViewModel.appRepository.updateTemperatureWarningRange(value1)
                        tvNormalValue.text = getString(
                            R.string.device_temperature_range_value_template,
                            "$value1"
                        )
                }
            }

            tvWarningValue.setOnClickListener {
                showNumberPicker(
                    1, 99, parseNumber(tvWarningValue),
                    getString(R.string.temperature_range_label_2),
                    R.string.device_temperature_range_value_template,
                    R.string.temperature_range_error,
                ) { value2 ->
                        deviceViewModel.appRepository.updateTemperatureAlertRange(value2)
                        tvWarningValue.text = getString(
                            R.string.device_temperature_range_value_template,
                            "$value2"
                        )
                }
            }

            tvAlertValue.setOnClickListener {
                showNumberPicker(
                    1, 99, parseNumber(tvAlertValue),
                    getString(R.string.temperature_range_label_3),
                    R.string.device_temperature_range_value_template,
                    R.string.temperature_range_error,
                ) { value3 ->
                    deviceViewModel.appRepository.updateTemperatureOverRange(value3)
                    tvAlertValue.text = getString(
                        R.string.device_temperature_range_value_template,
                        "$value3"
                    )
                }
            }
        }
    }

    /**
     * The layout is inflated without a parent, so the dialog supplies the window. This local
     * dialog is separate from the alertDialog property, which it never sets.
     */
    private fun showResourcesDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_resources, null)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogView)

        val alertDialog = builder.create()
        alertDialog.show()

        val buttonDEIMS = dialogView.findViewById<View>(R.id.tvResourceDEIMS)
        val buttonGPS = dialogView.findViewById<View>(R.id.tvResourceGPS)

        // Each button dismisses the dialog before navigating, so the dialog window does not stay
        // over the next destination.
        buttonDEIMS.setOnClickListener {
            alertDialog.dismiss()
            // The destination receives these four string keys in its arguments.
            lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_resourcesDeims, Bundle().apply {
                putString("device_manufacturer", "Sample Manufacturer")
                putString("device_f_details_link", "https://details.example/")
                putString("device_pdf_link", "https://docs.example/documentation")
                putString("device_logo_url", "https://cdn.example/product_images/logo.png")
            })
        }

        buttonGPS.setOnClickListener {
            alertDialog.dismiss()
            // Navigates with no arguments, unlike the DEIMS option.
            lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_resourcesGps)
        }
    }

    /**
     * Called from onViewCreated right after the arguments are read, so deviceName is already
     * filled in here. Overrides must call super.
     */
    @CallSuper
    open fun setupToolbar() {
        viewBinding.lDevicePopupTopBar.apply {
            // Main device fragment header label
            tvDeviceTitle.text = deviceName
            ivDeviceLogo.setImageResource(R.drawable.ic_battery_vehicle)
            tvDeviceSubtitle.text = "13.1 V DC Voltage / 48h Runtime"
        }

        with(viewBinding.tbDevice) {
            MenuCompat.setGroupDividerEnabled(menu, true)

            // Transparent toolbar background
            background.alpha = 0
            // Back is refused only while the device has a name and the voice view model reports a
            // pending request; otherwise the controller goes up one destination.
            setNavigationOnClickListener {
                if (deviceName.isNotEmpty() && voiceViewModel.hasPendingRequest()) {
                    showToast("OnBackPressed: Device removal request is pending.")
                } else {
                    lazyDeviceHelper.navigateUp()
                }
            }

            // These menu items are shown only when developer tools are enabled; findItem returning
            // null simply skips the line.
            menu.findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            menu.findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()

            // Reboot stays hidden in every case, and its click branch below consumes the click
            // without any action.
            menu.findItem(R.id.reboot_device)?.isVisible = false

            // The overflow icon is tinted from the theme-resolved color so it stays visible on the
            // transparent toolbar.
            overflowIcon?.setTint(
                ResourcesCompat.getColor(
                    resources,
                    R.color.primaryB_87,
                    requireContext().theme
                )
            )
            title = deviceName
            // Set Active Fragment Menu items
            menu.setGroupVisible(
                R.id.device_group_1,
                appViewModel.isDevToolsEnabled()
            )
            // Both menu groups follow the developer tools flag, like the single items above.
            menu.setGroupVisible(
                R.id.device_group_2,
                appViewModel.isDevToolsEnabled()
            )
            // Returning true marks the click handled; the else branch returns false so unknown
            // items fall through to default handling.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.device_name -> {
                        appViewModel.onDeviceEditClicked()
                        lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_editDeviceFragment)
                        true
                    }

                    R.id.location -> {
                        appViewModel.onDeviceLocationClicked()
                        lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setDeviceLocationFragment)
                        true
                    }

                    R.id.scenes -> {
                        appViewModel.onDeviceScenesClicked()
                        lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setDeviceGroupingFragment)
                        true
                    }

                    R.id.group_with_other -> {
                        appViewModel.onDevicePnClicked()
                        lazyDeviceHelper.navigate(R.id.action_deviceFragment_to_setPushNotificationsFragment)
                        true
                    }

                    // Opens the same dialog as the resources row in the page body.
                    R.id.resources -> {
                        showResourcesDialog()
                        true
                    }

                    // Goes through the same "MSSFOB" check as the remove button.
                    R.id.remove_device -> {
                        showRemoveDialog()
                        true
                    }

                    R.id.reboot_device -> {
                        true
                    }

                    R.id.refresh_data -> {
                        deviceViewModel.refreshDevice()
                        true
                    }

                    else -> false
                }
            }
        }
    }


    /**
     * Called from a repeatOnLifecycle block, so it runs again each time the view lifecycle returns
     * to STARTED, and work started inside it is cancelled on STOP; implementations must cope with
     * repeated calls.
     */
    abstract fun onContentReady()

    /**
     * The voice view model is activity-scoped, so the pending flag is cleared here; otherwise the
     * next device page would still see it and block back navigation.
     */
    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        voiceViewModel.setPendingRequest(false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or a null arguments bundle, leaves the field as an empty string. In
        // that case the "MSSFOB" checks are false and the page takes the non-"MSSFOB" path.
        deviceName = arguments?.getString("device_name") ?: ""
        deviceId = arguments?.getString("device_id") ?: ""
        modelNumber = arguments?.getString("model_number") ?: ""
        parentIdentifier =
            arguments?.getString("device_parent_identifier") ?: ""
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        qrCodeIdentifier = arguments?.getString("qr_code_identifier") ?: ""
        registrationId = arguments?.getString("registration_id") ?: ""

        Logger.d(qrCodeIdentifier)

        // Runs before either mode fills the views; both setupToolbar and the branches below rely
        // on the fields read above.
        setupToolbar()

        // In this mode the readings start as the placeholder_dash string, the additional info
        // block is swapped for the secondary one, and the range settings, status row and refresh
        // controls are hidden.
        if (qrCodeIdentifier == "MSSFOB") {
            viewBinding.apply {
                tvParam1Name.text = getString(R.string.fahrenheit)
                tvParam1Value.text = getString(R.string.placeholder_dash)
                tvParam2Name.text = getString(R.string.humidity)
                tvParam2Value.text = getString(R.string.placeholder_dash)

                deviceInfo.apply {
                    root.isVisible = true
                    llAdditionalInfo.isVisible = false
                    llSecondaryInfo.isVisible = true
                    tvSecondaryParam1Name.text = getString(R.string.signal_strength)
                    tvSecondaryParam1Value.text = getString(R.string.placeholder_dash)
                    tvSecondaryParam2Name.text = getString(R.string.battery)
                    tvSecondaryParam2Value.text = getString(R.string.placeholder_dash)
                }

                rivDeviceName.setInputValue(deviceName)
                // The confirm icon stays hidden until the first text change makes it visible.
                rivDeviceName.setIconVisible(false)
                rsvLocation.setDefaultValue(getString(R.string.default_msg))

                with(temperatureSettings) {
                    this.root.isVisible = false
                }

                tvScenes.isVisible = false
                tvGroupWithOthers.isVisible = false
                llDeviceStatus.isVisible = false
                tvRefreshingDevice.isVisible = false
                ivRefresh.isVisible = false
                tvAlertsSecondaryTitle.isVisible = false
                tvAlertsTitle.isVisible = false

                // Starts the connection check and submits the registration id; their outcomes come
                // back through the voiceConnected, deviceMatchResult and related observers below.
                voiceViewModel.updateConnectionStatus()
                voiceViewModel.updateSubmitRequest(registrationId)
            }
        } else {

            // From here the page writes literal texts and creates the charts; for this mode only
            // the device view model supplies updates.
            showToast("Device id: $deviceId")

            viewBinding.apply {
                // Graph Labels
                tvParam1Name.setText("Fahrenheit")
                tvParam1Value.setText("38")
                tvParam2Name.setText("Humidity")
                tvParam2Value.setText("15%")
                // Extra Info Labels
                deviceInfo.tvAdditionalParam1Name.text = "Charge"
                deviceInfo.tvAdditionalParam1Value.text = "100%"
                deviceInfo.tvAdditionalParam2Name.text = "SOC"
                deviceInfo.tvAdditionalParam2Value.text = "79%"
                deviceInfo.tvAdditionalParam3Name.text = "Amp Hours"
                deviceInfo.tvAdditionalParam3Value.text = "245"
                deviceInfo.tvAdditionalParam4Name.text = "Watt Hours"
                deviceInfo.tvAdditionalParam4Value.text = "1987"
                deviceInfo.tvSecondaryParam1Name.text = "Signal Strength"
                deviceInfo.tvSecondaryParam1Value.text = "Strong"
                deviceInfo.tvSecondaryParam2Name.text = "Sensor Battery"
                deviceInfo.tvSecondaryParam2Value.text = "90%"

                // TEMPERATURE RANGE LABELS and VALUES
                temperatureSettings.tvIdealTempValue.text = resources.getString(
                    R.string.device_temperature_ideal_value_template,
                    "72"
                )
                temperatureSettings.tvNormalValue.text = resources.getString(
                    R.string.device_temperature_range_value_template,
                    "10"
                )
                temperatureSettings.tvWarningValue.text = resources.getString(
                    R.string.device_temperature_range_value_template,
                    "20"
                )
                temperatureSettings.tvAlertValue.text = resources.getString(
                    R.string.device_temperature_range_value_template,
                    "30"
                )
                // Device settings
                rivDeviceName.setInputValue("Fridge Temp")
                rsvLocation.setDefaultValue("Default")

                // Manufacturer info
                manufacturerInfo.apply {
                    tvManufacturerValue.text = "Sample Manufacturer Ltd."
                    tvCompanyValue.text = "Sample Manufacturer Ltd."
                    tvSerialNumberValue.text = "1234567890"
                    tvModelNumberValue.text = "LWB014"
                    tvVersionValue.text = "1.0.0.1"
                }

                // Alerts object states
                llAlert.isVisible = true
                tvAlertText.text = "Less than 12h Runtime remaining"
                llWarning.isVisible = true
                tvWarningText.text = "DC Voltage below 10.1 V"

                // The charts are built in code and appended to llCharts here only, which is why
                // the observers treat them as nullable.
                temperatureChart = DeviceLineChartView(requireContext()).apply {
                    setTitleText("Temperature")
                }
                humidityChart = DeviceBarChartView(requireContext()).apply {
                    setTitleText("Humidity")
                }
                llCharts.addView(temperatureChart)
                llCharts.addView(humidityChart)

                // Loads chart data and starts connection status updates; the results reach the
                // deviceState and connectionState observers.
                deviceViewModel.fetchChartData()
                deviceViewModel.startUpdatingConnectionStatus()
            }
        }

        // The emitted state is ignored: every emission writes the same literal title and value
        // texts. In "MSSFOB" mode both charts are null, so nothing changes.
        deviceViewModel.deviceState.observe(viewLifecycleOwner) {
            temperatureChart?.setTitleText("Fahrenheit")
            temperatureChart?.setChartObserveValueText("38")
            humidityChart?.setTitleText("Humidity")
            humidityChart?.setChartObserveValueText("25%")
        }

        deviceViewModel.deviceInfo.observe(viewLifecycleOwner) {
        }

        // Each listed state maps to one status label; any other state leaves the previous label in
        // place.
        deviceViewModel.connectionState.observe(viewLifecycleOwner) {
            when (it) {
                ConnectionState.Connected -> {
                    viewBinding.tvDeviceStatus.text = "Connected"
                }

                ConnectionState.Disconnected -> {
                    viewBinding.tvDeviceStatus.text = "Connect"
                }

                ConnectionState.Scanning -> {
                    viewBinding.tvDeviceStatus.text = "Scanning..."
                }

                ConnectionState.ScanError -> {
                    viewBinding.tvDeviceStatus.text = "Scan Error"
                }

                ConnectionState.ConnectError -> {
                    viewBinding.tvDeviceStatus.text = "Connect Error"
                }

                else -> Unit
            }
        }

        // The emitted value is not read; any emission ends the refreshing display, but only for
        // "MSSFOB" devices.
        voiceViewModel.connectedStatus.observe(viewLifecycleOwner) {
            if (qrCodeIdentifier == "MSSFOB") {
                setRefreshing(false)
            }
        }

        // Matching is requested only when the hub reports connected and registrationId is
        // non-blank. A disconnected state or a blank id shows a toast and requests the connection
        // status again.
        voiceViewModel.voiceConnected.observe(viewLifecycleOwner) {
            if (qrCodeIdentifier == "MSSFOB") {
                if (it.value && registrationId.isNotBlank()) {
                    voiceViewModel.doDeviceMatching(true, registrationId)
                } else {
                    // Mobile hub is not connected, retry connecting
                    showToast("Mobile hub connection state is disconnected.")
                    voiceViewModel.updateConnectionStatus()
                }
            }
        }

        // A failed match triggers another connection status request; a successful one does nothing
        // here.
        voiceViewModel.deviceMatchResult.observe(viewLifecycleOwner) {
            if (qrCodeIdentifier == "MSSFOB") {
                if (!it.value) { voiceViewModel.updateConnectionStatus() }
            }
        }

        // Applies in both modes, unlike the neighbouring observers.
        voiceViewModel.bluetoothConnectResult.observe(viewLifecycleOwner) {
            if (!it.value) { showToast("Bluetooth devices not connected.") }
        }

        // The pair holds a success flag and a list of strings. Each position writes to a fixed
        // view: 0, 1, 4 and 6 to the additional values, 5 to the secondary battery value, 9 to the
        // top bar subtitle, and 10 to 12 to the charts. Any other position is ignored, and a
        // shorter list just leaves the later views unchanged.
        voiceViewModel.bluetoothReadings.observe(viewLifecycleOwner) {
            if (it.first) {
                it.second.forEachIndexed {
                i, sb ->
                    when (i) {
                        0 -> {
                            viewBinding.deviceInfo.tvAdditionalParam3Value.text = sb
                        }
                        1 -> {
                            viewBinding.deviceInfo.tvAdditionalParam1Value.text = sb
                        }
                        4 -> {
                            viewBinding.deviceInfo.tvAdditionalParam2Value.text = sb
                        }
                        5 -> {
                            viewBinding.deviceInfo.tvSecondaryParam2Value.text = sb
                        }
                        6 -> {
                            viewBinding.deviceInfo.tvAdditionalParam4Value.text = sb
                        }
                        9 -> {
                            viewBinding.lDevicePopupTopBar.tvDeviceSubtitle.text = sb
                        }
                        10 -> {
                            temperatureChart?.setTitleText("")
                            // A non-integer reading shows as zero, for example "12" gives "12 A"
                            // and "12.5" gives "0 A".
                            temperatureChart?.setChartObserveValueText("${sb.toIntOrNull() ?: 0} A")
                        }
                        11 -> {
                            temperatureChart?.setTitleText("")
                            temperatureChart?.setChartObserveValueText(sb)
                        }
                        12 -> {
                            humidityChart?.setTitleText("")
                            // For example, a reading of "40" shows as "40 %".
                            humidityChart?.setChartObserveValueText("$sb %")
                        }
                    }
                }
            } else {
                showToast("API Call failed.")
            }

        }

        // A non-null result asks for a fresh connection status. A null result shows a toast and a
        // dialog whose title comes from the message; a null message is printed as the text "null"
        // by the string template.
        voiceViewModel.apiResult.observe(viewLifecycleOwner) { (message, result) ->
            if (result != null) {
                voiceViewModel.updateConnectionStatus()
            } else {
                showToast("There was an error. Please try again")
                showConfirmDialog(
                    title = "$message",
                    message = "AppCloud: $deviceIdentifier",
                    positiveButtonText = getString(R.string.confirm),
                    positiveButtonAction = { }
                )
            }
        }

        with(voiceViewModel) {
            // On success the device list and the device are refreshed and the alertDialog
            // property, if set, is dismissed. On failure the name icon turns into a warning and an
            // error dialog appears.
            renameResult.observe(viewLifecycleOwner) {
                if (it) {
                    appViewModel.updateDeviceList()
                    showToast("Name change successful.")
                    deviceViewModel.refreshDevice()
                    alertDialog?.dismiss()
                } else {
                    viewBinding.rivDeviceName.setIconDrawableResource(R.drawable.ic_warning)
                    showConfirmDialog(
                        title = "Network Error",
                        message = "Otherwise, check with your team for protocol answers.",
                        positiveButtonText = "Yes",
                        positiveButtonAction = { }
                    )
                }
            }

            // Only a false value produces the dialog; true is ignored.
            cameraStateResult.observe(viewLifecycleOwner) {
                if (!it.value) {
                    showConfirmDialog(
                        title = "Device is not connected",
                        message = "Otherwise, check with your team for protocol answers.",
                        positiveButtonText = "Yes",
                        positiveButtonAction = { }
                    )
                }
            }

            // After a successful update, "MSSFOB" devices also have their device warning dismissed
            // for this registration id.
            identifierUpdate.observe(viewLifecycleOwner) {
                if (it) {
                    showToast("Device update request successful.")
                    if (qrCodeIdentifier == "MSSFOB") {
                        deviceViewModel.dismissDevicesWarning(registrationId)
                    }

                } else {
                    showToast("Device update request failed.")
                }
            }
        }

        // This uses viewLifecycleOwner, so it ends with the view and is not added twice.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block passed is executed every time the lifecycle
            // is at least STARTED. The routine is cancelled when the
            // lifecycle is STOPPED and restarted if the lifecycle
            // is STARTED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // onContentReady runs only from here.
                onContentReady()
            }
        }

        // Listeners are wired only after all texts and visibilities above are set, so their
        // visibility changes apply last.
        setupListeners()
    }

    /**
     * Opens a NumberPickerDialog in the parent fragment manager and forwards the chosen value to
     * onValueSelected. The min, max and current values go straight to the dialog.
     */
    fun showNumberPicker(
        min: Int, max: Int, currentValue: Int, titleString: String,
        @StringRes titleStringRes: Int?, @StringRes errorStringRes: Int?, onValueSelected: (value: Int) -> Unit
    ) {
        // titleStringRes is the value template used to format the picked number. The dialog
        // shows no error text, so errorStringRes is not passed on.
        NumberPickerDialog(
            minValue = min,
            maxValue = max,
            value = currentValue,
            title = titleString,
            titleResId = titleStringRes,
            formatterResId = titleStringRes
        ).apply {
            // The caller's callback is wrapped in a lambda and stored on the dialog before show,
            // so the picker can report the chosen value once it is shown.
            this.onValueSelected = { value -> onValueSelected(value) }
        }.show(parentFragmentManager, "numberPickerFragment")
    }

    companion object {

        /**
         * Runs inside the given fragment's scope, so getString and showConfirmDialog use that
         * fragment's context.
         */
        fun showRemovalError(fragment: BaseDeviceFragment) = with(fragment) {
            showConfirmDialog(
                title = getString(R.string.removal_error),
                message = getString(R.string.error_removal_msg),
                positiveButtonText = getString(R.string.dialog_ok),
                positiveButtonAction = { },
                isCancelable = true
            )
        }

        /**
         * Strips three leading characters and one trailing character and parses the rest, so text
         * such as "abc72x" gives 72. Any other text, including text shorter than four characters,
         * makes toInt throw NumberFormatException.
         */
        fun parseNumber(view: TextView): Int =
            view.text.toString().drop(3).dropLast(1).toInt()
    }
}
