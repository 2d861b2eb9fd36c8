/*
 * Runs a device detail screen whose behaviour sits in many small handler and observer objects,
 * each constructed with this fragment. onCreate injects dependencies once and opens a Login with
 * Amazon RequestContext. onViewCreated copies the navigation arguments into the public fields,
 * binds the views and sets their starting text. It then attaches click handlers and observers on
 * two activity-scoped view models, and only after that asks the view model to connect. The fields
 * therefore hold the device's values before any observer or handler can run. The three show
 * methods build the reboot, removal and removal-error dialogs.
 */
package com.pelrotix.halo.ui.voice

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.actions4.HubDeviceBaseFragment
import app.ui.actions4.ScrollAlphaListener2
import app.ui.binding.DeviceDetailsBinding4
import app.ui.handlers.AlbevoClickListener
import app.ui.handlers.ApiTestCategoryClickListener
import app.ui.handlers.ApiTestClickListener
import app.ui.handlers.FragmentActionClickHandler
import app.ui.handlers.FragmentClickHandler
import app.ui.handlers.HomeDialogClickListener
import app.ui.handlers.LoadActionClickListener
import app.ui.handlers.MultiActionClickHandler
import app.ui.handlers.MultiActionClickListener
import app.ui.handlers.NavigationClickListener
import app.ui.handlers.VoiceConnectClickListener
import app.util2.FragmentDialogs
import app.util2.NetworkMonitor
import app.voice.callbacks.AlexaDisableStateHandler
import app.voice.callbacks.AlexaStateObserver
import app.voice.callbacks.AmazonAuthorizeObserver
import app.voice.callbacks.AuthResultObserver
import app.voice.callbacks.ConfirmIconShower
import app.voice.callbacks.DeviceConnectionStateLambda
import app.voice.callbacks.DeviceDetailsLambda
import app.voice.callbacks.DeviceLifecycleCollector
import app.voice.callbacks.DeviceRemoveResultHandler
import app.voice.callbacks.DeviceStateCallback
import app.voice.callbacks.NameChangeResultHandler
import app.voice.callbacks.NicknameChangeConfirm
import app.voice.callbacks.RebootDialogListener
import app.voice.callbacks.RegistrationIdConfirmClick
import app.voice.callbacks.SpaceSelectHandler
import app.voice.callbacks.UpdateStateLambda
import app.voice.callbacks.UpdateStatusHandler
import app.voice.callbacks.WifiScanUpdateHandler
import app.ui.registration.InputFocusClickListener
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.voice.HaloVoiceDataConnectionViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import geofence.ui.MenuClickHandler
import geofence.ui.HaloVoiceDeviceFragmentInjector
import kotlinx.coroutines.launch
import symeza.SetupStep
import voice.SettingsSubmitTask

/**
 * The Halo Voice device screen: connects to the Halo Voice named by the arguments on the local
 * network and shows its details, network rows, version and Alexa state; rename, reboot, remove,
 * Alexa on/off and the sub screens are reached from its views and toolbar menu.
 */
class HaloVoiceDeviceFragment : HubDeviceBaseFragment(R.layout.fragment_halo_voice_device) {
    /** Injected by the fragment component (HaloVoiceDeviceFragmentInjector). */
    lateinit var networkStatusListener: NetworkMonitor

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DeviceDetailsBinding4

    val deviceViewModel: HaloVoiceDeviceViewModel by activityViewModels()
    /**
     * Holds the Lazy itself rather than delegating to it, so every use goes through .value, which
     * creates or fetches the view model on first read.
     */
    val dataConnectionViewModel = activityViewModels<HaloVoiceDataConnectionViewModel>()
    /**
     * Lazily the fragment's NavController: looked up on first use (the toolbar's back click here)
     * and then kept for this fragment instance.
     */
    val viewModelHelper by lazy { findNavController() }

    /**
     * Filled from the arguments in onViewCreated. A missing key gives an empty string, and with no
     * arguments at all the values stay as they were.
     */
    var deviceName: String = ""
    var deviceId: String = ""
    var registrationId: String = ""
    var modelNumber: String = ""
    var deviceIdentifier: String = ""

    /** Message of the update dialog, set from the update flags. */
    var updateMessage: String = ""
    /** The manufacturer's link, opened from the manufacturer row. */
    var pendingText: String = ""
    var launchState: SetupStep = SetupStep.FirstLaunch
    /** The reboot progress dialog, dismissed when the device drops off. */
    var actionBarHelper: AlertDialog? = null
    /** Login with Amazon context for the Alexa authorization. */
    var requestContext: RequestContext? = null

