package com.pelrotix.halo.ui.device.camera

import android.net.Uri
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.camera.CameraViewModel
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.waccl.topics.camera.CameraShadowTopicEntity
import java.util.Collections
import kd.h_2
import mqtt.ConnectionState
import app.mqtt.QualityOfService
import app.ui.bindings.a1_2
import app.ui.bindings.e_2
import app.ui.bindings.g1_2
import app.ui.bindings.h2_2
import app.ui.bindings.j1_2
import app.ui.bindings.o_2
import app.ui.bindings.q1_2
import app.ui.bindings.r0_2
import app.ui.bindings.u2_2
import request.RequestBuilder
import app.util2.Resource
import app.util2.LoadState as ResourceStatus
import http.ExpectedStatus
import http.HttpMethod2
import app.camera.KinesisVideoStreamManager
import subscription.subscribe
import tc.l_2
import tg.d0_2
import tg.e0_2
import app.topic.DeviceRecord
import app.common.ResultContainer
import xd.r_2

/**
 * Contract between the camera screen and its status, MQTT and player hooks. The default methods
 * turn shadow messages, MQTT state and stream results into status messages and player calls.
 */
interface CameraView {

    val thingName: String
    val cameraViewModel: CameraViewModel
    val mqttViewModel: MqttViewModel

