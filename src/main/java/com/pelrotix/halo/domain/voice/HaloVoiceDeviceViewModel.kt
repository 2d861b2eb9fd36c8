package com.pelrotix.halo.domain.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import api.dto.PropertyPatchNicknameEntity
import app.di4.SettingsProvider
import app.model3.Registration
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.spaces.SpacesViewModel
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import com.pelrotix.WDAL.devices.haloVoice.CameraSocketHandler
import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceInformationCommand
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import voice.CameraSocketListener
import voice.CollectBluetoothLambda
import voice.ConnectionCheckLambda
import voice.ConnectionStateObserver
import voice.DeviceInfoLoader
import voice.RemoveChildDeviceTask
import voice.SettingsSubmitTask
import voice.GetAlexaStateLambda
import voice.address
import voice.connected

class HaloVoiceDeviceViewModel (
    val apiClient: CachedDataRepository,
    val dispatchers: SettingsProvider,
    preferencesStorage: PreferenceStore,
    ): ViewModel() {

    var connectedVoice: HaloVoice? = null
    var isConnecting = false
    val preferences = preferencesStorage
    var hasPendingRequest = false
    val IdentifierUpdate = SingleEventLiveData<String>()
    val renameResult = SingleEventLiveData<Boolean>()
    val foundDevices = SingleEventLiveData<List<PelrotixDevice>>()

    val bluetoothScanResults = MutableLiveData<OnceValue<List<BTScan>>>()
    val bluetoothConnectResult = MutableLiveData<OnceValue<Boolean>>()
    val voiceConnected = MutableLiveData<OnceValue<Boolean>>()
    val connectedVoiceLiveData = MutableLiveData<HaloVoice>()
    val cameraFlags = SingleEventLiveData<Pair<Boolean, Boolean>>()
    var startCameraWithDelay = false
    val connectedStatus: MutableLiveData<OnceValue<Boolean>> = MutableLiveData<OnceValue<Boolean>>()
    var discoveredDevices = mutableListOf<PelrotixDevice>()
    val alexaRevision = MutableLiveData<String>()
    val osVersion = MutableLiveData<String>()
    val globalVariant = MutableLiveData<String>()
    val intentHandlerFork = MutableLiveData<String>()
    val intentHandlerRevision = MutableLiveData<String>()
    val masterVersion = MutableLiveData<String>()
    val mediaPlayerVersion = MutableLiveData<String>()
    val mqttClientVersion = MutableLiveData<String>()
    val supervisorVersion = MutableLiveData<String>()
    val textToSpeechFork = MutableLiveData<String>()
    val textToSpeechVersion = MutableLiveData<String>()
    val wakeWordFork = MutableLiveData<String>()
    val wakeWordRevision = MutableLiveData<String>()
    val webVersion = MutableLiveData<String>()
    val deviceAlreadyConnected = SingleEventLiveData<Boolean>()
    var connectionState = NetworkConnectionState.DISCONNECTED


    fun updateConnectionStatus() {
        if (connectedVoice == null) connectedStatus.value = OnceValue(false) else connectedStatus.value = OnceValue(true)
    }

    /** The companion's formatMacAddress, for the voice tasks that hold the view model. */
    fun formatMacAddress(macSerial: String) = Companion.formatMacAddress(macSerial)

    /** True from startCamera until the local camera is stopped; socket events count only then. */
    var cameraActive = false

    /** The camera screen's name for [cameraActive]. */
    var isLocalCameraActive: Boolean
        get() = cameraActive
        set(value) {
            cameraActive = value
        }

    /** The camera screen shows the local stream: the camera counts as active from now on. */
    fun notifyLocalCameraStarted() {
        Logger2.logger.log("Local camera streaming")
        cameraActive = true
    }

    /** The camera screen closed its stream: the voice stops its local camera. */
    suspend fun notifyLocalCameraStopped() {
        cameraActive = false
        connectedVoice?.stopLocalCamera()
    }

    /** Subscribes to the voice's local camera again; its stream address comes back as before. */
    fun reconnect() = startCamera()

    /** Saves [name] as the nickname of the registration [registrationId]; renameResult reports it. */
    fun changeName(registrationId: String, name: String) = renameDevice(registrationId, name)

    companion object {
        // Turns a 12-character serial into a colon-separated MAC address
        fun formatMacAddress(macSerial: String): String {
            // Expects at least 12 characters and throws otherwise; characters past the twelfth are
            // dropped. For example, "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
            val arr = macSerial.toCharArray()
            return "${arr[0]}${arr[1]}:${arr[2]}${arr[3]}:${arr[4]}${arr[5]}:${arr[6]}${arr[7]}:${arr[8]}${arr[9]}:${arr[10]}${arr[11]}"
        }

        /**
         * Copies one device information reply into its matching LiveData. Commands not listed here
         * are only logged.
         */
        fun dispatchInformation(vm: HaloVoiceDeviceViewModel, command: HaloVoiceInformationCommand, message: String?) {
            Logger2.logger.log("Command: $command, Message: $message")
            when(command){
                HaloVoiceInformationCommand.ALEXA_REVISION -> vm.alexaRevision.postValue(message)
                HaloVoiceInformationCommand.CURRENT_OS_VERSION -> vm.osVersion.postValue(message)
                HaloVoiceInformationCommand.GLOBAL_VARIANT -> vm.globalVariant.postValue(message)
                HaloVoiceInformationCommand.INTENT_HANDLER_FORK -> vm.intentHandlerFork.postValue(message)
                HaloVoiceInformationCommand.INTENT_HANDLER_REVISION -> vm.intentHandlerRevision.postValue(message)
                HaloVoiceInformationCommand.MASTER_VERSION -> vm.masterVersion.postValue(message)
                HaloVoiceInformationCommand.MEDIA_PLAYER_VERSION -> vm.mediaPlayerVersion.postValue(message)
                HaloVoiceInformationCommand.MQTT_CLIENT_VERSION -> vm.mqttClientVersion.postValue(message)
                HaloVoiceInformationCommand.SUPERVISOR_VERSION -> vm.supervisorVersion.postValue(message)
                HaloVoiceInformationCommand.TEXT_TO_SPEECH_FORK -> vm.textToSpeechFork.postValue(message)
                HaloVoiceInformationCommand.TEXT_TO_SPEECH_VERSION -> vm.textToSpeechVersion.postValue(message)
                HaloVoiceInformationCommand.WAKE_WORD_FORK -> vm.wakeWordFork.postValue(message)
                HaloVoiceInformationCommand.WAKE_WORD_REVISION -> vm.wakeWordRevision.postValue(message)
                HaloVoiceInformationCommand.WEB_VERSION -> vm.webVersion.postValue(message)
                else -> {}
            }
        }
    }


    /**
     * Starts a scan and connect only when nothing is connected or the connected device's name does
     * not contain identifier.
     */
    fun connectIfNeeded(identifier: String) {
        val voice = connectedVoice
        if (voice == null || voice.name.contains(identifier, false).not()) {
            scanAndConnect(identifier)
        } else return
    }

    /** Connects to the Halo Voice whose name holds [identifier] (the QR pairing's connect). */
    fun connectDevice(identifier: String) = connectIfNeeded(identifier)

    /** Has the connected Halo Voice connect the Bluetooth device of [identifier], rescanning first when asked. */
    fun connect(identifier: String, rescan: Boolean) = connectBluetooth(identifier, rescan)

    fun checkDeviceConnected(identifier: String) {
        val name = connectedVoice?.name
        // True only when a device is connected and its name contains identifier.
        val match = if (name == null || name.contains(identifier, false).not()) false else true
        deviceMatchResult.value = OnceValue(match)
    }

    val deviceMatchResult = MutableLiveData<OnceValue<Boolean>>()

    fun connectBluetooth(identifier: String, rescan: Boolean) {
        val macAddress = formatMacAddress(identifier)
        viewModelScope.launch(dispatchers.io()) {
            Logger2.logger.log("Mac Address: $macAddress")
            if (rescan) {
                connectedVoice?.scanForBluetoothDevices { response, error -> }
                // Waits 2 s for the rescan and 5 s for the connect before reading the device list.
                delay(2000)
            }

            connectedVoice?.connectToBluetoothDevice(macAddress) { response, error -> }
            delay(5000)
            // Only the first successful response is reported
            var responseFlag = true
            // Success is judged only from this device list, not from the scan or connect callbacks
            // above, which are ignored. The address comparison is exact, so the list must use the
            // same colon format and letter case as macAddress.
            connectedVoice?.collectBluetoothDevices { response, error ->
                Logger2.logger.log("Response for connectToHaloFob")
                if (error != null) {
                    Logger2.logger.log("Error occurred for BT_DEVICES: ${error.message}")
                } else {
                    // Only the first callback without an error sets the result, and later ones are
                    // ignored. Errors leave the flag set, so a later response can still report.
                    if (responseFlag) {
                        responseFlag = false
                        if (response != null && response.isNotEmpty()) {
                            var deviceFound = false
                            response.forEach { device ->
                                if (device.address == macAddress) {
                                    bluetoothConnectResult.postValue(OnceValue(device.connected))
                                    deviceFound = true
                                }
                            }
                            // If the list has entries but none match macAddress, the result is
                            // false, the same as for an empty or null list.
                            if (!deviceFound) {
                                bluetoothConnectResult.postValue(OnceValue(false))
                            }

                        } else {
                            bluetoothConnectResult.postValue(OnceValue(false))
                        }
                    }
                }
            }
        }
    }


    fun connectToDiscoveredVoice(haloVoiceIdentifier: String) {
        // The cast in find relies on discoveredDevices holding only HaloVoice instances, which is
        // what scanAndConnect adds. The first matching entry wins, even after several matches were
        // added.
        val device = discoveredDevices.find { (it as HaloVoice).name.contains(haloVoiceIdentifier, false) } as? HaloVoice

        viewModelScope.launch(dispatchers.io()) {
            try {
                delay(1500)

                val networkConnectionStateFlow = device?.connect()
                // With no matching device, or no state flow from connect, the connection check
                // runs instead of a connection attempt.
                if (device == null || networkConnectionStateFlow == null) {
                    viewModelScope.launch(dispatchers.io(), block = ConnectionCheckLambda(this@HaloVoiceDeviceViewModel))
                    return@launch
                }
                networkConnectionStateFlow.collect { networkConnectionState ->
                    connectionState = networkConnectionState
                    when (networkConnectionState) {
                        NetworkConnectionState.CONNECTED -> {
                            connectedVoice = device
                            connectedVoiceLiveData.postValue(connectedVoice)
                            voiceConnected.postValue(OnceValue(true))
                            // These run in viewModelScope rather than this coroutine, so the
                            // cancel below does not stop them.
                            viewModelScope.launch(dispatchers.io(), block = DeviceInfoLoader(this@HaloVoiceDeviceViewModel))
                            viewModelScope.launch(dispatchers.io(), block = ConnectionStateObserver(this@HaloVoiceDeviceViewModel))

                            // Stop collecting once the connection attempt has settled
                            this.cancel()
                        }
                        NetworkConnectionState.DISCONNECTED, NetworkConnectionState.CONNECTION_FAILED -> {
                            voiceConnected.postValue(OnceValue(false))
                            // Placeholder shown while no device is connected.
                            osVersion.postValue("--")

                            connectedVoice = null

                            // Ending the coroutine also ends collect, so at most one CONNECTED or
                            // DISCONNECTED/CONNECTION_FAILED state is acted on per attempt.
                            this.cancel()
                        }
                        else -> {}
                    }
                }
            } catch (ex: PelrotixException) {
                // Only PelrotixException is caught. Anything else thrown here is not reported
                // through voiceConnected.
                voiceConnected.postValue(OnceValue(false))
            }
        }
    }

    fun disconnectVoice(identifier: String) {
        val voice = connectedVoice
        // Does nothing unless the connected device's name contains identifier. A PelrotixException
        // from disconnect is swallowed.
        if (voice == null || voice.name.contains(identifier, false).not()) return

        try {
            connectedVoice?.disconnect()
        } catch (ex: PelrotixException) {}
    }

    fun loadVersionInformation() {
        viewModelScope.launch(dispatchers.io(), block = GetAlexaStateLambda(this))
    }


    val apiResult = MutableLiveData<Resource<Registration?>>()
    val boolApiResult = MutableLiveData<OnceValue<Resource<Boolean>>>()
    val stringApiResult = MutableLiveData<OnceValue<Resource<String>>>()
    val deleteResult = MutableLiveData<OnceValue<Resource<Unit>>>()
    val saveResult = MutableLiveData<OnceValue<Resource<Unit>>>()
    val macAddressResult = MutableLiveData<OnceValue<String>>()
    val pairingResult = MutableLiveData<OnceValue<Boolean>>()
    val restartResult = MutableLiveData<OnceValue<Boolean>>()
    val networkScanResult = MutableLiveData<OnceValue<Boolean>>()
    val bluetoothDevicesResult = MutableLiveData<OnceValue<BTDevices>>()
    val cameraStateResult = MutableLiveData<OnceValue<Boolean>>()

    fun renameDevice(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.io()) {
            // Throws if no property is selected. Only a 200 response counts as a successful
            // rename.
            val propertyId = preferences.getSelectedPropertyId()!!
            val response = apiClient.fetchProfile(propertyId, registrationId, PropertyPatchNicknameEntity(nickname))
            if (response.responseCode == 200) {
                renameResult.postValue(true)
            } else {
                renameResult.postValue(false)

            }
        }
    }

    /**
     * Reports deviceAlreadyConnected when the current device already matches. Otherwise it starts
     * the connection check alongside a network scan.
     */
    fun scanAndConnect(identifier: String) {
        val voice = connectedVoice
        if (voice != null && voice.name.contains(identifier, false)) {
            deviceAlreadyConnected.value = true
        } else {
            viewModelScope.launch(dispatchers.io(), block = ConnectionCheckLambda(this))
            PelrotixDeviceManager.startNetworkScan(
                onScanResult = { foundDevice: PelrotixNetworkDevice ->
                    if (foundDevice is HaloVoice && foundDevice.name.contains(identifier, false)) {
                        // Each matching device found during the scan is appended and starts its
                        // own connection attempt.
                        discoveredDevices.add(foundDevice)
                        connectToDiscoveredVoice(identifier)
                    }
                },
                onCompletion = {})
        }
    }

    /**
     * This runs during construction, so the view model cannot be created while selectedPropertyId
     * is null.
     */
    internal val voiceCommandHandler = SpacesViewModel(apiClient, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)
    private val cameraCallback = CameraSocketListener(this@HaloVoiceDeviceViewModel)

    fun startCamera() {
        Logger2.logger.log("Camera Started")
        cameraActive = true

        // With the flag set, a handler that ignores every event is attached first, and
        // cameraCallback is attached 3 s later on the IO dispatcher. Without the flag,
        // cameraCallback is attached at once on the calling thread.
        if (startCameraWithDelay) {
            viewModelScope.launch(dispatchers.io()) {
                // Start with a no-op handler first, then attach the real one after a pause
                connectedVoice?.startLocalCamera(object : CameraSocketHandler {
                    override fun onSocketConnected() {}
                    override fun onSocketDisconnected(error: Throwable?) {}
                    override fun onCameraSubscribed(mjpegUrl: String) {}
                    override fun onCameraUnsubscribed() {}
                    override fun onCameraAlreadyActive(error: Throwable?) {}
                })
                delay(3000)
                connectedVoice?.startLocalCamera(cameraCallback)
            }
        } else {
            connectedVoice?.startLocalCamera(cameraCallback)
        }
    }

    var firstRun: Boolean = true

    /** True when the last child-device update request succeeded (IdentifierUpdate reads "success"). */
    val identifierUpdate = IdentifierUpdate.map { it == "success" }

    /**
     * The polled child device as the device page shows it: whether it was found, and its fields in
     * declaration order (address, battery, connected, name, RSSI, then its sensor readings).
     */
    val bluetoothReadings = bluetoothDevicesResult.map { once ->
        val device = once.value
        Pair(device != null, device?.let {
            listOf(it.Address, it.Battery, it.Connected, it.Name, it.RSSI, it.Sensors.AccelerometerX,
                it.Sensors.AccelerometerY, it.Sensors.AccelerometerZ, it.Sensors.Button1, it.Sensors.Button2,
                it.Sensors.Button3, it.Sensors.Humidity, it.Sensors.Temperature).map { field -> field.toString() }
        }.orEmpty())
    }

    fun hasPendingRequest(): Boolean = hasPendingRequest

    fun setPendingRequest(pending: Boolean) {
        hasPendingRequest = pending
    }

    /** Renames a child device of the Halo Voice [parentIdentifier] through its registration. */
    fun requestRename(qrCodeIdentifier: String, parentIdentifier: String, deviceIdentifier: String, name: String) {
        Logger2.log("Rename $qrCodeIdentifier $deviceIdentifier of $parentIdentifier")
        renameDevice(deviceIdentifier, name)
    }

    /**
     * Removes the child device from the Halo Voice [parentIdentifier]: connects to the voice if
     * needed, then unpairs the child; cameraStateResult reports whether it is gone.
     */
    fun requestRemoveDevice(qrCodeIdentifier: String, parentIdentifier: String, deviceIdentifier: String) {
        Logger2.log("Remove $qrCodeIdentifier $deviceIdentifier from $parentIdentifier")
        connectIfNeeded(parentIdentifier)
        viewModelScope.launch { RemoveChildDeviceTask(this@HaloVoiceDeviceViewModel, deviceIdentifier).run(this) }
    }

    /** Loads the child's registration with its maker and spaces into apiResult. */
    fun updateSubmitRequest(registrationId: String) {
        viewModelScope.launch { SettingsSubmitTask(this@HaloVoiceDeviceViewModel, registrationId).run() }
    }

    /** With a live connection, checks that the connected voice is the one of [registrationId]. */
    fun doDeviceMatching(connected: Boolean, registrationId: String) {
        if (connected) checkDeviceConnected(registrationId) else deviceMatchResult.value = OnceValue(false)
    }

    /** Whether the child device is being polled (the pending request of the device page). */
    var isPolling: Boolean
        get() = hasPendingRequest
        set(value) { hasPendingRequest = value }

    /** Polls the child device [address] once a second while isPolling; readings arrive on bluetoothDevicesResult. */
    fun getChildDetails(address: String) {
        viewModelScope.launch { voice.ChildDetailsPoller(this@HaloVoiceDeviceViewModel, address).run(this) }
    }

    /** Asks the voice whether the child device [address] is paired and connected (bluetoothConnectResult). */
    suspend fun collectBluetooth(address: String) = kotlinx.coroutines.coroutineScope {
        CollectBluetoothLambda(this@HaloVoiceDeviceViewModel, address)
    }

    /** Reports the child device of [registrationId] to the cloud (IdentifierUpdate). */
    suspend fun updateChildDevices(registrationId: String) = voice.ChildDeviceUpdater(this, registrationId).run()
    // The connect and scan requests under the names the device-connect screen uses.

    /** Connects the Halo Voice's Bluetooth to the device with this identifier (a Halo fob), as [connectBluetooth]. */
    fun connectDevice(identifier: String, rescan: Boolean) = connectBluetooth(identifier, rescan)

    /** Has the connected Halo Voice scan for Halo fobs; the first result goes to bluetoothScanResults. */
    fun scanBluetoothDevices() {
        val firstResult = kotlin.jvm.internal.Ref.BooleanRef()
        firstResult.element = true
        viewModelScope.launch(dispatchers.io()) { voice.bluetoothScanner(this@HaloVoiceDeviceViewModel, firstResult) }
    }
}
