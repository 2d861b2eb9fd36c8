/*
 * Keeps the state of a hub home screen and its sensor pages. It picks hubs out of the device
 * manager's discovery stream, connects to the one whose advertised name contains a given
 * identifier, and starts one coroutine per hub property once setup completes. scanForHubs fills
 * discoveredDevices and connectToHub reads it, so a scan must have delivered hubs before a connect
 * can find one. connectedHub is set only when setup completes, and the config, disconnect and
 * sensor calls skip the hub while it is null. Config reads and writes answer through single-event
 * LiveData, and sensor pages reach the same streams through alias properties and forwarding
 * methods.
 */
package com.pelrotix.halo.domain.device.hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.remote.CachedDataRepository
import app.bluetooth.ConnectionOptions
import app.di4.SettingsProvider
import ble.ConnectionState
import ble.OBAdvertisementData
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.haloHub.enums.CellularCarrierPriority
import com.pelrotix.WDAL.devices.haloHub.enums.CloudStatus
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.GPSLockState
import com.pelrotix.WDAL.devices.haloHub.enums.InternetSource
import com.pelrotix.WDAL.devices.haloHub.enums.InternetStatus
import com.pelrotix.WDAL.devices.haloHub.enums.PowerMode
import com.pelrotix.WDAL.devices.haloHub.enums.PowerSource
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import app.notifications.OnceValue
import app.hub.home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData

/**
 * Every background coroutine here runs in viewModelScope on dispatchers.assets, so all of them are
 * cancelled when the view model is cleared.
 */