    /**
     * Guards the injection so a second onCreate on the same instance does not inject again.
     */
    private var injectedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!injectedOnce) {
            injectedOnce = true
            (generatedComponent() as HaloVoiceDeviceFragmentInjector).V(this)
        }
        // Runs after the injection, so networkStatusListener and the other injected fields are set
        // before the base class's onCreate runs.
        super.onCreate(savedInstanceState)
        // requireContext is valid here because onCreate follows attach. Each onCreate creates a
        // new RequestContext and registers a listener on it.
        requestContext = RequestContext.create(requireContext())
        requestContext?.registerListener(app.voice.callbacks.AlexaAuthorizeListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DeviceDetailsBinding4.bind(view)
        arguments?.let {
            deviceName = it.getString("device_name") ?: ""
            deviceId = it.getString("device_id") ?: ""
            registrationId = it.getString("registration_id") ?: ""
            modelNumber = it.getString("model_number") ?: ""
            deviceIdentifier = it.getString("device_identifier") ?: ""
        }

        with(binding) {
            // The qualifier is needed because inside with(binding) a bare deviceName means the
            // binding's input view, as the lines below use it.
            toolbar.title = this@HaloVoiceDeviceFragment.deviceName
            toolbar.setNavigationOnClickListener { viewModelHelper.popBackStack() }
            toolbar.inflateMenu(R.menu.menu_halo_voice_device)
            toolbar.setOnMenuItemClickListener(MenuClickHandler(this@HaloVoiceDeviceFragment, 1))
            // Here this is the binding, not the fragment, since the call sits inside
            // with(binding).
            detailsScroll.setOnScrollChangeListener(ScrollAlphaListener2(this))

            deviceName.inputValue = this@HaloVoiceDeviceFragment.deviceName
            deviceName.inputTextChanged = ConfirmIconShower(this@HaloVoiceDeviceFragment)
            deviceName.iconClickAction = NicknameChangeConfirm(this@HaloVoiceDeviceFragment)
            location.onClickListenerAction = { location.showPopup(SpaceSelectHandler(this@HaloVoiceDeviceFragment)) }

            enableAlexa.setOnClickListener(LoadActionClickListener(this@HaloVoiceDeviceFragment, 2))
            update.setOnClickListener(ApiTestClickListener(this@HaloVoiceDeviceFragment, 1))
            devicesConnected.setOnClickListener(FragmentActionClickHandler(this@HaloVoiceDeviceFragment, 4))
            dataConnection.wifiSection.root.setOnClickListener(VoiceConnectClickListener(this@HaloVoiceDeviceFragment, 1))
            dataConnection.cellularDataSection.root.setOnClickListener(ApiTestCategoryClickListener(this@HaloVoiceDeviceFragment, 1))
            cloudConnection.cloudServicesSection.root.setOnClickListener(NavigationClickListener(this@HaloVoiceDeviceFragment, 2))
            manufacturerInfo.llManufacturer.setOnClickListener(FragmentClickHandler(this@HaloVoiceDeviceFragment, 2))
            // Takes the binding as well as the fragment.
            manufacturerInfo.details.setOnClickListener(InputFocusClickListener(this, this@HaloVoiceDeviceFragment, 1))
            resourcesAndRemove.tvResources.setOnClickListener(MultiActionClickListener(this@HaloVoiceDeviceFragment, 2))
            resourcesAndRemove.btnRemoveDevice.setOnClickListener(AlbevoClickListener(this@HaloVoiceDeviceFragment, 2))
            resourcesAndRemove.btnReboot.setOnClickListener(MultiActionClickHandler(this@HaloVoiceDeviceFragment, 4))
            resourcesAndRemove.btnDisableAlexa.setOnClickListener(HomeDialogClickListener(this@HaloVoiceDeviceFragment, 2))
            // The status rows read as the hub page's do until the voice reports its network (WifiScanUpdateHandler)
            dataConnection.cellularDataSection.apply { titleText.text = getString(R.string.cellular_data); statusText.text = getString(R.string.active); icon.setImageResource(R.drawable.ic_signal_strength) }
            dataConnection.wifiSection.apply { titleText.text = getString(R.string.wi_fi); statusText.text = getString(R.string.connect_to_wifi); icon.setImageResource(R.drawable.ic_wifi_off_black_24dp) }
            cloudConnection.cloudServicesSection.apply { titleText.text = getString(R.string.cloud_services); statusText.text = getString(R.string.not_connected); icon.setImageResource(R.drawable.ic_device_offline) }
        }

        with(deviceViewModel) {
            // Observers are tied to viewLifecycleOwner, so they are dropped when the view is
            // destroyed and added afresh with the next view rather than piling up.
            voiceConnected.observe(viewLifecycleOwner, Observer(DeviceConnectionStateLambda(this@HaloVoiceDeviceFragment)))
            // Unlike the others, this builds a new DeviceDetailsLambda for each emission instead
            // of one handler for the observer's life.
            apiResult.observe(viewLifecycleOwner) { DeviceDetailsLambda(this@HaloVoiceDeviceFragment)(it) }
            boolApiResult.observe(viewLifecycleOwner, Observer(AlexaStateObserver(this@HaloVoiceDeviceFragment)))
            stringApiResult.observe(viewLifecycleOwner, Observer(AmazonAuthorizeObserver(this@HaloVoiceDeviceFragment)))
            deleteResult.observe(viewLifecycleOwner, Observer(AuthResultObserver(this@HaloVoiceDeviceFragment)))
            saveResult.observe(viewLifecycleOwner, Observer(AlexaDisableStateHandler(this@HaloVoiceDeviceFragment)))
            cameraFlags.observe(viewLifecycleOwner, Observer(UpdateStateLambda(this@HaloVoiceDeviceFragment)))
            renameResult.observe(viewLifecycleOwner, Observer(NameChangeResultHandler(this@HaloVoiceDeviceFragment)))
            IdentifierUpdate.observe(viewLifecycleOwner, Observer(DeviceRemoveResultHandler(this@HaloVoiceDeviceFragment)))
            osVersion.observe(viewLifecycleOwner, Observer(UpdateStatusHandler(this@HaloVoiceDeviceFragment)))
        }
        with(dataConnectionViewModel.value) {
            connectionState.observe(viewLifecycleOwner, Observer(DeviceStateCallback(this@HaloVoiceDeviceFragment)))
            // A null network is skipped; only a non-null one reaches WifiScanUpdateHandler.
            selectedNetwork.observe(viewLifecycleOwner) { it?.let(WifiScanUpdateHandler(this@HaloVoiceDeviceFragment)) }
        }
        // Runs in the view's lifecycleScope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DeviceLifecycleCollector(this@HaloVoiceDeviceFragment).collect() }

        // Runs after the fields and every observer are set; deviceIdentifier is an empty string
        // when the argument was missing.
        deviceViewModel.connectIfNeeded(deviceIdentifier)
        // An empty registrationId, the value when the argument is absent, skips the settings
        // submission.
        if (registrationId != "") {
            // Launched on dispatchers.assets in the view model's scope, not the view's. It keeps
            // running after this view is destroyed and stops only when the view model is cleared.
            // Each onViewCreated with a registration id starts another run.
            deviceViewModel.viewModelScope.launch(deviceViewModel.dispatchers.assets) {
                SettingsSubmitTask(deviceViewModel, registrationId).run()
            }
        }
    }

    /**
     * Not cancelable, so the dialog closes only through a button: confirm hands the click to a new
     * RebootDialogListener, and cancel just dismisses.
     */
    fun showRebootConfirm() {
        FragmentDialogs.showConfirmDialog(
            this,
            getString(R.string.menu_device_reboot_device),
            getString(R.string.reboot_device_msg),
            getString(R.string.confirm),
            { d: DialogInterface, w: Int -> RebootDialogListener(this)(d, w) },
            getString(R.string.dialog_cancel),
            { d: DialogInterface, _: Int -> d.dismiss() },
            cancelable = false
        )
    }

    /**
     * Cancelable, so it can close without either button; confirm hands the click to a new
     * RegistrationIdConfirmClick.
     */
    fun showRemovalConfirm() {
        FragmentDialogs.showConfirmDialog(
            this,
            getString(R.string.device_removal),
            getString(R.string.device_removal_msg),
            getString(R.string.confirm),
            { d: DialogInterface, w: Int -> RegistrationIdConfirmClick(this)(d, w) },
            getString(R.string.dialog_cancel),
            { d: DialogInterface, _: Int -> d.dismiss() },
            cancelable = true
        )
    }

    fun showRemovalError(errorMessage: String?) {
        // Two newlines set the error text apart from the base message.
        val message = getString(R.string.error_removal_msg, if (errorMessage == null) "" else "\n\n$errorMessage", "")
        // A single OK button, which only dismisses.
        FragmentDialogs.showConfirmDialog(
            this,
            getString(R.string.removal_error),
            message,
            getString(R.string.dialog_ok),
            { d: DialogInterface, _: Int -> d.dismiss() },
            cancelable = true
        )
    }
}
