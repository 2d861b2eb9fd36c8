package com.pelrotix.halo.domain.connect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.ApiClient
import app.connect.home.ConnectHomeLoader
import app.connect.home.ConnectionTimeout
import app.billing3.ICCID
import app.connect.home.EditAdminPasswordState
import app.connect.home.IccidCheckCoroutine
import app.connect.home.LoadConnectDataLambda
import app.connect.home.MqttConnectDeviceUIState
import app.connect.home.ObserveConnectionState
import app.connect.home.UpdateUserCoroutine
import app.connect.home.RequestConnectStatusLambda
import app.connect.home.SetupError
import app.device2.SensorRepository
import app.model3.Registration
import app.remote.PathQuery
import app.spaces.SpacesViewModel
import app.util2.Resource
import app.util2.map
import mapper.toRecord
import app.di4.SettingsProvider
import app.mqtt.QualityOfService
import app.mqtt2.MqttHelper
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.subscriptions.TreasuryRepository
import app.util2.ConnectAdmin
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData
import api.dto.PropertyPatchNicknameEntity
import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.WDAL.devices.connect.enums.ConnectBLEConfigureOption
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.WDAL.devices.connect.enums.ConnectMwanMode
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.connect.response.BluetoothResult
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.WDAL.devices.connect.response.SimProviders
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.managers.NetworkDiscoveryMethods
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import device2.DeviceRegister
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import request.RequestBuilder
import subscription.SubscriberType
import subscription.SubscriptionAction
import subscription.SubscriptionPolicy
import app.connect.home.refreshSignal
import app.shadow.state.ConnectShadowCellularDataState
import app.shadow.state.ConnectShadowGlobalDataState
import app.shadow.state.ConnectShadowWifiDataState
import com.pelrotix.halo.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * State and device calls of the ConnecT router screens. Local commands go to the router found on
 * the Wi-Fi network ([connect]) and are authorised with its admin password ([username]); the
 * cloud side goes through MQTT ([mqttHelper]) and the shadow repository ([networkHelper]).
 */