class HubHomeViewModel(
    val repository: CachedDataRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
) : ViewModel() {

    /**
     * A disconnect clears connectedHub, posts null and ends the connect coroutine only while this
     * is true. Otherwise a disconnect only updates currentConnectionState and connectionState.
     */
    var reconnectOnDisconnect = false
    val identifierEvent: SingleEventLiveData<String?> = SingleEventLiveData()
    val setupEvent: SingleEventLiveData<Boolean?> = SingleEventLiveData()
    /**
     * Set when a connection reaches setupCompleted and cleared on a disconnect while
     * reconnectOnDisconnect is true; config reads and writes go to this hub.
     */
    var connectedHub: HaloHub? = null
    /**
     * Receives the hub-only list from the first discovery emission that holds a hub, wrapped in
     * OnceValue.
     */
    val discoveredHubs: MutableLiveData<OnceValue<List<PelrotixDevice>>> = MutableLiveData<OnceValue<List<PelrotixDevice>>>()
    val hubIdentifiers: MutableLiveData<OnceValue<List<String>>> = MutableLiveData<OnceValue<List<String>>>()
    val bluetoothDataEvent: SingleEventLiveData<BluetoothData?> = SingleEventLiveData()
    /**
     * Receives the error of a config read whose status is not NO_ERROR; errors and readConfigError
     * expose this same object.
     */
    val taskErrorEvent: SingleEventLiveData<TaskStatusError?> = SingleEventLiveData()
    /**
     * Receives the status of every config write, NO_ERROR included; writeConfigError passes on
     * only real errors.
     */
    val sensorConfigErrorEvent: SingleEventLiveData<TaskStatusError?> = SingleEventLiveData()
    /**
     * Receives the config list of a read that ended with NO_ERROR.
     */
    val sensorConfigs: SingleEventLiveData<List<BluetoothConfig?>?> = SingleEventLiveData()
    val connectionReport: MutableLiveData<OnceValue<ConnectionReportingBLEResult>> =
        MutableLiveData<OnceValue<ConnectionReportingBLEResult>>()
    /**
     * Gets every state the connect callback reports; setupCompleted is posted to it twice, once in
     * its branch and once after the when.
     */
    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData<ConnectionState>()
    /**
     * Holds the hub after setup, or null after a disconnect handled under reconnectOnDisconnect.
     */
    val connectedHubResult: MutableLiveData<OnceValue<HaloHub?>?> = MutableLiveData<OnceValue<HaloHub?>?>()
    /**
     * Posted with setupCompleted by connectToHub, or by checkSetupStatus when the connected hub
     * already matches; setupResult exposes it.
     */
    val setupStateResult: MutableLiveData<OnceValue<ConnectionState?>?> = MutableLiveData<OnceValue<ConnectionState?>?>()
    val alreadyAddedEvent: SingleEventLiveData<Boolean?> = SingleEventLiveData()

    init {
        // Instance is not retained.
        MutableLiveData<Any?>()
    }

    val internetSource: MutableLiveData<InternetSource> = MutableLiveData<InternetSource>()
    val internetStatus: MutableLiveData<InternetStatus?> = MutableLiveData<InternetStatus?>()
    val cloudStatus: MutableLiveData<CloudStatus> = MutableLiveData<CloudStatus>()
    val hubLabel: MutableLiveData<String> = MutableLiveData<String>()
    val uptimeSeconds: MutableLiveData<Long> = MutableLiveData<Long>()
    val dataUsage: MutableLiveData<Long> = MutableLiveData<Long>()
    val carrierPriority: MutableLiveData<CellularCarrierPriority> = MutableLiveData<CellularCarrierPriority>()
    val gpsLockState: MutableLiveData<GPSLockState> = MutableLiveData<GPSLockState>()
    val location: MutableLiveData<Pair<Double?, Double?>?> = MutableLiveData<Pair<Double?, Double?>?>()
    val usageCounters: MutableLiveData<Pair<Long?, Long?>?> = MutableLiveData<Pair<Long?, Long?>?>()
    val signalLevel: MutableLiveData<Int> = MutableLiveData<Int>()
    val powerSource: MutableLiveData<PowerSource> = MutableLiveData<PowerSource>()
    val batteryTime: MutableLiveData<Long> = MutableLiveData<Long>()
    val powerMode: MutableLiveData<PowerMode> = MutableLiveData<PowerMode>()
    val statusMessage: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Replaced by scanForHubs with hubs only, since connectToHub casts every entry to a hub type
     * and any other device here would throw ClassCastException.
     */
    var discoveredDevices: MutableList<PelrotixDevice> = ArrayList()
    /**
     * forgetSensor removes one matching identifier; ArrayList.remove drops only the first
     * occurrence of a duplicate.
     */
    val pendingDevices = ArrayList<String>()
    /**
     * Starts as disconnected and takes each callback state before that state is handled.
     */
    var currentConnectionState: ConnectionState = ConnectionState.disconnected

    init {
        // Results below are not retained.
        viewModelScope
        // Construction requires the store to return a selected property id; the !! throws a
        // NullPointerException when it is null.
        preferencesStorage.getSelectedPropertyId()!!
    }

    /**
     * The match is case-sensitive: an identifier "ab" does not match an advertised name that holds
     * "AB". A matching connected hub ends the check with setupCompleted; any other case starts a
     * hub search.
     */
    fun checkSetupStatus(identifier: String) {
        if ((connectedHub?.latestAdvData?.value as OBAdvertisementData?)
                ?.deviceName?.contains(identifier, false) == true
        ) {
            if ((connectedHub!!.latestAdvData.value as OBAdvertisementData?)
                    ?.deviceName?.contains(identifier, false) == true
            ) {
                setupStateResult.postValue(
                    OnceValue<ConnectionState?>(
                        ConnectionState.setupCompleted
                    )
                )
            }
            return
        }

        if ((connectedHub?.latestAdvData?.value as OBAdvertisementData?)
                ?.deviceName?.contains(identifier, false) == true
        ) {
            alreadyAddedEvent.postValue(true)
            return
        }

        // The search runs on dispatchers.assets and gets the new coroutine as its scope, together
        // with this view model.
        viewModelScope.launch(dispatchers.assets) {
            scanForHub(this, this@HubHomeViewModel, identifier)
        }
    }

    /** Connects to the hub and loads it, as the permission-result callback asks once access is granted. */
    fun loadDevice(identifier: String) = connectToHub(identifier)

    /**
     * Picks the first discovered device whose advertised name contains identifier, ignoring case,
     * unlike the case-sensitive checks in checkSetupStatus and disconnectHub. Devices with no
     * advertisement or no name are skipped. With names "Hub-A1" and "Hub-B2", identifier "b2"
     * selects the second. When nothing matches, haloHub stays null and the launched coroutine does
     * nothing.
     */
    fun connectToHub(identifier: String) {
        var device: HaloHub? = null
        for (dev: PelrotixDevice in this.discoveredDevices) {
            val haloHub: HaloHub = dev as HaloHub
            val advData = haloHub.latestAdvData.value as OBAdvertisementData? ?: continue
            if (advData.deviceName == null ||
                !advData.deviceName!!.contains(identifier, true)
            ) {
                continue
            }
            device = haloHub
            break
        }

        val haloHub: HaloHub? = device
        viewModelScope.launch(dispatchers.assets) {
            // Each reported state is logged and stored, handled by the when, and then posted to
            // connectionState.
            haloHub?.connect(ConnectionOptions(5, 3, 185)) { cur: ConnectionState ->
                Logger2.instance.log("ConnectionState: " + cur)
                currentConnectionState = cur
                when (cur) {
                    // Setup completion records the hub, posts it, and starts one coroutine for
                    // each property sync or collector.
                    ConnectionState.setupCompleted -> {
                        connectedHub = haloHub
                        connectedHubResult.postValue(
                            OnceValue<HaloHub?>(
                                haloHub
                            )
                        )
                        connectionState.postValue(ConnectionState.setupCompleted)
                        setupStateResult.postValue(
                            OnceValue<ConnectionState?>(
                                ConnectionState.setupCompleted
                            )
                        )
                        viewModelScope.launch(dispatchers.assets) {
                            observeConnectionState(this, this@HubHomeViewModel)
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            FirmwareRevisionCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            powerModeSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            internetSourceSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            internetStatusSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            cloudStatusSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            cellularCarrierSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            cellularCarrierPrioritySync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            cellularTowerIdSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            cellularSignalStrengthSync()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            GpsLockStateCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            GpsCoordinatesCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            GpsReportingIntervalCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            PowerSourceCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            PowerSourceVoltageCollector(this@HubHomeViewModel).collect()
                        }
                        viewModelScope.launch(dispatchers.assets) {
                            InternalBatteryLevelCollector(this@HubHomeViewModel).collect()
                        }
                        // This collector alone has no dispatcher argument, so it runs on
                        // viewModelScope's main dispatcher.
                        viewModelScope.launch {
                            SensorAdvertisingDataCollector(this@HubHomeViewModel).collect()
                        }
                        // Ends the connecting coroutine only, not the view model scope
                        this@launch.cancel()
                    }

                    // A disconnect while reconnectOnDisconnect is false falls through to the
                    // connectionState post alone.
                    ConnectionState.disconnected -> if (reconnectOnDisconnect) {
                        connectedHub = null
                        connectedHubResult.postValue(
                            OnceValue<HaloHub?>(
                                null
                            )
                        )
                        this@launch.cancel()
                    }

                    else -> {}
                }
                connectionState.postValue(cur)
            }
        }
    }

    /**
     * Disconnects only when the connected hub's advertised name contains identifier, with case
     * compared; any other identifier leaves the connection alone.
     */
    fun disconnectHub(identifier: String) {
        if ((connectedHub?.latestAdvData?.value as OBAdvertisementData?)
                ?.deviceName?.contains(identifier, false) == true
        ) {
            if (connectedHub != null) {
                connectedHub!!.disconnect()
            }
        }
    }

    /**
     * The optional wait adds 5000 ms before the read. With no connected hub the coroutine ends
     * without posting any event.
     */
    fun queryHubConfig(macAddress: String, configs: List<ConfigId>, useDelay: Boolean) {
        viewModelScope.launch(dispatchers.assets) {
            if (useDelay) {
                delay(5000)
            }
            connectedHub?.querySensorConfig(
                macAddress,
                configs
            ) { result ->
                Logger2.instance.log("Status: " + result.first + ", Result: " + result.second)
                // result.first must be a TaskStatusUpdate, or the cast throws ClassCastException.
                if ((result.first as TaskStatusUpdate).error == TaskStatusError.NO_ERROR) {
                    sensorConfigs.postValue(result.second)
                } else {
                    taskErrorEvent.postValue(
                        (result.first as TaskStatusUpdate).error
                    )
                }
                // Ends the launching coroutine after the first answer, so one call yields at most
                // one event.
                this.cancel()
            }
        }
    }

    /**
     * Collects the discovery stream until an emission holds a hub. From [sensor, hubA, hubB],
     * discoveredDevices becomes [hubA, hubB] and the same two are posted.
     */
    fun scanForHubs() {
        viewModelScope.launch(dispatchers.assets) {
            Logger2.instance.log("Searching for hub devices")
            val discoveredDevices = PelrotixDeviceManager.discoveredPelrotixDevices
            // Emissions without a hub are ignored, and collection keeps waiting for the next one.
            discoveredDevices.collect { devices: List<PelrotixDevice> ->
                if (devices.any { it.type() == PelrotixDeviceType.HALO_HUB }) {
                    val hubDevices: MutableList<PelrotixDevice> = ArrayList<PelrotixDevice>()
                    for (device: PelrotixDevice in devices) {
                        if (device.type() == PelrotixDeviceType.HALO_HUB) {
                            hubDevices.add(device)
                        }
                    }
                    this@HubHomeViewModel.discoveredDevices =
                        hubDevices.toMutableList()
                    discoveredHubs.postValue(
                        OnceValue<List<PelrotixDevice>>(hubDevices)
                    )
                    // Stops collecting after the first emission that holds a hub.
                    this.cancel()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread with no coroutine; nothing is posted when no hub is connected.
     */
    fun updateSensorConfig(macAddress: String, configs: List<Pair<ConfigId, Int>>) {
        connectedHub?.changeSensorConfig(
            macAddress,
            configs
        ) { result ->
            Logger2.instance.log("Status: " + result.first + ", Result: " + result.second)
            sensorConfigErrorEvent.postValue(
                (result.first as TaskStatusUpdate).error
            )
        }
    }

    /** A sensor page's view of its hub: online, offline, or not set up. */
    enum class SetupStatus { ONLINE, OFFLINE, NOT_SET_UP }

    /** The latest reading of each Bluetooth sensor the connected hub advertises. */
    val allDevices = MutableLiveData<List<BluetoothData>>()

    /**
     * Holds the collection started by getSensors, so a later call can cancel it before starting a
     * new one.
     */
    private var sensorsJob: kotlinx.coroutines.Job? = null

    /** Follows the connected hub's sensor advertisements into [allDevices], one entry a sensor; a new call replaces the last. */
    fun getSensors() {
        val hub = connectedHub ?: return
        sensorsJob?.cancel()
        sensorsJob = viewModelScope.launch(dispatchers.assets) {
            hub.sensorAdvertisingData.collect { data ->
                data?.let { reading ->
                    withContext(Dispatchers.Main) {
                        // The old entry with the same sensor ID is dropped and the new reading is
                        // appended: [A(id1), B(id2)] plus a reading for id1 gives [B, A']. The
                        // write runs on the main thread because setting LiveData.value requires
                        // it.
                        allDevices.value = allDevices.value.orEmpty().filter { it.sensorDeviceID != reading.sensorDeviceID } + reading
                    }
                }
            }
        }
    }

    /**
     * requestHubConfigs, readConfigs, requestConfigs and fetchConfigs all forward their arguments
     * unchanged to queryHubConfig.
     */
    fun requestHubConfigs(macAddress: String, configs: List<ConfigId>, useDelay: Boolean) =
        queryHubConfig(macAddress, configs, useDelay)

    // The hub's streams under the names the door and motion sensor pages observe them by.
    val devices get() = allDevices
    val setupResult get() = setupStateResult
    val commandResult get() = sensorConfigErrorEvent
    val sensorData get() = bluetoothDataEvent
    val errors get() = taskErrorEvent

    fun readConfigs(macAddress: String, configs: List<ConfigId>, useDelay: Boolean) = queryHubConfig(macAddress, configs, useDelay)

    fun requestConfigs(macAddress: String, configs: List<ConfigId>, useDelay: Boolean) = queryHubConfig(macAddress, configs, useDelay)

    /**
     * Forwards to the List overload of updateSensorConfig, with values already converted to Int.
     */
    fun writeConfigs(macAddress: String, configs: List<Pair<ConfigId, Int>>) = updateSensorConfig(macAddress, configs)

    fun fetchConfigs(macAddress: String, configs: List<ConfigId>, useDelay: Boolean) = queryHubConfig(macAddress, configs, useDelay)

    /** A failed read of a sensor's settings, under the name the motion sensor page observes. */
    val readConfigError get() = taskErrorEvent

    /** A settings write the hub refused (NO_ERROR answers are not errors). */
    val writeConfigError = androidx.lifecycle.MediatorLiveData<TaskStatusError>().apply {
        // A null or NO_ERROR status is ignored, and BUSY-like errors pass through. As a
        // MediatorLiveData, this sees sensorConfigErrorEvent only while it has an active observer.
        addSource(sensorConfigErrorEvent) { error -> if (error != null && error != TaskStatusError.NO_ERROR) value = error }
    }

    /** A sensor reading the hub passed on: the page's first answer after a connection. */
    val motionLatched get() = bluetoothDataEvent

    /** Set when a sensor was forgotten by forgetSensor. */
    val forgetSensorResult = SingleEventLiveData<Boolean>()

    /** Whether a sensor page waits for the hub. */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Must be called on the main thread because it sets LiveData.value directly.
     */
    fun hideLoading() {
        isLoading.value = false
    }

    /** Reads the settings of the sensor [macAddress] through the connected hub. */
    fun connectToBluetooth(macAddress: String) {
        // isLoading stays true until hideLoading is called; queryHubConfig never clears it, even
        // when no hub is connected. The four settings are read in one request with no delay.
        isLoading.value = true
        queryHubConfig(macAddress, listOf(ConfigId.StatusLED, ConfigId.DorteToEventAction, ConfigId.PirSensitivity, ConfigId.Alarm), false)
    }

    /** Stops following the sensor [sensorIdentifier] of the hub [parentIdentifier]: its readings are dropped. */
    fun forgetSensor(parentIdentifier: String, sensorIdentifier: String) {
        // Changes only local state and sends nothing to the hub; parentIdentifier is used only in
        // the log line. It must run on the main thread because it sets LiveData values.
        Logger2.log("Forget $sensorIdentifier on $parentIdentifier")
        pendingDevices.remove(sensorIdentifier)
        allDevices.value = allDevices.value.orEmpty().filter { it.sensorDeviceID != sensorIdentifier }
        forgetSensorResult.value = true
    }

    /** A settings write in the form the sensor pages build it: any number values, in any collection. */
    @JvmName("updateSensorConfigOf")
    fun updateSensorConfig(macAddress: String, configs: Collection<Pair<ConfigId, Any>>) =
        updateSensorConfig(macAddress, configs.map { (id, value) -> id to (value as Number).toInt() })
    // The search and connect requests under the names the device-connect screen uses.
    fun startScan() = scanForHubs()
    fun searchForHubs() = scanForHubs()
    fun connectDevice(identifier: String) = connectToHub(identifier)
}
