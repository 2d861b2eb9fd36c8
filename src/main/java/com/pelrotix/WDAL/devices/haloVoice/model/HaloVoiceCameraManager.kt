/*
 * Keeps a WebSocket connection to a camera endpoint and exposes suspending calls to subscribe,
 * unsubscribe and check the camera's stream status. Every incoming text goes from onMessage into a
 * raw shared flow, and also into a flow of payload/command pairs when it parses. sendCommand and
 * sendCheckCommand each launch a collector on one of these flows to match replies, and pair it
 * with a Timer that reports ERROR_SENDING_MESSAGE if no reply arrives in time. The SocketListener
 * callbacks update the connection StateFlow, and commands fail at once unless it is CONNECTED, so
 * connect must succeed first. Closing or failing the connection clears the subscription flag and
 * cancels every coroutine launched in the manager's scope.
 */
package com.pelrotix.WDAL.devices.haloVoice.model

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import com.pelrotix.WDAL.devices.haloVoice.CameraSocketHandler
import com.pelrotix.WDAL.devices.haloVoice.command.CameraCommand
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceCameraError
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceError
import com.pelrotix.WDAL.devices.haloVoice.response.CameraPayload
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import com.pelrotix.WDAL.network.SocketListener
import com.pelrotix.WDAL.network.WebSocketManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Handler callbacks are skipped when cameraHandler is null or its referent has been collected.
 */
