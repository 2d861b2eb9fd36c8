/*
 * Shows one camera device's screen and drives two ways of watching it: a cloud stream played
 * through an ExoPlayer once MQTT shadow topics answer, and a local MJPEG stream started through
 * the voice device view model. onViewCreated reads the navigation arguments, builds the player,
 * wires the toolbar and buttons, then observes view models whose results feed startCamera,
 * handleStreamState, the status views and the dialogs. isLiveStreaming records which path is
 * active (true local, false cloud, null none yet) and gates both the shadow observers and the
 * cleanup in onDestroy. isFullscreen and isDialogShowing are shared flags that hold back the watch
 * dialog and the premium reload while the fullscreen dialog is up or a dialog is already open.
 * Most actions first check network availability, and each value the network flow emits calls
 * reloadIfOnline.
 */
package com.pelrotix.halo.ui.device.camera

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavController
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.actions3.BaseCameraFragment
import app.ui.actions3.VolumeMode
import app.ui.actions3.NetworkClickListener
import app.ui.actions3.RegisterSpaceListenerAction
import app.ui.actions3.collectWhileStarted
import com.google.android.exoplayer2.ExoPlayer
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentCameraDeviceBinding
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.treasury.TreasuryViewModel
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.mjpegviewer.MjpegView
import com.pelrotix.waccl.topics.camera.CameraShadowTopicEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.topic.DeviceRecord
import util.NetworkStatusListener
import app.notifications.OnceValue
import util.networkState
import app.util2.showFormattedToast
import app.util2.showConfirmDialog
import app.util2.showConfirmDialog as showDialog
import app.util2.showToast

