package com.pelrotix.halo.ui.device.camera

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.topic.DeviceRecord
import app.ui.actions3.CameraFullscreenFragment as BaseCameraFullscreenFragment
import app.ui.actions3.VolumeMode
import com.google.android.exoplayer2.Player
import app.util2.showConfirmDialog
import app.util2.showFormattedToast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentCameraFullscreenBinding
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.waccl.topics.camera.CameraShadowTopicEntity

class CameraFullscreenFragment : BaseCameraFullscreenFragment(), CameraView {

    private val viewBinding by viewBinding(FragmentCameraFullscreenBinding::bind)
    override val cameraViewModel: CameraViewModel by activityViewModels()
    override val mqttViewModel: MqttViewModel by activityViewModels()

    /**
     * Player shown in the fullscreen player view.
     */
    override var player: Player? = null

    /**
     * Name of the Thing passed in the arguments.
     */
    override var thingName: String = ""

    /**
     * Current volume mode for display and toggling.
     */
    var volumeMode: VolumeMode = VolumeMode.MAX

    /**
     * Notified of the final volume mode when the dialog is dismissed.
     */
    var volumeModeListener: VolumeModeListener? = null

    override fun onShadowUpdateReady() {
        // Observe shadow updates
        cameraViewModel.errorState?.run {
            // Clearing earlier observers first means repeated calls leave one handleShadowUpdate
            // observer instead of stacking duplicates.
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { cameraShadowListener(it as CameraShadowTopicEntity?) }
        }
    }

    override fun setRequestedVersion(value: Long?) {
        publishShadowState(value)
    }

    override fun setLiveEnabled(value: Boolean) {
        showConfirmDialog(
            getString(R.string.camera_watch_dialog_title),
            getString(R.string.camera_watch_dialog_message),
            positiveButtonText = getString(R.string.camera_watch_dialog_reconnect),
            onPositiveClick = { dialog, which -> publishShadowGet() },
            negativeText = getString(R.string.camera_watch_dialog_cancel),
            onNegativeClick = { dialog, which -> },
            isCancelable = true
        )
    }

    override fun onMqttConnected() {
        requestShadow()
        requestShadowUpdate()
    }

    /**
     * Null until onViewCreated has taken the player from the view model.
     */
    override fun sendShadowGet(value: DeviceRecord<CameraShadowTopicEntity>) {
        subscribeToCameraGetTopic(value)
    }

    override fun sendShadowUpdate(listener: DeviceRecord<CameraShadowTopicEntity>) {
        cameraViewModel.run {
            // errorState must be assigned before onShadowUpdateReady runs, because that method
            // reads errorState to attach its observer.
            errorState = mqttHelper.subscribe(listener) as androidx.lifecycle.MutableLiveData<Any?>
            onShadowUpdateReady()
        }
    }

    override fun onShadowSubscribed() {
        // Observe shadow state updates
        cameraViewModel.streamState?.run {
            // Clearing earlier observers first keeps handleShadowState to a single observer across
            // repeated subscriptions.
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { onCameraShadowReceived(it as CameraShadowTopicEntity?) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Detach the player from the view
        viewBinding.lCameraPlayer.cameraPlayer.player = null
        // The shared player is detached from this view before dismissal. The listener is told the
        // mode only afterwards, so it sees the last value the user chose.
        super.onDismiss(dialog)
        // Report the final volume mode
        volumeModeListener?.onVolumeModeChanged(volumeMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get Thing name and volume mode from arguments
        thingName = arguments?.getString(CAMERA_FULLSCREEN_THING_NAME) ?: ""
        // Falls back to MAX when the argument is missing or holds something other than a
        // VolumeMode.
        volumeMode = (arguments?.getSerializable(CAMERA_FULLSCREEN_VOLUME_MODE) as? VolumeMode)
            ?: VolumeMode.MAX

        // Use the shared player from the view model
        player = cameraViewModel.player

        viewBinding.lCameraPlayer.apply {

            // Attach the shared player from ViewModel
            cameraPlayer.player = player

            // Initialize volume button with the current volume mode
            btnVolume.setImageResource(volumeMode.drawableResId)

            // Fullscreen button should show minimize icon
            fullScreenButton.setImageResource(R.drawable.ic_minimize)

        }

        // Observe MQTT events
        mqttViewModel.mqttHelper.liveState.run {
            // Removing existing observers first keeps each MQTT event from being handled more than
            // once by this fragment.
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { event -> onMqttManagerStateChanged(event as mqtt.ConnectionState) }
        }

        // Observe stream state
        cameraViewModel.cameraEvents.run {
            observe(viewLifecycleOwner) { state -> handleStreamState(state) }
        }

        // Set up close button
        viewBinding.lCameraPlayer.apply {
            fullScreenButton.setOnClickListener { dismiss() }

            // Set up volume button: step to the next volume mode
            btnVolume.setOnClickListener {
                val modes = VolumeMode.values()
                // Steps through the modes in declaration order and wraps around. With N modes, the
                // last one (ordinal N-1) gives (N-1+1) % N = 0, which is the first mode.
                volumeMode = modes[(volumeMode.ordinal + 1) % modes.size]
                btnVolume.setImageResource(volumeMode.drawableResId)
            }
        }

        // Unlock orientation for portrait-only devices
        if (resources.getBoolean(R.bool.is_portrait_only)) {
            // Lets the fullscreen view rotate on configurations that otherwise stay in portrait.
            requireActivity().requestedOrientation =
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // Hand the Thing name to the view model and connect to MQTT
        cameraViewModel.disconnectFromThing(thingName)
        mqttViewModel.connect()
    }

    /** The view binding, as the split-out stream-state handler reads it. */
    val binding: FragmentCameraFullscreenBinding
        get() = viewBinding

    /** An MQTT connection state shown as the stream status. */
    fun handleConnectionState(state: mqtt.ConnectionState) = onMqttManagerStateChanged(state)

    interface VolumeModeListener {
        fun onVolumeModeChanged(mode: VolumeMode)
    }

    /**
     * Applies UI state to the camera fullscreen layout.
     */
    override fun setStatusMessage(
        textRes: Int?,
        colorRes: Int?,
        showOverlay: Boolean,
        showSubscribe: Boolean
    ) {
        viewBinding.lCameraPlayer.apply {
            // A null resource leaves the current text or tint as it is.
            textRes?.run {
                cameraStatusText.text = getString(this)
            }
            colorRes?.run {
                cameraStatusIcon.imageTintList =
                    ColorStateList.valueOf(
                        resources.getColor(this, requireContext().theme)
                    )
            }

            clCameraOff.visibility = if (showOverlay) View.VISIBLE else View.GONE
            // Subscription controls are always hidden in this layout.
            btnCameraSubscribe.visibility = View.GONE
            tvCameraSubscription.visibility = View.GONE
            // The volume button and the camera-off overlay are never shown together.
            btnVolume.visibility = if (showOverlay) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows a stream error message.
     */
    override fun showStreamError(textRes: Int) {
        showFormattedToast(textRes)
    }

    override fun publishToCameraGetTopic() {
        publishShadowGet()
    }

    companion object {
        /**
         * Argument keys read in onViewCreated.
         */
        const val CAMERA_FULLSCREEN_THING_NAME = "CAMERA_FULLSCREEN_THING_NAME"
        const val CAMERA_FULLSCREEN_VOLUME_MODE = "CAMERA_FULLSCREEN_VOLUME_MODE"
    }

}
