package com.pelrotix.WDAL.devices.haloVoice

import android.util.Log
import kotlinx.coroutines.cancelChildren
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceAlexaCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceBluetoothCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceInformationCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceOtaCommand
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceRebootCommand
import com.pelrotix.WDAL.devices.haloVoice.enums.AlexaState
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceError
import com.pelrotix.WDAL.devices.haloVoice.model.AVSCredentials
import com.pelrotix.WDAL.devices.haloVoice.model.HaloVoiceCameraManager
import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceIncomingMessage
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceV2CommandResponse
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.network.NPeripheralTypeCheck
import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.network.NetworkPeripheralDelegate
import com.pelrotix.WDAL.network.Result
import com.pelrotix.WDAL.network.WebSocketManager
import com.pelrotix.WDAL.ota.OTACompatible
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTARebootState
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

/**
 * Halo Voice.
 *
 * This device implements OTA Updates, with a caveat: the device reboots while
 * updating, so the reboot state is watched during the whole update.
 */
class HaloVoice constructor(
    override val name: String,
    override val address: String,
    override val port: Int,
    delegate: NetworkPeripheralDelegate? = null,
) : NetworkPeripheral(name, address, port, delegate), PelrotixNetworkDevice, OTACompatible {

    private var socket: WebSocketManager? = null

    val TAG = HaloVoice::class.simpleName

    /**
     * The OTA collectors and the reboot watcher run in otaRebootScope, apart from the scope used
     * for commands and message delivery.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val otaRebootScope = CoroutineScope(Dispatchers.IO)

    private var usedSecureWebSocket: Boolean = false
    private var hasConnected: Boolean = false

    /**
     * The initial manager has an empty address and port 80, and is replaced when the camera
     * starts.
     */
    internal var videoManager = HaloVoiceCameraManager("", 80, null)

    private var _isAutoConnectAfterUpdateEnabled = true
    /**
     * Cleared, along with the state and progress below, by resetLocalOtaProperties.
     */
    @get:JvmName("otaInProgress") @set:JvmName("otaInProgress")
    var isOtaInProgress: Boolean = false
    override fun isOtaInProgress(): Boolean = isOtaInProgress

    internal var currentOtaState = OTAUpdateState.IDLE
    internal var currentOtaProgress: Int? = 0

    /**
     * A MutableSharedFlow with no replay and no buffer hands a value only to collectors already
     * subscribed. With none subscribed, the value is dropped; otherwise emit suspends until each
     * collector takes it.
     */
    private val _rebootStateDuringOtaUpdate = MutableSharedFlow<OTARebootState>()
    private val _lastMessageReceived = MutableSharedFlow<HaloVoiceIncomingMessage>()

    /**
     * Replace the video manager with a new one for the camera socket and connect it.
     * */
    private fun connectCameraManager(handler: CameraSocketHandler) : StateFlow<NetworkConnectionState> {
        // The current manager is disconnected before it is replaced, so its socket is not left
        // open. The initial manager has an empty address and no handler.
        this.videoManager.disconnect()
        // The camera socket is on port 8099 at the same address as the command socket.
        this.videoManager = HaloVoiceCameraManager(
            this.address,
            Integer.getInteger("halo.voice_camera_port", 8099),
            WeakReference(handler),
        )

        // The camera socket uses the same plain or secure choice as the current command
        // connection, read at the time of this call.
        this.videoManager.setUsesSecureWebSockets(this.usedSecureWebSocket)

        return this.videoManager.connect()
    }

    /**
     * Watches the reboot state of the device during an OTA update.
     */
    private fun didDeviceRebootDuringOtaUpdate(onCompletion: (OTAStatusSnapshot) -> Unit) {
        otaRebootScope.launch {
            this@HaloVoice._rebootStateDuringOtaUpdate.collect(DeviceRebootCollector(this@HaloVoice, this, onCompletion))
        }
    }

    /**
     * Reads a boolean from the response of a version 2 WebSocket Protocol command.
     */
    private fun getBooleanFromV2Response(response: String) : Boolean {
        // The match is case-sensitive and on a substring. "True" and "isTrue" give true; "true"
        // gives false.
        return response.contains("True")
    }

    /**
     * Returns an error if the device is not connected or an OTA update is in progress.
     */
    private fun isDeviceBusy(): PelrotixError? {
        // The connection check runs first, so a disconnected device reports NOT_CONNECTED even
        // while an OTA update is flagged.
        return if (connectionState.value != NetworkConnectionState.CONNECTED) {
            HaloVoiceError.NOT_CONNECTED
        } else if (isOtaInProgress) {
            OTAError.OTA_UPDATE_IN_PROGRESS
        } else {
            null
        }
    }

    /**
     * Resets all OTA progress.
     */
    internal fun resetLocalOtaProperties() {
        Log.d(TAG, "OTA process either completed or failed - resetting all OTA progress.")

        this.isOtaInProgress = false
        this.currentOtaState = OTAUpdateState.IDLE
        this.currentOtaProgress = 0

        // This runs after the fields are reset, so the OTA state is already idle at this point.
        otaRebootScope.coroutineContext.cancelChildren()
    }

    /**
     * Base function for sending all standard commands.
     * Will fail if Halo Voice is not connected, or
     * if Halo Voice is currently conducting an Over the Air Update.
     *
     * @param command Base command to be sent.
     * @param additionalPayload Any additional information related to the command being passed.
     * @param expectedResponses The number of responses expected before calling completion
     * @param timeout A timeout value for the command. Defaults to 8s.
     * @param onCompletion Completion handler returning a response to the command, or an error if
     * the command could not be completed at all.
     */
    private fun sendCommand(
        command: HaloVoiceCommand,
        additionalPayload: String? = null,
        expectedResponses: Int = 1,
        timeout: Long = 8000,
        onCompletion: (String?, PelrotixError?) -> Unit,
    ) {
        val deviceBusy = isDeviceBusy()
        if (deviceBusy != null) {
            onCompletion(null, deviceBusy)
            return
        }

        // A single flag shared by the timeout task and the response collector for this one
        // command.
        val atomic = Ref.BooleanRef()

        // The payload is appended after "=", giving "<command>=<payload>". With no payload, only
        // the bare command is sent.
        val commandString = if (additionalPayload != null ) "=" + additionalPayload else ""

        // Each command gets its own Timer, and the callback fires after timeout milliseconds (8000
        // by default).
        val timeoutTimer = Timer()
        val task = SendCommandTimerTask(atomic, onCompletion)

        timeoutTimer.schedule(task, timeout)

        // Each command launches its own collector on the shared message flow, so several commands
        // in flight each see every incoming message.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _lastMessageReceived.collect(SendCommandCollector(atomic, this, command, Ref.IntRef(), onCompletion, task, expectedResponses))
        }
        socket?.sendMessage(command.command + commandString)
    }

    /**
     * Sends the Over the Air Update Command.
     *
     * @param onCompletion Completion handler determining everything regarding the ota update. If
     * it times out picking up a new version, a "NO_OTA_UPDATE_AVAILABLE" error is returned.
     */
    private fun sendOtaCommand(onCompletion: (String?, PelrotixError?) -> Unit) {
        val command = HaloVoiceOtaCommand.DO_OTA_UPDATE

        val deviceBusy = isDeviceBusy()
        if (deviceBusy != null) {
            onCompletion(null, deviceBusy)
            return
        }


        //Error if the OTA update is still in progress after 3 seconds.
        val timeoutTimer = Timer()
        // Both timers fire only if isOtaInProgress is still true at that moment, 3000 ms and 15000
        // ms after the command is sent. Both tasks are handed to the response collector.
        val socketTetherTask = object : TimerTask() {
            override fun run() {
                if (isOtaInProgress) {
                    onCompletion(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
                }
            }
        }
        timeoutTimer.schedule(socketTetherTask, 3000)


        // Error if the OTA update is still in progress after 15 seconds without a new version.
        val newVersionTimer = Timer()
        val newVersionTimeoutTask = object : TimerTask() {
            override fun run() {
                if (isOtaInProgress) {
                    onCompletion(null, OTAError.NO_OTA_UPDATE_AVAILABLE)
                }
            }
        }
        newVersionTimer.schedule(newVersionTimeoutTask, 15000)

        otaRebootScope.launch(start = CoroutineStart.UNDISPATCHED) {
            _lastMessageReceived.collect(OtaCommandCollector(command, onCompletion, socketTetherTask, this@HaloVoice, this, newVersionTimeoutTask))
        }
        socket?.sendMessage(command.command)
    }


    /**
     * V2 Command for sending a regular scheduled command via WebSockets.
     */
    private fun sendV2Command(command: HaloVoiceCommand, commandHeader: String, additionalPayload: String? = null, expectedResponses: Int = 1, timeout: Long = 8000, onCompletion: (String?, PelrotixError?) -> Unit) {

        val deviceBusy = isDeviceBusy()
        if (deviceBusy != null) {
            onCompletion(null, deviceBusy)
            return
        }

        val atomic = Ref.BooleanRef()

        val commandString = if (additionalPayload != null ) "=" + additionalPayload else ""

        val timeoutTimer = Timer()
        val task = HaloVoiceSendV2CommandTimerTask(atomic, onCompletion)

        timeoutTimer.schedule(task, timeout)

        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _lastMessageReceived.collect(HaloVoiceSendV2CommandCollector<HaloVoiceIncomingMessage>(atomic, this, commandHeader, Ref.IntRef(), onCompletion, task, expectedResponses))
        }
        socket?.sendMessage(command.command + commandString)
    }

    /**
     * V2 Command for sending the regular OTA Update Command
     */
    private fun sendV2OTACommand(onCompletion: (String?,PelrotixError?) -> Unit) {
        val command = HaloVoiceOtaCommand.PERFORM_OTA_UPDATE

        val deviceBusy = isDeviceBusy()
        if (deviceBusy != null) {
            onCompletion(null, deviceBusy)
            return
        }


        //Error if the OTA update is still in progress after 3 seconds.
        val timeoutTimer = Timer()
        val socketTetherTask = object : TimerTask() {
            override fun run() {
                if (isOtaInProgress) {
                    onCompletion(null, HaloVoiceError.ERROR_SENDING_MESSAGE)
                }
            }
        }
        timeoutTimer.schedule(socketTetherTask, 3000)

        //Error if the OTA update is still in progress after 15 seconds without a new version.
        val newVersionTimer = Timer()
        val newVersionTimeoutTask = object : TimerTask() {
            override fun run() {
                if (isOtaInProgress) {
                    onCompletion(null, OTAError.NO_OTA_UPDATE_AVAILABLE)
                }
            }
        }
        newVersionTimer.schedule(newVersionTimeoutTask, 15000)

        otaRebootScope.launch(start = CoroutineStart.UNDISPATCHED) {

            _lastMessageReceived.collect(HaloVoiceSendV2OTACommandCollector<HaloVoiceIncomingMessage>(onCompletion, socketTetherTask, this@HaloVoice, this, newVersionTimeoutTask))
        }
        socket?.sendMessage(command.command)
    }

    override fun connect(isMock: Boolean): StateFlow<NetworkConnectionState> {

        val state = connectionState.value

        // A null state is treated like CONNECTED and rejected, so connect only proceeds from a
        // known, non-connected state.
        if (state == null || state == NetworkConnectionState.CONNECTED){
            throw PelrotixException(HaloVoiceError.ALREADY_CONNECTED)
        }

        // A mock connect sets CONNECTED directly and never creates a socket.
        if (isMock) {
            super.setConnectionState(NetworkConnectionState.CONNECTED)
        } else {
            // Each real connect creates a new WebSocketManager, replacing any previous one.
            socket = WebSocketManager()
            super.setConnectionState(NetworkConnectionState.CONNECTING)
            try {
                // Whether this attempt is secure depends on usedSecureWebSocket, which
                // onConnectFailed sets before retrying.
                socket?.init(this@HaloVoice.address, port.toString(), "/", this, usedSecureWebSocket)
            } catch (error: IllegalArgumentException) {
                Log.e(TAG, "An error occurred during socket initialization: ${error.localizedMessage}")
                // CONNECTION_FAILED is published before the throw, so state observers see the
                // failure as well as the caller.
                super.setConnectionState(NetworkConnectionState.CONNECTION_FAILED)

                throw PelrotixException(HaloVoiceError.INVALID_CONNECTION_PARAMETERS)
            }

        }

        // On a first mock connect, socket is still null and this call is skipped.
        socket?.connect(isMock)

        return connectionState
    }

    /**
     * Throws instead of closing when the device is not connected or an OTA update is in progress.
     */
    fun disconnect(isMock: Boolean = false) {

        val isBusy = isDeviceBusy()
        if (isBusy != null) {
            // Not connected, or an OTA update is in progress.
            throw PelrotixException(isBusy)
        }

        if (isMock) {
            super.setConnectionState(NetworkConnectionState.DISCONNECTED)
        } else {
            // This is cleared before closing, so a later connect starts on a plain socket.
            usedSecureWebSocket = false
            socket?.close()
        }
    }

    override fun isAutoConnectAfterUpdateEnabled(): Boolean = _isAutoConnectAfterUpdateEnabled

    /**
     * Initiate a reboot of the Halo Voice Device.
     *
     * @param onCompletion Callback returning the device's response, or an error.
     */
    fun rebootHaloVoice(onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceRebootCommand.REBOOT, null, 1, onCompletion = RebootHaloVoiceCallback(onCompletion))
    }


    /**
     * Get information about individual peripheral properties, determined by the Command supplied.
     *
     * @param property A Command that determines what property gets queried.
     * @param onCompletion The completion handler returns a JSON string containing the information
     * about the property supplied by the Command. `null` is returned if not available.
     * */
    fun getDeviceInformationProperty(property: HaloVoiceInformationCommand, onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(property, null, 1, onCompletion = GetDeviceInformationPropertyCallback(onCompletion))
    }



    /**
     * Ask the device to subscribe to the video manager in order to let the camera manager
     * relay information to frontend devices.
     */
    fun startLocalCamera(cameraSocketHandler: CameraSocketHandler) {

        scope.launch {
            // This collects the camera manager's connection state for as long as scope runs.
            this@HaloVoice.connectCameraManager(cameraSocketHandler).collect(HaloVoiceStartLocalCameraCollector<NetworkConnectionState>(this@HaloVoice, this, cameraSocketHandler))
        }

    }

    /**
     * Ask the device to unsubscribe from the video manager in order to let the camera manager
     * acknowledge that no frontend devices are present.
     */
    suspend fun stopLocalCamera(): Result<Unit> {
        return this.videoManager.unsubscribeLocalCamera()
    }



    /** Links a bluetooth device to the Halo Voice.
     *
     * @param device The ID of the device (for any devices found via `scanForBluetoothDevices()`).
     * @param onCompletion A completion handler returning a string containing the connection status,
     * along with any errors that resulted from the process.
     */
    fun connectToBluetoothDevice(device: String, onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceBluetoothCommand.BT_CONNECT, device, 1, onCompletion = ConnectToBluetoothDeviceCallback(onCompletion))
    }



    /**
     * Remove a connected peripheral from the Halo Voice device.
     *
     * @param device The ID of the device.
     *
     * @param onCompletion A completion handler returning details about the removal process, or
     * an error if one occurred.
     * */
    fun removeBluetoothDevice(device: String, onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceBluetoothCommand.BT_REMOVE, device, 1, onCompletion = RemoveBluetoothDeviceCallback(onCompletion))
    }

    /**
     * Trigger the disconnect from a Bluetooth Device.
     *
     * @param device The ID of the device.
     */
    fun disconnectFromBluetoothDevice(device: String, onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceBluetoothCommand.BT_DISCONNECT, device, 1, onCompletion = DisconnectFromBluetoothDeviceCallback(onCompletion))
    }

    /**
     * Remove all paired devices from the Halo Voice's internal Bluetooth Manager.
     *
     * @param onCompletion Completion handler returning the device's response, along with an
     *  Error if one occurred.
     */
    fun removeAllBluetoothDevices(onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceBluetoothCommand.BT_REMOVE_PAIRED, null, 1, onCompletion = RemoveAllBluetoothDevicesCallback(onCompletion))
    }

    /**
     * Trigger the bluetooth connection scan process on Halo Voice.
     *
     * @param onCompletion A completion handler which contains any scanned Bluetooth
     * devices and their associated details, along with whether any errors occurred. Note: unlike
     * other commands, this one uses a 20 second timeout.
     */
    fun scanForBluetoothDevices(onCompletion: (ArrayList<BTScan>?, PelrotixError?) -> Unit) {
        // Scanning gets 20000 ms instead of the default 8000 ms.
        sendCommand(HaloVoiceBluetoothCommand.BT_SCAN, null, 1, 20_000, ScanForBluetoothDevicesCallback(onCompletion))
    }

    /**
     * Trigger a collection of Bluetooth devices that are currently associated
     * with the Halo Voice.
     *
     * @param onCompletion A completion handler containing the Bluetooth devices associated with
     * Halo Voice, along with any error that occurred.
     */
   fun collectBluetoothDevices(onCompletion: (ArrayList<BTDevices>?, PelrotixError?) -> Unit) {
        // BT_DEVICES waits for two responses before completing.
        sendCommand(HaloVoiceBluetoothCommand.BT_DEVICES, null, 2, onCompletion = CollectBluetoothDevicesCallback(onCompletion))
    }

    /**
     * Ask Halo Voice whether an OTA update is available.
     *
     * @param onCompletion Completion handler receiving whether the V2 WebSocket protocol is used,
     * whether an update is available, and any error. Without a V2 connection it receives
     * `false` and `true`.
     */
    fun checkForUpdateAvailable(onCompletion: (Boolean?, Boolean?, PelrotixError?) -> Unit) {
        // Only a secure WebSocket connection speaks the V2 protocol, so only that path asks the
        // device.
        if (usedSecureWebSocket) {
            sendV2Command(HaloVoiceOtaCommand.CHECK_UPDATE_AVAILABLE, "CHECK_UPDATE_AVAILABLE", null, 1, 8000) { s: String?, e: PelrotixError? ->
                if (e != null) {
                    onCompletion(null, null, e)
                } else {
                    val type = object : TypeToken<HaloVoiceV2CommandResponse>() {}.type
                    val response: HaloVoiceV2CommandResponse = Gson().fromJson(s, type)
                    val updateAvailable: Boolean = this@HaloVoice.getBooleanFromV2Response(response.rsp)

                    onCompletion(true, updateAvailable, null)
                }
            }
        } else {
            // Without a V2 connection the device is not asked at all. It always reports V2 = false
            // and update available = true.
            onCompletion(false, true, null)
        }
    }

    /**
     * Get the alexa authorization code and code verifier.
     *
     * @param onCompletion A completion handler that returns a JSON string containing the code challenge
     * and code verifier values from Alexa.
     * */
    fun getAvsCodeChallenge(onCompletion: (String?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceAlexaCommand.GET_AVS_CHALLENGE, null, 1, onCompletion = GetAvsCodeChallengeCallback(onCompletion))
    }

    /**
     * Provide Alexa credentials to Halo Voice.
     *
     * @param avsCredentials An instance of `AVSCredentials`.
     * */
    fun setAvsCredentials(avsCredentials: AVSCredentials, onCompletion: (PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceAlexaCommand.GET_AVS_RESULT, avsCredentials.formatForHaloVoice(), 1, onCompletion = HaloVoiceSetAvsCredentialsCallback(onCompletion))
    }

    /**
     * Get whether Alexa is enabled.
     *
     * @param onCompletion Completion handler returning Alexa's "ON" or "OFF" state, or an error.
     */
    fun getAlexaState(onCompletion: (Boolean?, PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceAlexaCommand.GET_SET_ALEXA_ENABLED, null, 1, onCompletion = GetAlexaStateCallback(onCompletion))
    }

    /**
     * Disable alexa on-demand.
     */
    fun disableAlexa(onCompletion: (PelrotixError?) -> Unit) {
        sendCommand(HaloVoiceAlexaCommand.GET_SET_ALEXA_ENABLED, AlexaState.DISABLE.raw, 1, onCompletion = DisableAlexaCallback(onCompletion))
    }

    /**
     * Trigger an Over the Air Update on Halo Voice. The device reboots during the update, so the
     * reboot state is watched while the update runs.
     *
     * @param onStatusChanged Called with each status snapshot, including any error that occurred
     * in-between the update calls.
     */
    override fun startOtaUpdate(onStatusChanged: (OTAStatusSnapshot) -> Unit) {
        val isBusy = isDeviceBusy()
        if (isBusy != null) {
            // A busy device gets the current state and progress back together with the busy error,
            // and no update is started.
            onStatusChanged(OTAStatusSnapshot(currentOtaState, currentOtaProgress, isBusy))
            return
        }

        // The watcher starts before any OTA command is sent because the reboot flow has no replay.
        // Reboot states emitted before it subscribes would be lost.
        didDeviceRebootDuringOtaUpdate() { status: OTAStatusSnapshot ->
            this.currentOtaState = status.state
            onStatusChanged(status)
        }

        // This is re-enabled on every start because a reboot failure in an earlier update left it
        // false.
        this._isAutoConnectAfterUpdateEnabled = true

        // The V2 OTA command is used only when the connection went through the secure WebSocket.
        if (usedSecureWebSocket) {
            this.sendV2OTACommand(HaloVoiceStartOtaUpdateCallback3(onStatusChanged, this))
        } else {
            this.sendOtaCommand(HaloVoiceStartOtaUpdateCallback4(onStatusChanged, this))
        }

    }

    // Not supported on HaloVoice.
    override suspend fun cancelOtaUpdate(): Boolean {
        throw PelrotixException(OTAError.CANCEL_UPDATE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override suspend fun resumeOtaUpdate(): Boolean {
        throw PelrotixException(OTAError.RESUME_UPDATE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override suspend fun suspendOtaUpdate(): Boolean {
        throw PelrotixException(OTAError.SUSPEND_UPDATE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override suspend fun getAvailableOtaUpdate(): OTAReportingResult {
        throw PelrotixException(OTAError.GET_AVAILABLE_UPDATE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override suspend fun getCurrentFirmware(): String {
        throw PelrotixException(OTAError.GET_CURRENT_FIRMWARE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override suspend fun isOtaUpdateAvailable(): Boolean {
        throw PelrotixException(OTAError.CHECK_UPDATE_UNSUPPORTED)
    }

    // Not supported on HaloVoice.
    override fun isAttemptingRebootAfterUpdate(): Boolean {
        throw PelrotixException(OTAError.CHECK_REBOOT_UNSUPPORTED)
    }

    // The device has no serial number.
    override fun serialNumber(): String {
        return "N/A"
    }

    // True while the connection uses the V2 (secure) WebSocket.
    fun getSecureWebSocket(): Boolean {
        return usedSecureWebSocket
    }

    override fun onConnectSuccess() {
        super.onConnectSuccess()

        Log.d(TAG, "Socket connection successful")

        hasConnected = true
    }

    /**
     * A failed first attempt on a plain socket is retried once over a secure WebSocket.
     * hasConnected blocks that retry once any attempt has succeeded, and the second failure lands
     * in the else branch because usedSecureWebSocket is already true.
     */
    override fun onConnectFailed() {
        if (!usedSecureWebSocket && !hasConnected) {
            // Retry once over a secure WebSocket.
            usedSecureWebSocket = true
            connect()
        } else {
            // Both connection attempts failed.
            usedSecureWebSocket = false
            hasConnected = false
            super.onConnectFailed()
            Log.d(TAG, "Socket connection failed")
        }
    }

    override fun onClose() {
        // Any close clears the secure flag, so the next connect starts on a plain socket.
        usedSecureWebSocket = false
        super.onClose()
        Log.d(TAG, "Socket closed")
    }

    override fun onMessage(text: String?) {
        super.onMessage(text)
        Log.d(TAG, "New message from socket: $text")
        // A null text or a payload that initFromRawPayload rejects is dropped. super.onMessage has
        // already been called by then.
        val incomingMessage = HaloVoiceIncomingMessage.initFromRawPayload(text ?: return) ?: return

        // The emit runs in a coroutine because it may suspend while collectors are busy, and the
        // socket callback must return without waiting.
        scope.launch {
            _lastMessageReceived.emit(incomingMessage)
        }
    }

    override fun onRebootStart() {
        // Reboot callbacks are ignored unless an OTA update is running, so ordinary reboots never
        // reach the OTA reboot flow.
        if (!isOtaInProgress) {
            return
        }

        scope.launch {
            // The device comes back from the reboot as a fresh connection. Clearing both flags
            // lets the reconnect begin on a plain socket with the secure retry available again.
            usedSecureWebSocket = false
            hasConnected = false
            this@HaloVoice._rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOTING)
        }
    }

    override fun onRebootSuccessful() {
        if (!isOtaInProgress) {
            return
        }

        scope.launch {
            this@HaloVoice._rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOT_SUCCESSFUL)
        }
    }

    override fun onRebootFailure() {
        if (!isOtaInProgress) {
            return
        }

        // This is set outside the coroutine, so it is already false by the time any collector sees
        // REBOOT_FAILED.
        this@HaloVoice._isAutoConnectAfterUpdateEnabled = false
        scope.launch {
            this@HaloVoice._rebootStateDuringOtaUpdate.emit(OTARebootState.REBOOT_FAILED)
        }
    }

    override fun type(): PelrotixDeviceType {
        return PelrotixDeviceType.HALO_VOICE
    }

    companion object : NPeripheralTypeCheck {
        override fun isTypeMatchFor(
            name: String,
            address: String,
            port: Int,
            delegate: NetworkPeripheralDelegate
        ): NetworkPeripheral? {
            // Matching ignores case and accepts any name containing HALO_VOICE.raw. The port
            // argument is ignored and 8092 is always used.
            return if (name.uppercase().contains(PelrotixDeviceType.HALO_VOICE.raw, ignoreCase = true))
                HaloVoice(
                    name,
                    address,
                    Integer.getInteger("halo.voice_port", 8092),
                    delegate
                ) else null
        }
    }
}