    /**
     * May be null. Each default method checks it before casting, and it is cast to several binding
     * types, so one object has to implement all of them.
     */
    val player: o_2?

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
     * A non-null streamState means the GET subscription already exists, so the GET is skipped and
     * onShadowSubscribed runs directly.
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
     * This checks errorState rather than streamState. When errorState is set, no update is sent
     * and onShadowUpdateReady runs directly.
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
        // Only states 0 and 1 are handled. A null entity, a missing state or any other value
        // leaves the screen unchanged.
        when (entity?.state?.value?.cameraStreamState) {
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
                // connectToThing runs only when there is no player or M() returns false. Otherwise
                // the current status stays as it is.
                if (player == null || !(player as e_2).M()) {
                    setStatusMessage(R.string.camera_live, R.color.brand_positive, false)
                    cameraViewModel.connectToThing(thingName)
                }
            }
        }
    }

    /** Applies the camera stream state received from the shadow. */
    fun onCameraShadowReceived(entity: CameraShadowTopicEntity?) {
        // A null entity clears the indicators and shows the indeterminate indicator with no
        // message text.
        if (entity == null) {
            setStatusMessage(null, null, showIndeterminate = true, clearIndicators = true)
        } else {
            val liveState = entity.state.value
            // This returns early, so the teardown below runs only for state 0. Any value other
            // than 0 or 1 changes nothing.
            if (liveState != null && liveState.cameraStreamState == 1L) {
                setStatusMessage(R.string.camera_live, R.color.brand_positive, false)
                cameraViewModel.connectToThing(thingName)
                return
            }
            val offlineState = entity.state.value
            if (offlineState != null && offlineState.cameraStreamState == 0L) {
                setStatusMessage(R.string.camera_offline, R.color.brand_warning, true)
                // Live is disabled before playback is torn down.
                setLiveEnabled(false)

                // Stop playback and reset the cues
                val stoppingPlayer = player
                if (stoppingPlayer != null) {
                    val exoPlayer = stoppingPlayer as r0_2
                    exoPlayer.x0()
                    exoPlayer.A.e(1, exoPlayer.z())
                    exoPlayer.s0(null)
                    exoPlayer.b0 = ld.c_2(d0_2.w)
                }

                // Remove every media item from the playlist
                val clearingPlayer = player
                if (clearingPlayer != null) {
                    val exoPlayer = clearingPlayer as r0_2
                    exoPlayer.x0()
                    val holders = exoPlayer.o
                    val size = holders.size
                    // Always equals size, so every holder is removed. For example, 3 items removes
                    // indices 2, 1, then 0.
                    val count = Math.min(Int.MAX_VALUE, size)
                    if (size > 0 && count != 0) {
                        val playbackInfo = exoPlayer.g0
                        val currentIndex = exoPlayer.h0(playbackInfo)
                        val contentPosition = exoPlayer.f0(playbackInfo)
                        val oldSize = holders.size
                        exoPlayer.G++
                        for (index in count - 1 downTo 0) {
                            exoPlayer.o.removeAt(index)
                        }
                        exoPlayer.L = exoPlayer.L.a(count)
                        val newTimeline = u2_2(exoPlayer.o, exoPlayer.L)
                        val oldTimeline = playbackInfo.a
                        // When both timelines are non-empty, the old period is kept if it still
                        // exists. Otherwise a1_2.G picks a replacement, and if there is none the
                        // index falls back to -1.
                        val periodPosition = if (!oldTimeline.q() && !newTimeline.q()) {
                            var position = oldTimeline.j(exoPlayer.a, exoPlayer.n, currentIndex, yd.r0_2.E(contentPosition))
                            val periodUid = position.first
                            if (newTimeline.b(periodUid) == -1) {
                                val nextUid = a1_2.G(
                                    exoPlayer.a,
                                    exoPlayer.n,
                                    exoPlayer.E,
                                    exoPlayer.F,
                                    periodUid,
                                    oldTimeline,
                                    newTimeline
                                )
                                position = if (nextUid != null) {
                                    val period = exoPlayer.n
                                    newTimeline.h(nextUid, period)
                                    val windowIndex = period.g
                                    val window = exoPlayer.a
                                    newTimeline.n(windowIndex, window, 0L)
                                    exoPlayer.k0(newTimeline, windowIndex, yd.r0_2.N(window.K))
                                } else {
                                    exoPlayer.k0(newTimeline, -1, -9223372036854775807L)
                                }
                            }
                            position
                        } else {
                            // Going from non-empty to empty resets the index to -1 and uses the
                            // same time constant as the fallback above. Otherwise the current
                            // index and content position are kept.
                            val becameEmpty = !oldTimeline.q() && newTimeline.q()
                            exoPlayer.k0(
                                newTimeline,
                                if (becameEmpty) -1 else currentIndex,
                                if (becameEmpty) -9223372036854775807L else contentPosition
                            )
                        }
                        var newPlaybackInfo = exoPlayer.j0(playbackInfo, newTimeline, periodPosition)
                        val state = newPlaybackInfo.e
                        // When the whole list was removed and the current index is past the new
                        // timeline, the state is forced to 4, unless it is already 1 or 4.
                        if (state != 1 && state != 4 && count > 0 && count == oldSize && currentIndex >= newPlaybackInfo.a.p()) {
                            newPlaybackInfo = newPlaybackInfo.g(4)
                        }
                        // The removed count is sent to k.z before v0 publishes the new playback
                        // info.
                        exoPlayer.k.z.b(exoPlayer.L, count).b()
                        exoPlayer.v0(
                            newPlaybackInfo,
                            0,
                            1,
                            !newPlaybackInfo.b.a.equals(exoPlayer.g0.b.a),
                            4,
                            exoPlayer.g0(newPlaybackInfo),
                            -1,
                            false
                        )
                    }
                }
            }
        }
    }

    /** Shows a status message for the MQTT manager state. */
    fun onMqttManagerStateChanged(managerState: ConnectionState) {
        // Every branch ends in the same call with the indeterminate indicator shown and indicators
        // cleared. CONNECTED shows no text.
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
                // Any other state is logged with its value and shown as a connect error.
                timber.log.Timber.d("CameraDeviceFragment, mqttManagerState=$managerState")
                R.string.camera_connect_error to R.color.brand_warning
            }
        }

        setStatusMessage(resId, color, showIndeterminate = true, clearIndicators = true)
    }

    /**
     * A null result gives a null status, which falls to the empty else branch.
     */
    fun handleStreamState(result: Resource<out KinesisVideoStreamManager.CameraStatus>?) {
        val data = result?.data
        when (result?.status) {
            ResourceStatus.SUCCESS -> {
                // A SUCCESS whose data is null or not UrlAvailable returns without touching the
                // status.
                val success = data as? KinesisVideoStreamManager.CameraStatus.UrlAvailable ?: return
                setStatusMessage(R.string.camera_live, R.color.brand_positive, false)

                val player = this.player
                if (player == null || !(player as e_2).M()) {
                    val factory = HlsMediaSource.Factory(r_2.a_2())

                    // Build the media item for the stream url
                    val clippingBuilder = j1_2.b_2.a_2()
                    val drmBuilder = j1_2.d_2.a_2()
                    drmBuilder.c = e0_2.y
                    val emptyList = d0_2.w
                    drmBuilder.g = emptyList
                    val streamKeys = Collections.emptyList<fd.c_2>()
                    val requestMetadata = j1_2.g_2.g
                    val url = success.url
                    // A null url leaves localConfiguration null, and the non-null assertion below
                    // then throws a NullPointerException.
                    val uri = if (url == null) null else Uri.parse(url)
                    yd.a_2.d(drmBuilder.b == null || drmBuilder.a != null)
                    var localConfiguration: j1_2.f_2? = null
                    if (uri != null) {
                        val drmConfiguration = if (drmBuilder.a != null) j1_2.d_2(drmBuilder) else null
                        localConfiguration = j1_2.f_2(uri, null, drmConfiguration, null, streamKeys, null, emptyList)
                    }
                    val mediaItem = j1_2(
                        "",
                        j1_2.c_2(clippingBuilder),
                        localConfiguration,
                        j1_2.e_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, 0.9f, 1.1f),
                        q1_2.g0,
                        requestMetadata
                    )
                    val configuration = localConfiguration!!

                    // Create the HLS media source from the factory's settings
                    var playlistParserFactory: h_2 = factory.c
                    val configuredStreamKeys = configuration.w
                    if (!configuredStreamKeys.isEmpty()) {
                        playlistParserFactory = kd.c_2(factory.c, configuredStreamKeys)
                    }
                    val provider = factory.f
                    val drmConfiguration = configuration.g
                    // The session manager is cached under provider.a's lock. It is rebuilt only
                    // when the configuration differs from provider.b, so equal configurations
                    // reuse one instance.
                    val drmSessionManager: l_2 = if (drmConfiguration != null && yd.r0_2.a >= 18) {
                        synchronized(provider.a) {
                            if (!yd.r0_2.a(drmConfiguration, provider.b)) {
                                provider.b = drmConfiguration
                                provider.c = tc.c_2.a(drmConfiguration)
                            }
                            provider.c!!
                        }
                    } else {
                        l_2.a
                    }
                    val loadErrorPolicy = factory.g
                    val playlistTracker = kd.b_2(factory.a, loadErrorPolicy, playlistParserFactory)
                    val source = HlsMediaSource(
                        mediaItem,
                        factory.a,
                        factory.b,
                        factory.e,
                        drmSessionManager,
                        loadErrorPolicy,
                        playlistTracker,
                        factory.j,
                        factory.h,
                        factory.i
                    )

                    // Make the source the player's only media item
                    val currentPlayer = this.player
                    if (currentPlayer != null) {
                        val exoPlayer = currentPlayer as r0_2
                        exoPlayer.x0()
                        // The new source replaces the whole playlist: existing holders are removed
                        // below, then this single source is added.
                        val mediaSources = Collections.singletonList(source)
                        exoPlayer.x0()
                        exoPlayer.x0()
                        exoPlayer.h0(exoPlayer.g0)
                        exoPlayer.b()
                        exoPlayer.G++
                        val existing = exoPlayer.o
                        // Holders are removed from the end, and L is shrunk by the same count so
                        // the two stay in step.
                        if (!existing.isEmpty()) {
                            val size = existing.size
                            for (index in size - 1 downTo 0) {
                                exoPlayer.o.removeAt(index)
                            }
                            exoPlayer.L = exoPlayer.L.a(size)
                        }
                        val holders = ArrayList<h2_2.c_2>()
                        for (index in mediaSources.indices) {
                            val holder = h2_2.c_2(mediaSources[index], exoPlayer.p)
                            holders.add(holder)
                            // Each new holder is inserted at its own index, so for a single source
                            // it becomes item 0.
                            existing.add(index, r0_2.d_2(holder.a.o, holder.b))
                        }
                        exoPlayer.L = exoPlayer.L.g(holders.size)
                        val timeline = u2_2(exoPlayer.o, exoPlayer.L)
                        if (!timeline.q() && -1 >= timeline.x) {
                            throw g1_2()
                        }
                        val startWindowIndex = timeline.a(exoPlayer.F)
                        val playbackInfo = exoPlayer.j0(
                            exoPlayer.g0,
                            timeline,
                            exoPlayer.k0(timeline, startWindowIndex, -9223372036854775807L)
                        )
                        val currentState = playbackInfo.e
                        // With a valid start index and a state other than 1, the state becomes 4
                        // when the timeline is empty or the index is past x, and 2 otherwise. In
                        // all other cases the state is unchanged.
                        val newState = if (startWindowIndex != -1 && currentState != 1) {
                            if (timeline.q() || startWindowIndex >= timeline.x) 4 else 2
                        } else {
                            currentState
                        }
                        val newPlaybackInfo = playbackInfo.g(newState)
                        val startPositionUs = yd.r0_2.E(-9223372036854775807L)
                        val internalPlayer = exoPlayer.k
                        // Message 17 carries the holders, L, the start index and the position, and
                        // is sent before v0 updates the visible state.
                        internalPlayer.z.e(17, a1_2.a_2(holders, exoPlayer.L, startWindowIndex, startPositionUs)).b()
                        exoPlayer.v0(
                            newPlaybackInfo,
                            0,
                            1,
                            !exoPlayer.g0.b.a.equals(newPlaybackInfo.b.a) && !exoPlayer.g0.a.q(),
                            4,
                            exoPlayer.g0(newPlaybackInfo),
                            -1,
                            false
                        )
                    }
                    // The player is read again and prepared only after its media was replaced.
                    val preparedPlayer = this.player
                    if (preparedPlayer != null) {
                        (preparedPlayer as r0_2).prepare()
                    }
                }
            }

            ResourceStatus.ERROR -> {
                setStatusMessage(
                    R.string.camera_connect_error,
                    R.color.brand_warning,
                    true
                )
                // Missing data is reported as code 0.
                showStreamError(data?.code ?: 0)
            }

            // Only the colour is set: there is no text, no indeterminate indicator, and indicators
            // are not cleared.
            ResourceStatus.LOADING -> {
                setStatusMessage(
                    color = R.color.brand_accent,
                    showIndeterminate = false
                )
            }

            else -> {}
        }
    }

    /**
     * Unlike requestShadow, this uses ExpectedStatus.DEFAULT and a String type, and publishes an
     * empty body.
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
        mqttViewModel.manager.publish(topic, "")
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
        // The first value is always 1L. streamingState is passed as given and may be null.
        val entity = CameraShadowTopicEntity(
            ResultContainer(CameraShadowTopicEntity.StreamState(1L, streamingState))
        )
        mqttViewModel.manager.publish(topic, entity)
    }

    fun subscribeToCameraGetTopic(topic: DeviceRecord<CameraShadowTopicEntity>) {
        val model = cameraViewModel
        // Storing the subscription in streamState lets requestShadow skip a second GET.
        // publishToCameraGetTopic is passed as the callback.
        model.streamState = model.mqttManager.subscribe(topic, ::publishToCameraGetTopic)
        onShadowSubscribed()
    }
}