class ConnectHomeViewModel(
    val preferencesStorage: PreferenceStore,
    val repository: CachedDataRepository,
    val simRepository: TreasuryRepository,
    val dispatchers: SettingsProvider,
    val mqttHelper: MqttHelper,
    val cacheDataSource: ApiClient,
    val networkHelper: SensorRepository
) : ViewModel() {

    /** The admin password of the router, sent with every local command. */
    var username = ""
    val adminPassword get() = username
    var currentSerial = ""
    var macAddress = ""
    var connect: Connect? = null
    var connectionState = NetworkConnectionState.DISCONNECTED
    var statusInfo: ConnectStatusInformation? = null
    /** The internet source the router's policy names, as the home screen reads it; null if none. */
    val internetSource: ConnectInternetSource?
        get() = when (statusInfo?.policy) {
            "wan_only", "wlwan_only" -> ConnectInternetSource.WIFI
            "wwan_only" -> ConnectInternetSource.FOUR_GENERATION
            "ewan_only" -> ConnectInternetSource.ETHERNET
            else -> null
        }
    var deviceSerialPending: String? = null
    var isBusy = false
    var isConnectingLocally = false

    val connectLiveData = MutableLiveData<Connect?>()
    val connectionStateFlow = MutableLiveData<NetworkConnectionState>()
    val connectionStateLiveData = MutableLiveData<OnceValue<NetworkConnectionState>>()
    val statusInfoLiveData = MutableLiveData<OnceValue<ConnectStatusInformation>>()
    val networkConfigState = MutableLiveData<Pair<SetupError, String?>>()
    val authRequired = SingleEventLiveData<Boolean>()
    val isConfigured = SingleEventLiveData<Boolean>()
    val isSetupComplete = MutableLiveData<Boolean>()
    val isSaving = MutableLiveData<Boolean>()
    val isApnSaving = SingleEventLiveData<Boolean>()
    val apnSet = SingleEventLiveData<Boolean?>()
    val gpsRateSet = MutableLiveData<Boolean?>()
    val isWritingConfig = MutableLiveData<Boolean>()
    val wifiAndAutoFlags = MutableLiveData<Pair<Boolean, Boolean>>()
    val connectedDevices = MutableLiveData<OnceValue<List<*>>>()
    val bluetoothResultsList = MutableLiveData<List<BluetoothResult>>()
    val simInfoList = MutableLiveData<List<ConnectSimInfo>?>()
    val mwanModeLiveData = MutableLiveData<ConnectMwanMode?>()
    val deviceStatus = MutableLiveData<MqttConnectDeviceUIState>()
    val errorMessage = MutableLiveData<String>()
    val connectionRequested = MutableLiveData<Boolean>()
    val bluetoothData = MutableLiveData<BluetoothData?>()
    val bluetoothConfigs = MutableLiveData<List<BluetoothConfig>>()
    val readConfigError = MutableLiveData<PelrotixException>()
    val writeConfigError = MutableLiveData<PelrotixException>()
    val writeConfigSuccess = MutableLiveData<Boolean>()
    val setupEvent = MutableLiveData<Boolean>()
    /** The settings section a home action chose; ConnectHomeActionHandler opens it. */
    val screenAction = MutableLiveData<ConnectHomeFragment.SettingsSection?>()
    /** The SIM plans of the router, and the data left on the plan of its SIM. */
    val notifications = MutableLiveData<List<ICCID>?>()
    val dataUsage = MutableLiveData<Double?>()
    /** True when the router's firmware predates the one its SIM needs (set from the status). */
    val iccidChecking = MutableLiveData<Boolean>()
    /** Firmware cut-off dates of that check (AZTECH firmware against [startDate], BOTH against [endDate]), from settings. */
    val startDate: LocalDate = LocalDate.parse(preferencesStorage.context.getString(R.string.connect_iccid_cutoff_aztech), DateTimeFormatter.BASIC_ISO_DATE)
    val endDate: LocalDate = LocalDate.parse(preferencesStorage.context.getString(R.string.connect_iccid_cutoff_both), DateTimeFormatter.BASIC_ISO_DATE)
    /** The router's registration; its space is kept in [spacesViewModel]. */
    val deviceDetails = MutableLiveData<Resource<Registration?>?>()
    internal val spacesViewModel = SpacesViewModel(repository, viewModelScope, preferencesStorage.getSelectedPropertyId().orEmpty())

    /** The admin password form; [sensorFlowAlias] is its read-only view for Compose. */
    val sensorFlow = MutableStateFlow(EditAdminPasswordState())
    val sensorFlowAlias = sensorFlow.asStateFlow()

    /** The outcome of the last rename: true when the backend took the new nickname. */
    val renameResult = MutableLiveData<Boolean?>()

    /** Renames the router's registration in the selected RV. */
    fun renameDevice(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.io()) {
            val propertyId = preferencesStorage.getSelectedPropertyId() ?: return@launch
            val response = repository.fetchProfile(propertyId, registrationId, PropertyPatchNicknameEntity(nickname))
            renameResult.postValue(response.responseCode == 200)
        }
    }

    fun handleAction(section: ConnectHomeFragment.SettingsSection) {
        screenAction.value = section
    }

    /** Loads the router's registration with its children, maker and spaces. */
    fun registerDevice(registrationId: String) {
        viewModelScope.launch(dispatchers.io()) {
            val propertyId = preferencesStorage.getSelectedPropertyId() ?: return@launch
            val request = PathQuery().PathSegments().apply {
                appendChildren()
                appendDeviceManufacturer()
                appendSpaces()
            }
            val registration = repository.fetchCommentList(propertyId, registrationId, request)
            registration.data?.let { spacesViewModel.updateSelectedSpace(it) }
            deviceDetails.postValue(registration.map { it?.toRecord() })
        }
    }

    fun loadPlans() {
        viewModelScope.launch(dispatchers.io()) { IccidCheckCoroutine(this@ConnectHomeViewModel).execute() }
    }

    /** Reads the data left on this SIM's plan ([animate]: asked by the router's status rather than the plan list); isSaving stays the software update's. */
    fun checkIccid(iccid: String, animate: Boolean) {
        viewModelScope.launch(dispatchers.io()) {
            val details = simRepository.loadCategories(iccid, true)
            val ok = details.responseCode == 200
            dataUsage.postValue(if (ok) details.data?.planDetails?.dataRemaining else null)
        }
    }

    /** Looks for the router with this serial on the Wi-Fi network, or reloads the one already found. */
    fun connectToDevice(serial: String, password: String?) {
        currentSerial = serial
        password?.let { username = it }
        if (connect?.serialNumber() == serial) {
            startStatusLoad(username)
            return
        }
        connect = null
        // A router found by an earlier search and not connected is reported again.
        PelrotixDeviceManager.refreshNetworkResults()
        PelrotixDeviceManager.startNetworkScan(20000L, NetworkDiscoveryMethods.CONNECT, null, { device ->
            if (device is Connect) {
                viewModelScope.launch { checkConnectStatus(this, device, this@ConnectHomeViewModel, null, serial) }
            }
        }, {})
    }

    /** The admin password the user typed, kept in the router's cloud user config ([startAdminLogin]) once the router takes it. */
    var typedPassword: String? = null

    /** Looks for the router with the admin password the user typed ([connectToDevice]); its status, once read with it, keeps it. */
    fun updateDevice(serial: String, password: String) {
        typedPassword = password
        connectToDevice(serial, password)
    }

    /** Takes this router as the connected one and follows its connection state. */
    fun connectToDevice(device: Connect) {
        connect = device
        connectLiveData.postValue(device)
        device.connect(false)
        // On the main dispatcher: the collector sets LiveData values directly.
        viewModelScope.launch { ObserveConnectionState(this@ConnectHomeViewModel)(this) }
    }

    /** The routers a search found, by serial; the search screen connects the first ([app.devicesearch.ScanResultsHandler]). */
    val scanResults = SingleEventLiveData<Map<com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice, String>>()

    /** Scans for routers: once the admin password is known, the one found is handed to the search screen and its status read with it; until then the password is asked for. */
    fun startDeviceScan() {
        PelrotixDeviceManager.refreshNetworkResults()
        PelrotixDeviceManager.startNetworkScan(20000L, NetworkDiscoveryMethods.CONNECT, null, {
            Logger2.log(it.toString())
            if (it is Connect) viewModelScope.launch {
                if (username.isEmpty()) authRequired.value = true else if (connect == null) { scanResults.value = mapOf(it to it.serialNumber()); startStatusLoad(username) }
            }
        }, {})
    }

    /** The registration screen's leave action for a router: ends the router's session, as the other families' leave actions do. */
    fun attemptNavToDejaVuFragment() = disconnect()

    /** The program ends: the router is let go, so that the next program finds it again. */
    override fun onCleared() = disconnect()

    fun disconnect() {
        connect?.disconnect()
        connect = null
        connectionState = NetworkConnectionState.DISCONNECTED
        connectLiveData.postValue(null)
    }

    fun startStatusLoad(password: String) {
        viewModelScope.launch(dispatchers.io()) { RequestConnectStatusLambda(this@ConnectHomeViewModel, password)() }
    }

    /** Logs in with this admin password and keeps it in the router's cloud user config. */
    fun startAdminLogin(password: String) {
        viewModelScope.launch(dispatchers.io()) { UpdateUserCoroutine(this, this@ConnectHomeViewModel, password).execute() }
        startStatusLoad(password)
    }

    /** Reads the router's setup from the cloud and reports TimedOut if none comes within 10 s; a router already at hand has its status read again (with the password it took). */
    fun checkConnectionTimeout(deviceId: String, retry: Boolean?) {
        if (connect?.serialNumber() == deviceId) startStatusLoad(username)
        viewModelScope.launch(dispatchers.io()) { ConnectHomeLoader(this@ConnectHomeViewModel, deviceId, retry == true).execute() }
        viewModelScope.launch(dispatchers.io()) { ConnectionTimeout(this@ConnectHomeViewModel)() }
    }

    /** Shows the signal from the cached shadow states, or fetches them again when forced. */
    fun startSignalRefresh(signalLevel: String, force: Boolean) {
        Logger2.log("Signal shown: $signalLevel")
        viewModelScope.launch(dispatchers.io()) {
            if (force) LoadConnectDataLambda(this@ConnectHomeViewModel, currentSerial)() else refreshSignal()
        }
    }

    fun loadSimInfo(apiVersion: String, refreshScan: Boolean) {
        Logger2.log("Sim info for $apiVersion")
        viewModelScope.launch(dispatchers.io()) {
            when (val result = connect?.getSimInfo(username, refreshScan)) {
                is Result.Success -> simInfoList.postValue(result.data)
                is Result.Failure -> simInfoList.postValue(null)
                else -> {}
            }
        }
    }

    /** The selected provider of the selected SIM, if the router reported one. */
    fun getSelectedSimProvider(): SimProviders? =
        simInfoList.value?.firstOrNull { it.selected }?.providers?.firstOrNull { it.selected == true }

    fun setApn(apn: String, provider: String) {
        viewModelScope.launch(dispatchers.io()) {
            apnSet.postValue(connect?.setAPN(username, apn, provider) is Result.Success)
        }
    }

    fun setGpsRate(rate: ConnectGpsRate) {
        viewModelScope.launch(dispatchers.io()) {
            gpsRateSet.postValue(connect?.setGpsReportRate(username, rate) is Result.Success)
        }
    }

    suspend fun setInternetSource(source: ConnectInternetSource) =
        app.connect.home.setInternetSource(this, source)

    /** Keeps the admin password per router, replacing an earlier one for the same serial. */
    fun saveDeviceCredentials(serial: String, password: String) {
        val admins = ArrayList(preferencesStorage.getConnectAdmins().filter { it.macAddress != serial })
        admins.add(ConnectAdmin(serial, password))
        preferencesStorage.setConnectAdmins(admins)
    }

    fun <T : Any> buildGetRequest(shadowName: String, type: Class<T>) =
        RequestBuilder.build(currentSerial, shadowName, HttpMethod2.GET, ExpectedStatus.ACCEPTED, QualityOfService.QOS1, type)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> createMqttDataSource(
        deviceId: String,
        subscriberType: SubscriberType,
        action: SubscriptionAction,
        policy: SubscriptionPolicy,
        type: Class<T>
    ): LiveData<T?> = mqttHelper.subscribe(
        RequestBuilder.build(deviceId, subscriberType, action, policy, QualityOfService.QOS1, type)
    ) as LiveData<T?>

    fun publishDeviceStatus(
        global: ConnectShadowGlobalDataState,
        cellular: ConnectShadowCellularDataState,
        wifi: ConnectShadowWifiDataState
    ) {
        // Modem status "0" means the router is online through Wi-Fi, not the modem.
        val onWifi = cellular.modemConnectionStatus == "0"
        deviceStatus.postValue(
            MqttConnectDeviceUIState(
                connectionSpeed = wifi.connectedAccessPointSpeed ?: "--",
                signalStrength = SensorRepository.formatSignal(cellular, wifi),
                connectivitySource = (if (onWifi) wifi.remoteAccessPointSSID else cellular.accessPointName) ?: "--",
                internetSource = if (onWifi) ConnectInternetSource.WIFI.name else ConnectInternetSource.FOUR_GENERATION.name,
                isInternetConnected = (if (onWifi) wifi.wifiConnectionStatus else cellular.modemConnectionStatus)
                    .let { it != null && it != "0" },
                SSID = wifi.IDU_SSID_2_4_GHZ ?: wifi.IDU_SSID_5_GHZ ?: "--",
                wifiBand = if (wifi.IDU_SSID_2_4_GHZ == null && wifi.IDU_SSID_5_GHZ != null) "5 GHz" else "2.4 GHz",
                firmware = global.softwareVersion ?: "--",
                ICCID = cellular.ICCID
            )
        )
    }

    /** Reads the monitored data of one Bluetooth sensor paired with the router. */
    fun loadDevice(macAddress: String) {
        viewModelScope.launch(dispatchers.io()) {
            when (val result = connect?.getMonitoredData(username)) {
                is Result.Success -> {
                    bluetoothData.postValue(result.data.firstOrNull { it.sensorDeviceID == macAddress })
                    setupEvent.postValue(true)
                }
                is Result.Failure -> readConfigError.postValue(result.error.asPelrotix())
                else -> {}
            }
        }
    }

    fun readSensorConfig(macAddress: String, registers: List<DeviceRegister>) {
        viewModelScope.launch(dispatchers.io()) {
            val configs = registers.map { BluetoothConfig(id = it.id.toString(), macAddress = macAddress) }
            when (val result = connect?.readConfigBLESensor(username, macAddress, ConnectBLEConfigureOption.READ, configs)) {
                is Result.Success -> bluetoothConfigs.postValue(result.data)
                is Result.Failure -> readConfigError.postValue(result.error.asPelrotix())
                else -> {}
            }
        }
    }

    /** A settings write with the values and registers in any collection, in step. */
    @JvmName("writeSensorConfigOf")
    fun writeSensorConfig(macAddress: String, values: Collection<Int>, registers: Collection<DeviceRegister>) =
        writeSensorConfig(macAddress, values.toList(), registers.toList())

    fun writeSensorConfig(macAddress: String, values: List<Int>, registers: List<DeviceRegister>) {
        viewModelScope.launch(dispatchers.io()) {
            val configs = registers.zip(values) { register, value ->
                BluetoothConfig(value = value, id = register.id.toString(), macAddress = macAddress)
            }
            when (val result = connect?.writeConfigBLESensor(username, macAddress, ConnectBLEConfigureOption.WRITE, configs)) {
                is Result.Success -> writeConfigSuccess.postValue(result.data)
                is Result.Failure -> writeConfigError.postValue(result.error.asPelrotix())
                else -> {}
            }
        }
    }

    /** Reads the monitored data of one Bluetooth sensor again (a sensor page's refresh). */
    fun refreshDevice(macAddress: String) = loadDevice(macAddress)

    /**
     * Reads the monitored data of every Bluetooth sensor paired with the router and hands each
     * reading to the bluetoothData observers in turn (the sensor pages keep their own sensor's).
     */
    fun subscribeToBluetooth() {
        viewModelScope.launch(dispatchers.io()) {
            when (val result = connect?.getMonitoredData(username)) {
                is Result.Success -> {
                    launch(kotlinx.coroutines.Dispatchers.Main) { result.data.forEach { bluetoothData.value = it } }
                    setupEvent.postValue(true)
                }
                is Result.Failure -> readConfigError.postValue(result.error.asPelrotix())
                else -> {}
            }
        }
    }

    // The router's streams under the names the door and motion sensor pages observe them by.
    val isConnecting get() = connectionRequested
    val connectResult get() = connectionStateFlow
    val pairResult get() = bluetoothData
    val pairCodeError get() = readConfigError
    val deviceUpdate get() = bluetoothConfigs
    val readSensorError get() = readConfigError
    val writeSensorError get() = writeConfigError

    private fun Exception.asPelrotix() = this as? PelrotixException ?: PelrotixException(ConnectError.COMMAND_FAILED)

    /** Starts the next search afresh: drops the router found (and its connection) and the serial asked for. */
    fun resetSearch() {
        disconnect()
        currentSerial = ""
    }

    /** The runtime-permission checks of the screens that start a device search from here. */
    val permissionViewModel: app.util2.PermissionChecker by lazy { app.util2.PermissionChecker(preferencesStorage.context) }

    /** The stored preferences (the selected property), as the device screens read them. */
    val propertyRM: PreferenceStore get() = preferencesStorage

    /** The configuration key (identifier) of the router the Wi-Fi search screen looks for. */
    var deviceConfigKey = ""

    /** Looks for the router with the serial asked for ([connectToDevice]); with none, or no admin password (the router refused it), scans for routers, which asks for one. */
    fun connect() {
        if (currentSerial.isNotEmpty() && username.isNotEmpty()) connectToDevice(currentSerial, null) else startDeviceScan()
    }

    /** Scans the Wi-Fi network for ConnecT routers ([startDeviceScan]). */
    fun scan() = startDeviceScan()
}
