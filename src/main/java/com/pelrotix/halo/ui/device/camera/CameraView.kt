/*
 * Holds the default camera-screen logic over an MQTT device shadow and an HLS player. Shadow get
 * and update requests are built with RequestBuilder, then either handed to the implementer or
 * published through the MQTT helper. Incoming shadow entities, MQTT connection states and stream
 * results are turned into status messages and player actions. Implementers supply the view-models,
 * the player and the UI callbacks. subscribeToCameraGetTopic sets streamState, which requestShadow
 * later reads to decide whether to send a get request.
 */
package com.pelrotix.halo.ui.device.camera

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.waccl.topics.camera.CameraShadowTopicEntity
import mqtt.ConnectionState
import app.mqtt.QualityOfService
import request.RequestBuilder
import app.util2.Resource
import app.util2.LoadState as ResourceStatus
import http.ExpectedStatus
import http.HttpMethod2
import app.camera.KinesisVideoStreamManager
import androidx.lifecycle.MutableLiveData
import app.topic.DeviceRecord
import app.common.ResultContainer

interface CameraView {

    val thingName: String
    val cameraViewModel: CameraViewModel
    val mqttViewModel: MqttViewModel

    /**
     * May be null. Each default method checks it before use; handleStreamState casts it to ExoPlayer.
     */
    val player: Player?

    fun setStatusMessage(resId: Int? = null, color: Int? = null, showIndeterminate: Boolean, clearIndicators: Boolean = false)

    fun setRequestedVersion(version: Long?)

    fun setLiveEnabled(enabled: Boolean)

    fun sendShadowGet(request: DeviceRecord<CameraShadowTopicEntity>)

    fun sendShadowUpdate(request: DeviceRecord<CameraShadowTopicEntity>)

    fun onMqttConnected()

    fun onShadowSubscribed()

    fun onShadowUpdateReady()

    fun publishToCameraGetTopic()

    fun showStreamError(code: Int)

    /**
     * A non-null streamState, as set by subscribeToCameraGetTopic, skips the get request and goes
     * straight to onShadowSubscribed.
     */
    fun requestShadow() {
        if (cameraViewModel.streamState != null) {
            onShadowSubscribed()
        } else {
            sendShadowGet(
                RequestBuilder.build(
                    thingName,
                    "006202:DEFAULT",
                    HttpMethod2.GET,
                    ExpectedStatus.ACCEPTED,
                    QualityOfService.QOS1,
                    CameraShadowTopicEntity::class.java
                )
            )
        }
    }

    /**
     * Mirrors requestShadow, but the check is on errorState: when it is non-null,
     * onShadowUpdateReady runs and no update request is sent.
     */
    fun requestShadowUpdate() {
        if (cameraViewModel.errorState != null) {
            onShadowUpdateReady()
        } else {
            sendShadowUpdate(
                RequestBuilder.build(
                    thingName,
                    "006202:DEFAULT",
                    HttpMethod2.UPDATE,
                    ExpectedStatus.ACCEPTED,
                    QualityOfService.QOS1,
                    CameraShadowTopicEntity::class.java
                )
            )
        }
    }

    /** Accepts updates from the thing when it changes camera stream status. */
    fun cameraShadowListener(entity: CameraShadowTopicEntity?) {
        // A null entity, a null reported state or any value other than 0 and 1 falls through
        // without effect.
        when (entity?.state?.reported?.cameraStreamState) {
            0L -> {
                setStatusMessage(
                    R.string.camera_connecting,
                    R.color.brand_accent,
                    showIndeterminate = true,
                    clearIndicators = true
                )
                setRequestedVersion(null)
            }

            1L -> {
                val player = this.player
                // Reconnects only when nothing is playing, so repeated state-1 reports during
                // playback neither restart the connection nor overwrite the status.
                if (player == null || !player.isPlaying) {
                    setStatusMessage(R.string.camera_live, R.color.brand_positive, false)
                    cameraViewModel.connectToThing(thingName)
                }
            }
        }
    }

    /** Applies the camera stream state received from the shadow. */
    fun onCameraShadowReceived(entity: CameraShadowTopicEntity?) {
        // With no entity, both text and colour are null and only the indeterminate indicator is
        // requested.
        if (entity == null) {
            setStatusMessage(null, null, showIndeterminate = true, clearIndicators = true)
        } else {
            val liveState = entity.state.reported
            if (liveState != null && liveState.cameraStreamState == 1L) {
                setStatusMessage(R.string.camera_live, R.color.brand_positive, false)
                cameraViewModel.connectToThing(thingName)
                // Returning here keeps the offline branch from running for the same entity.
                return
            }
            val offlineState = entity.state.reported
            // Any other reported value, or a null reported state, leaves the status and the player
            // as they are.
            if (offlineState != null && offlineState.cameraStreamState == 0L) {
                setStatusMessage(R.string.camera_offline, R.color.brand_warning, true)
                setLiveEnabled(false)

                // Stop playback and reset the cues
                player?.stop()

                // Remove every media item from the playlist
                player?.clearMediaItems()
            }
        }
    }