@AndroidEntryPoint
class CameraDeviceFragment : BaseCameraFragment(R.layout.fragment_camera_device),
    CameraFullscreenFragment.VolumeModeListener, CameraView {

    /**
     * Built from requireView, so the binding can only be read while the fragment has a view.
     */
    val viewBinding: FragmentCameraDeviceBinding by viewBinding({ fragment: Fragment ->
        FragmentCameraDeviceBinding.bind(fragment.requireView())
    })

    /**
     * All view models are activity-scoped and shared with other screens, so state such as
     * streamState outlives this fragment; that is why onDestroy clears it on the cloud path.
     */
    override val cameraViewModel: CameraViewModel by activityViewModels()
    override val mqttViewModel: MqttViewModel by activityViewModels()
    private val haloVoiceViewModel: HaloVoiceDeviceViewModel by activityViewModels()
    private val appViewModel: AppViewModel by activityViewModels()
    private val treasuryViewModel: TreasuryViewModel by activityViewModels()

    /**
     * Lazy, so findNavController runs on first use, when the fragment is attached and hosted.
     */
    private val navController by lazy { findNavController() }

    /**
     * Hilt injects this when the fragment attaches, so it is ready by onViewCreated.
     */
    @Inject
    lateinit var networkStatusListener: NetworkStatusListener
    /**
     * The same instance is also stored in cameraViewModel.player; it is released in onDestroy and
     * before a new one is built in onViewCreated.
     */
    override var player: ExoPlayer? = null
    /**
     * Set only when the local MJPEG stream starts, so that onDestroy can stop it.
     */
    var mjpegView: MjpegView? = null

    /**
     * Becomes true only after premium status is seen as true; reloadIfOnline reconnects only once
     * this is set.
     */
    var wasStarted = false
    /**
     * True while the fullscreen dialog is up, or when the arguments say so; it blocks the watch
     * dialog and the premium reload.
     */
    var isFullscreen = false
    /**
     * Keeps watch dialogs from stacking; the callers set it, and the dialog buttons or an early
     * return clear it.
     */
    var isDialogShowing = false
    /**
     * Null until a path is chosen, true for the local MJPEG stream, false for the cloud stream.
     */
    var isLiveStreaming: Boolean? = null
    /**
     * Holds the last watch dialog, handed over through the dialog's creation callback.
     */
    var confirmDialog: AlertDialog? = null
    /**
     * Set when the subscribe button opens the about screen, so that onResume reloads premium
     * status on the way back.
     */
    var resumeTreasuryRefresh = false

    /**
     * Identity values from the navigation arguments; each is empty when its argument is missing.
     */
    var modelNumber: String = ""
    var deviceName: String = ""
    var deviceIdentifier: String = ""
    var registrationId: String = ""
    private var deviceParentIdentifier: String = ""
    /**
     * Part of deviceIdentifier after the first colon, or the whole value if it has none; thingName
     * returns it.
     */
    var shortDeviceIdentifier: String = ""

    /**
     * Cycles through VolumeMode.next on each volume tap; the fullscreen dialog can replace it on
     * dismissal.
     */
    var volumeMode = VolumeMode.MAX
    /**
     * Empty means the stream URL is not yet known, and onViewCreated then asks the voice device
     * for its status instead.
     */
    var cameraUrl: String = ""
    var placeholderText = ""

    /**
     * Reconnects only after premium is confirmed and the network is up: it re-observes MQTT state,
     * drops the thing connection and reconnects MQTT, so that onMqttConnected runs again and
     * requests the shadow.
     */
    fun reloadIfOnline() {
        if (wasStarted && networkStatusListener.networkState.networkAvailableFlow.value) {
            observeDeviceErrors()
            cameraViewModel.disconnectFromThing(shortDeviceIdentifier)
            mqttViewModel.connect()
        }

        // Checked on its own so that the offline warning shows even before premium status arrives,
        // while wasStarted is still false.
        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
            setStatusMessage(R.string.not_available_without_internet, R.color.brand_warning, true, false)
        }
    }

    /**
     * Local-player twin of setStatusMessage: a null id leaves the text or tint unchanged, and
     * showOfflineView shows the off overlay and subscribe button together while hiding the
     * fullscreen toggle.
     */
    fun setStatusView(
        @StringRes statusResId: Int?,
        @ColorRes colorResId: Int?,
        showOfflineView: Boolean
    ) {
        val detailBinding = viewBinding.localCameraPlayer

        if (statusResId != null) {
            detailBinding.tvCameraStatus.text = getString(statusResId)
        }

        if (colorResId != null) {
            detailBinding.ivCameraStatusIcon.imageTintList = ColorStateList
                .valueOf(resources.getColor(colorResId, requireContext().theme))
        }

        detailBinding.clCameraOff.isVisible = showOfflineView
        detailBinding.btnCameraSubscribe.isVisible = showOfflineView
        detailBinding.btnToggleFulScreen.isGone = showOfflineView
    }

    /**
     * Marks the local path; the argument only decides between "off" (offline status) and anything
     * else, which starts MJPEG at cameraUrl regardless of the value passed.
     */
    fun startCamera(currentState: String) {
        isLiveStreaming = true

        with(viewBinding.localCameraPlayer.root) {
            // The local player root was hidden in onViewCreated and is shown only from here.
            visibility = View.VISIBLE
        }

        if (currentState == "off") {
            setStatusView(R.string.camera_offline, R.color.brand_warning, true)
        } else {
            with(viewBinding.localCameraPlayer.pvCamera) {
                setContext(requireActivity())
                setMode(1)
                setAdjustHeight(true)
                setSupportPinchZoomAndPan(false)
                setUrl(cameraUrl)
                start()
                // Kept so that onDestroy can stop the stream.
                mjpegView = this
            }

            setStatusView(R.string.camera_live, R.color.brand_positive, false)
        }

        with(haloVoiceViewModel) {
            // Launched on the view model's scope, so the notification is not cancelled together
            // with this fragment's view.
            viewModelScope.launch(dispatchers.io()) {
                notifyLocalCameraStarted()
            }
        }
    }

    /**
     * All observers this view owner has on liveState are removed first, so repeated reloadIfOnline
     * calls leave exactly one observer.
     */
    private fun observeDeviceErrors() {
        with(mqttViewModel.mqttHelper.liveState) {
            removeObservers(viewLifecycleOwner)

            observe(viewLifecycleOwner) { state ->
                onMqttStateChanged(state)
            }
        }
    }

    /**
     * A null message fills the format argument with an empty string; otherwise the message is
     * appended after two newlines, e.g. "timeout" becomes "\n\ntimeout".
     */
    fun showRemovalError(errorMessage: String?) {
        showConfirmDialog(
            title = getString(R.string.removal_error),
            message = errorMessage.let { message ->
                if (message == null) {
                    getString(R.string.error_removal_msg, "")
                } else {
                    getString(R.string.error_removal_msg, "\n\n$message")
                }
            },

            positiveButtonText = getString(R.string.dialog_ok),
            onPositiveClick = { dialog, _ -> dialog.dismiss() },
            isAlert = true
        )
    }

    /**
     * In fullscreen it returns at once and clears the flag its caller set, so later dialogs can
     * still appear.
     */
    fun showCameraWatchDialog(isLocalCamera: Boolean) {
        if (isFullscreen) {
            isDialogShowing = false
            return
        }

        showDialog(
            getString(R.string.camera_watch_dialog_title),
            getString(R.string.camera_watch_dialog_message),
            getString(R.string.camera_watch_dialog_reconnect),
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()

                // The local path shows loading on the local player and asks the voice device to
                // reconnect; the cloud path shows connecting with a spinner and reconnects the
                // MQTT thing by thingName.
                if (isLocalCamera) {
                    setStatusView(R.string.loading, R.color.accent, false)
                    haloVoiceViewModel.reconnect()
                } else {
                    setStatusMessage(R.string.camera_connecting, R.color.accent, true, true)
                    cameraViewModel.connectToThing(thingName)
                }

                // Both buttons clear the flag, so the next offline event can show the dialog
                // again.
                isDialogShowing = false
            },
            getString(R.string.camera_watch_dialog_cancel),
            { _: DialogInterface, _: Int ->
                isDialogShowing = false
            },
            { dialog: AlertDialog ->
                confirmDialog = dialog
            }
        )
    }

    /**
     * After MQTT connects it asks for the shadow, then the shadow update, and enables the
     * fullscreen toggle that onViewCreated disabled.
     */
    override fun onMqttConnected() {
        requestShadow()
        requestShadowUpdate()
        viewBinding.lCameraPlayer.btnToggleFulScreen.isEnabled = true
    }

    override fun sendShadowGet(record: DeviceRecord<CameraShadowTopicEntity>) {
        subscribeToCameraGetTopic(record)
    }

    /**
     * The subscription's LiveData becomes errorState, and onShadowUpdateReady attaches the
     * listener to it immediately after.
     */
    override fun sendShadowUpdate(record: DeviceRecord<CameraShadowTopicEntity>) {
        with(cameraViewModel) {
            errorState = mqttHelper.subscribe(record) as androidx.lifecycle.MutableLiveData<Any?>
        }

        onShadowUpdateReady()
    }

    /**
     * Attaches only on the cloud path (false, not null); earlier observers are removed so a
     * resubscription does not deliver each shadow twice.
     */
    override fun onShadowSubscribed() {
        val shadowResponse = cameraViewModel.streamState

        if (shadowResponse != null && isLiveStreaming == false) {
            shadowResponse.removeObservers(viewLifecycleOwner)
            shadowResponse.observe(viewLifecycleOwner) { entity ->
                onCameraShadowReceived(entity as CameraShadowTopicEntity?)
            }
        }
    }

    /**
     * Same guard and dedupe as onShadowSubscribed, but routes the update topic's entities to
     * cameraShadowListener.
     */
    override fun onShadowUpdateReady() {
        val shadowResponse = cameraViewModel.errorState

        if (shadowResponse != null && isLiveStreaming == false) {
            shadowResponse.removeObservers(viewLifecycleOwner)
            shadowResponse.observe(viewLifecycleOwner) { entity ->
                cameraShadowListener(entity as CameraShadowTopicEntity?)
            }
        }
    }

    /**
     * Cleanup follows the path taken: false is the cloud stream (view-model state), true is the
     * local MJPEG stream, and null (no path chosen yet) needs nothing extra. The ExoPlayer is
     * released on every path.
     */
    override fun onDestroy() {
        if (isLiveStreaming == false) {
            with(cameraViewModel) {
                // Cleared because the activity-scoped view model would otherwise keep this
                // camera's stream state after the screen is gone.
                cameraEvents.value = null
                streamState = null
                errorState = null
            }
        } else if (isLiveStreaming == true) {
            mjpegView?.stop()

            // While fullscreen is flagged, the voice device is not told that the camera stopped
            // and isLocalCameraActive is left unchanged.
            if (!isFullscreen) {
                with(haloVoiceViewModel) {
                    Logger.log("Camera Stopped")
                    viewModelScope.launch(dispatchers.io()) {
                        notifyLocalCameraStopped()
                    }
                }
                haloVoiceViewModel.isLocalCameraActive = false
            }
        }

        player?.release()

        super.onDestroy()
    }

    /**
     * Refreshes premium status after returning from the subscription screen, but only on the cloud
     * path and only once the subscribe button was tapped.
     */
    override fun onResume() {
        super.onResume()

        if (isLiveStreaming == false && resumeTreasuryRefresh) {
            treasuryViewModel.load()
        }
    }

    /**
     * A fullscreen dialog restored by the child fragment manager gets its listener back here;
     * onStop removes it so the dialog never calls a stopped fragment.
     */
    override fun onStart() {
        super.onStart()

        val fullscreenDialog =
            childFragmentManager.findFragmentByTag(FULLSCREEN_DIALOG_TAG) as? CameraFullscreenFragment

        with(fullscreenDialog) {
            this?.volumeModeListener = this@CameraDeviceFragment
        }
    }

    override fun onStop() {
        val fullscreenDialog =
            childFragmentManager.findFragmentByTag(FULLSCREEN_DIALOG_TAG) as? CameraFullscreenFragment

        with(fullscreenDialog) {
            this?.volumeModeListener = null
        }

        super.onStop()
    }

    /**
     * Order matters: the arguments and identifiers come first because the listeners, observers and
     * startCamera below read them, and observers are attached before the first status request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        modelNumber = arguments?.getString("model_number") ?: ""
        deviceName = arguments?.getString("device_name") ?: ""
        deviceIdentifier = arguments?.getString("device_identifier") ?: ""
        registrationId = arguments?.getString("registration_id") ?: ""
        deviceParentIdentifier = arguments?.getString("device_parent_identifier") ?: ""
        cameraUrl = arguments?.getString("camera_url") ?: ""
        isFullscreen = arguments?.getBoolean("camera_is_fullscreen") ?: false

        Logger.log(registrationId)

        // For example "thing:cam01" gives "cam01" and "a:b:c" gives "b:c", since only the first
        // colon splits.
        shortDeviceIdentifier = if (deviceIdentifier.contains(":")) {
            deviceIdentifier.substringAfter(":")
        } else {
            deviceIdentifier
        }

        val toolbar = viewBinding.tbCamera
        // The dev-tools setting decides whether the developer items show, and reboot is always
        // hidden; findItem may return null, so each call is null-safe.
        with(toolbar.menu) {
            findItem(R.id.refresh_data)?.isVisible = appViewModel.isDevToolsEnabled()
            findItem(R.id.device_name)?.isVisible = appViewModel.isDevToolsEnabled()
            findItem(R.id.location)?.isVisible = appViewModel.isDevToolsEnabled()
            findItem(R.id.scenes)?.isVisible = appViewModel.isDevToolsEnabled()
            findItem(R.id.group_with_other)?.isVisible = appViewModel.isDevToolsEnabled()
            findItem(R.id.reboot_device)?.isVisible = false
        }

        toolbar.title = deviceName

        with(toolbar) {
            setNavigationOnClickListener {
                navController.navigateUp()
            }
        }

        with(viewBinding) {
            with(rivDeviceName) {
                setInputValue(deviceName)
                setIconVisible(false)
            }

            with(lCameraPlayer) {
                btnToggleFulScreen.isEnabled = false
                btnToggleFulScreen.setImageResource(R.drawable.ic_maximize)
            }

            // Any previous player is released before a new one is built, then that one is shared
            // through the view model and bound to the view.
            player?.release()
            cameraViewModel.player = ExoPlayer.Builder(requireContext())
                .build()
                .apply {
                    playWhenReady = true
                    // CameraStreamListener receives the player's events together with this
                    // fragment.
                    addListener(CameraStreamListener(this@CameraDeviceFragment))
                }

            player = cameraViewModel.player

            viewBinding.lCameraPlayer
                .cameraPlayer
                .player = player

            with(viewBinding) {
                with(lCameraPlayer) {
                    // Taps here choose the cloud path and request a shadow update, as
                    // requestLiveStream does.
                    cameraStatusText.setOnClickListener {
                        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                            return@setOnClickListener
                        }

                        isLiveStreaming = false
                        requestShadowUpdate()
                    }

                    btnToggleFulScreen.setOnClickListener {
                        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                            return@setOnClickListener
                        }

                        // Portrait-only configurations are forced to landscape for fullscreen;
                        // onFullscreenDismissed switches them back to portrait.
                        if (resources.getBoolean(R.bool.is_portrait_only)) {
                            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }

                        isFullscreen = true
                        // The tag lets onStart and onStop find this dialog again.
                        CameraFullscreenFragment()
                            .show(childFragmentManager, FULLSCREEN_DIALOG_TAG)
                    }

                    btnVolume.setOnClickListener {
                        // The new mode updates the icon and the player volume at once.
                        volumeMode = volumeMode.next

                        btnVolume.setImageResource(volumeMode.drawableResId)
                        player?.apply {
                            volume = volumeMode.volume
                        }
                    }

                    retryButton.setOnClickListener {
                        reloadIfOnline()
                    }

                    // Sets the flag that makes onResume reload premium status after the about
                    // screen.
                    btnCameraSubscribe.setOnClickListener {
                        resumeTreasuryRefresh = true
                        navController.navigate(R.id.action_to_about_hub)
                    }
                }

                with(resourcesAndRemove) {
                    tvResources.setOnClickListener {
                        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                            return@setOnClickListener
                        }

                        navController.navigate(
                            R.id.action_to_resource_display,
                            bundleOf(
                                "device_name" to deviceName,
                                "registration_id" to registrationId
                            )
                        )
                    }

                    // Removal goes through cameraViewModel.remove, and its outcome comes back
                    // through the removeResult observer below.
                    btnRemoveDevice.setOnClickListener {
                        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                            return@setOnClickListener
                        }

                        showConfirmDialog(
                            title = getString(R.string.remove_device_title, deviceName),
                            message = getString(R.string.remove_device_msg, deviceName),
                            positiveButtonText = getString(R.string.dialog_remove),
                            onPositiveClick = { _, _ ->
                                cameraViewModel.remove(registrationId)
                            },
                            negativeText = getString(R.string.dialog_cancel),
                            onNegativeClick = { dialog, _ -> dialog.dismiss() }
                        )
                    }
                }

                with(localCameraPlayer) {
                    btnCameraSubscribe.setOnClickListener {
                        navController.navigate(R.id.action_to_about_hub)
                    }

                    // The local player's fullscreen toggle hands the click to NetworkClickListener
                    // instead of showing the dialog here.
                    btnToggleFulScreen.setOnClickListener {
                        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                            return@setOnClickListener
                        }

                        if (resources.getBoolean(R.bool.is_portrait_only)) {
                            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        }

                        isFullscreen = true
                        NetworkClickListener(this@CameraDeviceFragment, 0).onClick(it)
                    }
                }

                // Editing shows the confirm icon; tapping it renames with the trimmed text, and a
                // successful rename hides the icon again.
                rivDeviceName.setInputTextChanged {
                    rivDeviceName.setIconVisible(true)
                }

                rivDeviceName.setIconClickAction {
                    if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                        return@setIconClickAction
                    }

                    haloVoiceViewModel.changeName(registrationId, rivDeviceName.getInputValue().trim())
                }

                manufacturerInfo.llCompanyName.setOnClickListener {
                    navController.navigate(R.id.action_to_about_hub)
                }

                rsvLocation.setOnClickListenerAction {
                    if (!networkStatusListener.networkState.networkAvailableFlow.value) {
                        return@setOnClickListenerAction
                    }

                    // The action is built and invoked at once with the binding and this fragment.
                    RegisterSpaceListenerAction(viewBinding, this@CameraDeviceFragment)()
                }
            }
        }

        // The shown value comes from the connection helper's selected space, not from the emitted
        // list.
        cameraViewModel.devicesLiveData.observe(viewLifecycleOwner) { location ->
            viewBinding.rsvLocation.setSelectedValue(cameraViewModel.connectionHelper.state.value.selectedSpace.nickname)
        }

        cameraViewModel.cameraEvents.observe(viewLifecycleOwner) { event ->
            handleStreamState(event)
        }

        // Premium status gates the cloud reconnect; it is ignored while fullscreen, and a
        // non-premium result shows the offline state with the subscription prompt.
        treasuryViewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isFullscreen) {
                return@observe
            }

            if (isPremium == true) {
                wasStarted = true
                reloadIfOnline()
            } else {
                showOfflineState(this)
            }
        }

        // False results are ignored; on success the name is read back from the trimmed input and
        // shown in the toolbar.
        haloVoiceViewModel.renameResult.observe(viewLifecycleOwner) { name ->
            if (!name) return@observe
            deviceName = viewBinding.rivDeviceName.getInputValue().trim()
            viewBinding.tbCamera.title = deviceName
            viewBinding.rivDeviceName.setIconVisible(false)
        }

        // A null error means the removal succeeded, so the screen is left.
        cameraViewModel.removeResult.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage == null) {
                navController.navigateUp()
            } else {
                showRemovalError(errorMessage)
            }
        }

        with(haloVoiceViewModel) {
            // Each connection status goes to the OnceValue overload of startCamera, which decides
            // between asking for a stream, playing the known URL or showing offline.
            connectedStatus.observe(viewLifecycleOwner) { state ->
                startCamera(state)
            }
            voiceConnected.observe(viewLifecycleOwner) { isConnected ->
                if (isConnected.consume() == false && !isDialogShowing) {
                    isDialogShowing = true
                    showCameraWatchDialog(true)
                }
            }
            // A false match result shows the local camera as offline.
            deviceMatchResult.observe(viewLifecycleOwner) { url ->
                if (url.consume() == false) startCamera("off")
            }
            // The delivered stream URL is stored first, because startCamera(String) plays
            // cameraUrl and uses its argument only to compare with "off".
            macAddressResult.observe(viewLifecycleOwner) { macAddress ->
                macAddress.consume()?.let { streamUrl -> cameraUrl = streamUrl; startCamera(streamUrl) }
            }
            // These three need only a non-null value; each shows its own fixed string rather than
            // the delivered resource.
            pairingResult.observe(viewLifecycleOwner) { messageResId ->
                messageResId.consume()?.let { showMessage(R.string.camera_local_stream_lost) }
            }
            restartResult.observe(viewLifecycleOwner) { messageResId ->
                messageResId.consume()?.let { showMessage(R.string.camera_already_active) }
            }
            networkScanResult.observe(viewLifecycleOwner) { messageResId ->
                messageResId.consume()?.let { showMessage(R.string.camera_network_scan_done) }
            }
        }

        // Collecting this flow calls reloadIfOnline for each value it emits, and the collection
        // ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            networkStatusListener.networkState.networkAvailableFlow.collect {
                reloadIfOnline()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(this@CameraDeviceFragment) }

        // The screen starts in the connecting state with a spinner, and the local player stays
        // hidden until startCamera runs.
        setStatusMessage(R.string.camera_connecting, null, true, true)
        viewBinding.localCameraPlayer.root.isGone = true

        // Without a URL the voice device is asked for its status, which returns through
        // connectedStatus; with one, the local stream starts at once.
        if (cameraUrl == "") {
            haloVoiceViewModel.updateConnectionStatus()
        } else {
            startCamera(cameraUrl)
        }

        cameraViewModel.let { model ->
            model.viewModelScope.launch(model.dispatchers.io()) {
                // The stream for this registration loads on the IO dispatcher within the view
                // model's scope.
                model.loadStream(registrationId)
            }
        }
        cameraViewModel.connectionHelper.setOnline()
    }

    /**
     * Cloud-player status: a null id leaves the text or tint unchanged, and the subscribe button
     * and subscription text are always hidden, so showOfflineState must show them again after
     * calling this.
     */
    override fun setStatusMessage(
        @StringRes statusResId: Int?,
        @ColorRes colorResId: Int?,
        showOfflineView: Boolean,
        showLoading: Boolean
    ) {
        val resources = resources
        val context = requireContext()
        val theme = context.theme
        val cameraViewBinding = viewBinding.lCameraPlayer

        if (statusResId != null) {
            cameraViewBinding.cameraStatusText.text = getString(statusResId)
        }

        if (colorResId != null) {
            cameraViewBinding.cameraStatusIcon.imageTintList =
                ColorStateList.valueOf(resources.getColor(colorResId, theme))
        }

        cameraViewBinding.clCameraOff.isVisible = showOfflineView
        cameraViewBinding.cpiCameraLoading.isVisible = showLoading

        cameraViewBinding.btnCameraSubscribe.isVisible = false
        cameraViewBinding.tvCameraSubscription.isVisible = false
        cameraViewBinding.btnToggleFulScreen.isGone = showOfflineView
        cameraViewBinding.btnVolume.isVisible = !showOfflineView
    }

    /**
     * Clears the fullscreen flag, restores portrait where it was forced, and adopts the volume
     * mode the dialog ended with.
     */
    fun onFullscreenDismissed(fullscreenVolumeMode: VolumeMode) {
        isFullscreen = false

        if (resources.getBoolean(R.bool.is_portrait_only)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        volumeMode = fullscreenVolumeMode

        with(viewBinding.lCameraPlayer) {
            btnVolume.setImageResource(volumeMode.drawableResId)
            // Rebinding the player refreshes the view after the fullscreen dialog released it
            cameraPlayer.player = null
            cameraPlayer.player = player
        }
    }

    fun showMessage(messageResId: Int) {
        showToast(messageResId, duration = 1)
    }

    /** The voice device, registration parent and navigation, as the shared click listeners reach them. */
    val voiceViewModel: HaloVoiceDeviceViewModel
        get() = haloVoiceViewModel
    val parentIdentifier: String
        get() = deviceParentIdentifier
    val voiceConfig: NavController
        get() = navController

    /** Asks the camera for its cloud live stream, as a tap on the status text does. */
    fun requestLiveStream() {
        if (!networkStatusListener.networkState.networkAvailableFlow.value) {
            return
        }
        isLiveStreaming = false
        requestShadowUpdate()
    }

    /** The thing the cloud stream and shadow topics are named after: the short identifier. */
    override val thingName: String
        get() = shortDeviceIdentifier

    /** The voice device's connection status: connected asks the voice for its camera's stream (or plays the known one), else offline. */
    fun startCamera(connected: OnceValue<Boolean>) {
        // Traced: true with an empty cameraUrl calls the voice device's startCamera; true with a
        // URL plays it; false passes "off"; a null from consume does nothing.
        connected.consume()?.let { isConnected -> if (isConnected && cameraUrl == "") haloVoiceViewModel.startCamera() else startCamera(if (isConnected) cameraUrl else "off") }
    }

    /**
     * Values that are not an mqtt.ConnectionState fail the safe cast and are ignored.
     */
    fun onMqttStateChanged(state: Any?) {
        (state as? mqtt.ConnectionState)?.let { onMqttManagerStateChanged(it) }
    }

    /**
     * A volume change from the fullscreen dialog is handled like its dismissal.
     */
    override fun onVolumeModeChanged(mode: VolumeMode) = onFullscreenDismissed(mode)

    /**
     * The requested version is passed to publishShadowState unchanged.
     */
    override fun setRequestedVersion(version: Long?) {
        publishShadowState(version)
    }

    /** The cloud camera went offline: offers to reconnect, unless a dialog is already showing. */
    override fun setLiveEnabled(enabled: Boolean) {
        if (!enabled && !isDialogShowing) {
            isDialogShowing = true
            showCameraWatchDialog(false)
        }
    }

    /**
     * The get-topic request is published through publishShadowGet.
     */
    override fun publishToCameraGetTopic() {
        publishShadowGet()
    }

    /**
     * The stream error code is shown as a formatted toast.
     */
    override fun showStreamError(code: Int) {
        showFormattedToast(code)
    }

    companion object {
        /**
         * setStatusMessage is called first because it hides the subscription views, which the
         * lines after it then show again.
         */
        fun showOfflineState(fragment: CameraDeviceFragment) {
            with(fragment) {
                setStatusMessage(R.string.camera_offline, R.color.brand_warning, true)

                with(viewBinding.lCameraPlayer) {
                    clCameraOff.visibility = View.VISIBLE
                    tvCameraSubscription.visibility = View.VISIBLE
                    btnCameraSubscribe.visibility = View.VISIBLE
                }
            }
        }
    }

}

/**
 * Shared by the fullscreen show call, onStart and onStop to find the same dialog.
 */
private const val FULLSCREEN_DIALOG_TAG = "FULLSCREEN_CAMERA_DIALOG_TAG"