internal open class HaloVoiceCameraManager(
    private val address: String,
    private val port: Int,
    private val cameraHandler: WeakReference<CameraSocketHandler>?
) : SocketListener {

    private var usesSecureWebSockets: Boolean = false
    private val TAG = HaloVoiceCameraManager::class.simpleName
    /**
     * Only this scope's children are cancelled on close or failure, so the same scope still works
     * after a later connect.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private var socket: WebSocketManager? = null
    private val _connectionState = MutableStateFlow(NetworkConnectionState.DISCONNECTED)

    val connectionState: StateFlow<NetworkConnectionState> = _connectionState
    /**
     * Default camera id for the local subscribe and unsubscribe calls and for checkCameraStatus.
     */
    private val localCameraId = "gst_camera_1"
    /**
     * Has no replay, so a reply emitted before a collector subscribes is lost to that collector.
     */
    private val _lastMessageReceived = MutableSharedFlow<Pair<CameraPayload, CameraCommand>>()
    /**
     * Set by a successful subscribe and cleared in onClose and onConnectFailed; unsubscribeCamera
     * refuses to send while it is false.
     */
    private var hasCameraSubscribed = false

    private val _lastMessageReceivedRaw = MutableSharedFlow<String>()

    internal suspend fun subscribeLocalCamera() = subscribeCamera(localCameraId)
    internal suspend fun unsubscribeLocalCamera() = unsubscribeCamera(localCameraId)

    /**
     * Only changes the scheme of the stream URL handed to onCameraSubscribed, not the socket
     * connection.
     */
    fun setUsesSecureWebSockets(uses: Boolean) {
        usesSecureWebSockets = uses
    }

    /**
     * Runs until a timeout response names this camera, then notifies the handler and cancels its
     * own coroutine; any exception also ends it. Each successful subscribe starts one more
     * watcher.
     */
    private fun monitorCameraTimeoutMessage(cameraName: String) {
        scope.launch {
            _lastMessageReceivedRaw.collect {
                CameraPayload.CameraTimeoutResponse.decode(it)?.let { response ->
                    try {
                        if (response.timeout.camera != null && response.timeout.camera == cameraName) {
                            cameraHandler?.get()?.onCameraUnsubscribed()
                            cancel()
                        }
                    } catch (e: Throwable) {
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Suspends until sendCommand's callback fires; an error becomes a Failure, and a subscribe
     * response builds the stream URL and starts the timeout watcher.
     */
    private suspend fun subscribeCamera(cameraName: String): Result<CameraPayload.CameraSubscribeResponse> =
        suspendCoroutine { continuation ->
            val cmd = CameraCommand.SUBSCRIBE
            sendCommand(cmd.formatCommand(cameraName), cmd) { response, err ->
                err?.let {
                    continuation.resume(Result.Failure(PelrotixException(it)))
                } ?: response.let {
                    if (response is CameraPayload.CameraSubscribeResponse) {
                        cameraHandler?.get()?.onCameraSubscribed(
                            (if (usesSecureWebSockets) "https://" else "http://") + "$address${System.getProperty("halo.voice_mjpeg_port")?.let { ":$it" } ?: ""}/cgi-bin/FS_Mjpeg.cgi"
                        )
                        hasCameraSubscribed = true
                        monitorCameraTimeoutMessage(cameraName)
                        continuation.resume(Result.Success(response))
                    }
                }
            }
        }


    private suspend fun unsubscribeCamera(cameraName: String): Result<Unit> =
        suspendCoroutine { continuation ->
            if (!hasCameraSubscribed) {
                // Resolves immediately without touching the socket.
                continuation.resume(Result.Failure(PelrotixException(HaloVoiceCameraError.NO_CAMERA_STARTED)))
            } else {
                val cmd = CameraCommand.UNSUBSCRIBE
                // The callback acts only on errors, so the result comes either from the
                // NOT_CONNECTED path or from the timer firing.
                sendCommand(
                    msg = cmd.formatCommand(cameraName),
                    commandType = cmd,
                    expectedResponses = 0,
                ) { response, err ->
                    err?.let {
                        // A timeout without a reply counts as a successful unsubscribe
                        if (err == HaloVoiceError.ERROR_SENDING_MESSAGE) {
                            continuation.resume(Result.Success(Unit))
                            cameraHandler?.get()?.onCameraUnsubscribed()
                        } else {
                            continuation.resume(Result.Failure(PelrotixException(it)))
                        }
                    }
                }
            }
        }


    /**
     * Parses the raw reply, e.g. "{CAMERA_STREAM_ACTIVE=0}" becomes "CAMERA_STREAM_ACTIVE=0" and
     * then "0", which subscribes the local camera; "1" reports the stream already active and
     * disconnects; anything else is reported as unrecognized and disconnects.
     */
    suspend fun checkCameraStatus(cameraId: String = localCameraId): Result<Unit> = suspendCoroutine { continuation ->
        val cmd = CameraCommand.CAMERA_STREAM_ACTIVE
        sendCheckCommand(
            cmd.formatCommand(cameraId)
        ) { response, err ->

            err?.let {
                cameraHandler?.get()?.onCameraAlreadyActive(PelrotixException(it))
                continuation.resume(Result.Failure(PelrotixException(it)))
            } ?: scope.launch {
                val status = response?.let {
                    it.removeSurrounding("{", "}").split("=")[1]
                }

                when (status) {
                    "0" -> subscribeLocalCamera()
                    "1" -> {
                        cameraHandler?.get()?.onCameraAlreadyActive(null)
                        disconnect()
                    }
                    else -> {
                        cameraHandler?.get()?.onCameraAlreadyActive(Throwable("Unrecognized value: $status"))
                        disconnect()
                    }
                }
                continuation.resume(Result.Success(Unit))
                cancel()
            }

        }
    }

    /**
     * Works like sendCommand, but it matches raw strings containing "CAMERA_STREAM_ACTIVE" instead
     * of parsed payloads, and its default timeout is 10 seconds.
     */
    private fun sendCheckCommand(
        msg: String,
        expectedResponses: Int = 1,
        timeout: Long = 10_000L,
        onCompletion: (msg: String?, error: PelrotixError?) -> Unit,
    ) {
        // NOT_CONNECTED is delivered synchronously, before any timer or collector exists.
        if (connectionState.value != NetworkConnectionState.CONNECTED) {
            onCompletion(null, HaloVoiceCameraError.NOT_CONNECTED)
            return
        }

        var didComplete = false
        // The timer fires once after timeout milliseconds; the flag it sets stops the collector
        // only when the next message arrives.
        val timeoutJob = Timer().schedule(timeout) {
            didComplete = true
            onCompletion(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
        }
        scope.launch {
            var responsesFound = 0
            _lastMessageReceivedRaw.collect { payload ->
                when {
                    didComplete -> cancel()
                    payload.contains("CAMERA_STREAM_ACTIVE") -> {
                        responsesFound += 1
                        onCompletion(payload, null)
                        // The first match stops the timer, while later matches are still delivered
                        // until expectedResponses is reached.
                        timeoutJob.cancel()
                        if (responsesFound == expectedResponses) {
                            cancel()
                        }
                    }
                    else -> {}
                }
            }
        }
        Log.d(TAG, "Sending command over socket: $msg")
        socket?.sendMessage(msg)
    }

    /**
     * Delivers each reply whose parsed command equals commandType to onCompletion, up to
     * expectedResponses times, or a single timeout error after timeout milliseconds.
     */
    private fun sendCommand(
        msg: String,
        commandType: CameraCommand,
        expectedResponses: Int = 1,
        timeout: Long = 8_000,
        onCompletion: (msg: CameraPayload?, error: PelrotixError?) -> Unit,
    ) {
        if (connectionState.value != NetworkConnectionState.CONNECTED) {
            onCompletion(null, HaloVoiceCameraError.NOT_CONNECTED)
            return
        }

        Log.d(TAG, "Sending command over socket: $msg")
        var didComplete = false
        val timeoutJob = Timer().schedule(timeout) {
            didComplete = true
            onCompletion(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
        }
        // UNDISPATCHED runs the collector on this thread up to its first suspension, so it is
        // subscribed before sendMessage and a fast reply is not missed.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            var responsesFound = 0
            _lastMessageReceived.collect { payload ->
                when {
                    didComplete -> cancel()
                    // Matching uses only the command type, so a reply for any camera with the same
                    // command counts.
                    payload.second == commandType -> {
                        responsesFound += 1
                        onCompletion(payload.first, null)
                        timeoutJob.cancel()
                        if (responsesFound == expectedResponses) {
                            cancel()
                        }
                    }
                    else -> {}
                }
            }
        }
        socket?.sendMessage(msg)
    }

    /**
     * When already CONNECTED it returns at once; otherwise a new WebSocketManager replaces the old
     * one and the outcome arrives later through onConnectSuccess or onConnectFailed.
     */
    fun connect(): StateFlow<NetworkConnectionState> {
        if (connectionState.value == NetworkConnectionState.CONNECTED) {
            return connectionState
        }
        socket = WebSocketManager()
        _connectionState.value = NetworkConnectionState.CONNECTING
        try {
            Log.d(TAG, "Camera address: $address")
            Log.d(TAG, "Camera port: $port")
            socket?.init(address, port.toString(), "/", this)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "An error occurred during socket initialization: ${e.localizedMessage}")
            // Bad address or port values reach callers as a PelrotixException rather than an
            // IllegalArgumentException.
            throw PelrotixException(HaloVoiceError.INVALID_CONNECTION_PARAMETERS)
        }
        socket?.connect()
        return connectionState
    }

    internal fun disconnect() {
        // State changes happen in onClose when the socket reports the close, not here.
        socket?.close()
    }

    override fun onClose() {
        Log.d(TAG, "Video manager closed.")
        _connectionState.value = NetworkConnectionState.DISCONNECTED
        cameraHandler?.get()?.onSocketDisconnected(null)
        hasCameraSubscribed = false
        // Ends pending collectors and timeout watchers; the Timer threads are not part of the
        // scope and are unaffected.
        scope.coroutineContext.cancelChildren()
    }

    override fun onConnectFailed() {
        Log.d(TAG, "Video manager connection failed.")
        _connectionState.value = NetworkConnectionState.DISCONNECTED
        cameraHandler?.get()?.onSocketDisconnected(null)
        hasCameraSubscribed = false
        scope.coroutineContext.cancelChildren()
    }

    /**
     * The subscription flag is left as it is; only close and failure reset it.
     */
    override fun onConnectSuccess() {
        Log.d(TAG, "Video manager connected.")
        _connectionState.value = NetworkConnectionState.CONNECTED
        cameraHandler?.get()?.onSocketConnected()
    }

    /**
     * A null text is ignored. Raw text is always emitted, parsed payloads only when
     * getPayloadFromJson returns non-null, each in its own coroutine because emit suspends.
     */
    override fun onMessage(text: String?) {
        Log.d(TAG, "New message = $text")
        text?.let {
            scope.launch {
                _lastMessageReceivedRaw.emit(it)
            }
            CameraPayload.getPayloadFromJson(it)?.let { payload ->
                scope.launch {
                    _lastMessageReceived.emit(payload)
                }
            }
        }
    }
}