    /** Shows a status message for the MQTT manager state. */
    fun onMqttManagerStateChanged(managerState: ConnectionState) {
        // Each branch yields a string and colour pair. CONNECTED gives nulls, so after
        // onMqttConnected the status message is set with no text or colour.
        val (resId, color) = when (managerState) {
            ConnectionState.CONNECTED -> {
                onMqttConnected()
                null to null
            }

            ConnectionState.CONNECTING, ConnectionState.RECONNECTING ->
                R.string.camera_connecting to R.color.brand_accent

            ConnectionState.DISCONNECTED ->
                R.string.camera_disconnected to R.color.white

            else -> {
                // Catches any other ConnectionState value, logs it and shows the connect-error
                // status.
                timber.log.Timber.d("CameraDeviceFragment, mqttManagerState=$managerState")
                R.string.camera_connect_error to R.color.brand_warning
            }
        }

        // Runs for every state, always with the indeterminate indicator shown and the indicators
        // cleared.
        setStatusMessage(resId, color, showIndeterminate = true, clearIndicators = true)
    }

    fun handleStreamState(result: Resource<out KinesisVideoStreamManager.CameraStatus>?) {
        val data = result?.data
        // A null result or a null status reaches the empty else branch and changes nothing.
        when (result?.status) {
            ResourceStatus.SUCCESS -> {
                // A success whose data is not UrlAvailable returns before any status change.
                val success = data as? KinesisVideoStreamManager.CameraStatus.UrlAvailable ?: return
                setStatusMessage(R.string.camera_live, R.color.brand_positive, false)

                val player = this.player
                // Skips reloading when the player is already playing, so a repeated success does
                // not interrupt the stream.
                if (player == null || !player.isPlaying) {
                    val factory = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())

                    // Build the media item for the stream url
                    // A null url throws a NullPointerException.
                    val source = factory.createMediaSource(MediaItem.fromUri(Uri.parse(success.url!!)))

                    // Make the source the player's only media item
                    (this.player as ExoPlayer?)?.setMediaSource(source)
                    // prepare() makes the player start loading the newly set source.
                    this.player?.prepare()
                }
            }

            ResourceStatus.ERROR -> {
                setStatusMessage(
                    R.string.camera_connect_error,
                    R.color.brand_warning,
                    true
                )
                // Falls back to 0 when the error carries no data.
                showStreamError(data?.messageResId ?: 0)
            }

            ResourceStatus.LOADING -> {
                // Only the colour is passed, so the text defaults to null while loading.
                setStatusMessage(
                    color = R.color.brand_accent,
                    showIndeterminate = false
                )
            }

            else -> {}
        }
    }

    /**
     * Unlike requestShadow, this publishes directly through the MQTT helper with an empty payload,
     * a DEFAULT expected status and String as the type.
     */
    fun publishShadowGet() {
        val topic = RequestBuilder.build(
            thingName,
            "006202:DEFAULT",
            HttpMethod2.GET,
            ExpectedStatus.DEFAULT,
            QualityOfService.QOS1,
            String::class.java
        )
        mqttViewModel.mqttHelper.publish(topic, "")
    }

    /** Send a shadow update for a particular streaming state. */
    fun publishShadowState(streamingState: Long?) {
        val topic = RequestBuilder.build(
            thingName,
            "006202:DEFAULT",
            HttpMethod2.UPDATE,
            ExpectedStatus.DEFAULT,
            QualityOfService.QOS1,
            CameraShadowTopicEntity::class.java
        )
        // The first state value is always 1L and the third is null; only the second follows the
        // argument.
        val entity = CameraShadowTopicEntity(
            ResultContainer(CameraShadowTopicEntity.CameraState(1L, streamingState, null))
        )
        mqttViewModel.mqttHelper.publish(topic, entity)
    }

    fun subscribeToCameraGetTopic(topic: DeviceRecord<CameraShadowTopicEntity>) {
        val model = cameraViewModel
        // publishToCameraGetTopic is handed to subscribe as its callback. The returned value is
        // cast to MutableLiveData<Any?> and stored as streamState, and a non-null value there
        // makes later requestShadow calls skip the get request.
        @Suppress("UNCHECKED_CAST")
        model.streamState = model.mqttHelper.subscribe(topic, ::publishToCameraGetTopic) as MutableLiveData<Any?>
        onShadowSubscribed()
    }
}
