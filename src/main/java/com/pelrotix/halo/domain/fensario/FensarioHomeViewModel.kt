package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bluetooth.ConnectionOptions
import app.di4.SettingsProvider
import app.model3.Registration
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.spaces.SpacesViewModel
import app.fensario.coroutines.ConnectionStateChecker
import app.fensario.coroutines.DeviceDataLoadTask
import app.fensario.coroutines.FetchStatusTask
import app.fensario.coroutines.PowerModeSetter
import app.fensario.coroutines.StartStowTask
import app.fensario.coroutines.SubmitRequestTask
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import app.fensario.coroutines.RefreshSequence
import app.fensario.coroutines.StateObserver
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import ble.ConnectionState
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.IDUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUInformation
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Holds one connected Fensario at a time; fensario is only replaced once setup completes, or cleared
 * when a pending attempt fails.
 */
class FensarioHomeViewModel(val repository: CachedDataRepository, val dispatchers: SettingsProvider, val preferencesStorage: PreferenceStore) : ViewModel() {
    var fensario: Fensario? = null
    var connectInProgress = false
    val identifierEvents = SingleEventLiveData<String?>()
    val connectedEvents = SingleEventLiveData<Boolean?>()
    val devicesLiveData = MutableLiveData<OnceValue<List<PelrotixDevice>>>()
    val connectionStateLiveData = MutableLiveData<ConnectionState?>()
    val connectionStateEvents = MutableLiveData<OnceValue<ConnectionState?>>()
    val signalLiveData = MutableLiveData<Int?>()
    val iduInformationLiveData = MutableLiveData<IDUInformation?>()
    val networkStatusLiveData = MutableLiveData<FensarioNetworkStatus?>()
    val oduStatusLiveData = MutableLiveData<ODUStatus?>()
    val currentAnglesLiveData = MutableLiveData<CurrentAngles?>()
    val satelliteConfigLiveData = MutableLiveData<FensarioSatelliteConfiguration?>()
    val antennaIdLiveData = MutableLiveData<String?>()
    val oduInformationLiveData = MutableLiveData<ODUInformation?>()
    val connectResultLiveData = MutableLiveData<OnceValue<Boolean?>?>()
    val disconnectResultLiveData = MutableLiveData<OnceValue<Boolean?>?>()
    val connectSuccessEvents = SingleEventLiveData<Boolean?>()
    val loadingLiveData = MutableLiveData<Boolean?>()
    val errorLiveData = MutableLiveData<Resource<Registration?>?>()
    val fensarioLiveData = MutableLiveData<Fensario?>()
    var firstSearch = true

    /**
     * Returns without searching when the current device already matches identifier; unlike
     * searchAndConnect, it emits no success event in that case.
     */
    fun ensureConnected(identifier: String) {
        val device = fensario
        if (device != null) {
            val deviceName = device.latestAdvData.value?.deviceName
            if (deviceName != null && deviceName.equals(identifier, false)) return
        }
        searchAndConnect(identifier)
    }

    /**
     * Uses the first discovered device whose advertised name matches, skipping devices with no
     * advertisement data yet. Entries are cast to Fensario, so discoveredDevices must hold only
     * Travlers, as the search methods ensure by filtering on type.
     */
    fun connectMatchingDevice(identifier: String) {
        var found: Fensario? = null
        for (d in discoveredDevices) {
            val device = d as Fensario
            val advData = device.latestAdvData.value ?: continue
            val deviceName = advData.deviceName
            if (deviceName != null && deviceName.equals(identifier, false)) {
                Logger2.log(device.latestAdvData.value?.deviceName)
                found = device
                break
            }
        }
        // Set before launching so the failure branch below treats disconnect states as part of
        // this attempt; it is set even when no device matched.
        connectInProgress = true
        viewModelScope.launch(dispatchers.getAssets()) {
            val device = found
            if (device != null) {
                device.connect(ConnectionOptions(5, 3, 185)) { newState: ConnectionState ->
                    Logger2.log("ConnectionState: $newState")
                    when (newState) {
                        ConnectionState.setupCompleted -> {
                            // Cleared first so a later disconnected state from this callback is
                            // not reported as a failed attempt.
                            connectInProgress = false
                            connectionState = newState
                            fensario = found
                            fensarioLiveData.postValue(found)
                            connectionStateLiveData.postValue(newState)
                            connectionStateEvents.postValue(OnceValue(newState))
                            // Connected: the home screen's deploy, search and stow buttons read this. It comes consumed, as no
                            // stow result for the screens that consume one (calibrate goes home on it)
                            connectResultLiveData.postValue(OnceValue(true).apply { consumed = true })
                            // These run in viewModelScope rather than as children of this
                            // coroutine, so cancelling this coroutine below does not stop them.
                            viewModelScope.launch(dispatchers.getAssets()) { StateObserver(this@FensarioHomeViewModel).observe(this) }
                            viewModelScope.launch(dispatchers.getAssets()) { RefreshSequence(this@FensarioHomeViewModel).run() }
                            this.cancel()
                        }

                        ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                            // Only report the failure while this connection attempt is still pending
                            if (firstSearch) {
                                if (connectInProgress) {
                                    connectionState = newState
                                    connectionStateLiveData.postValue(newState)
                                    connectionStateEvents.postValue(OnceValue(newState))
                                    // Clearing fensario makes ensureConnected and searchAndConnect
                                    // search again on their next call.
                                    fensario = null
                                    this.cancel()
                                }
                            }
                        }

                        else -> {
                            // Intermediate states are recorded but not published to observers.
                            connectionState = newState
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the current device's advertised name matches identifier.
     */
    fun disconnectIfMatching(identifier: String) {
        val device = fensario
        if (device != null) {
            val deviceName = device.latestAdvData.value?.deviceName
            if (deviceName != null && deviceName.equals(identifier, false)
            ) fensario?.disconnect()
        }
    }

    fun requestOduInformation() {
        // Each call adds another collector that runs until viewModelScope is cancelled.
        viewModelScope.launch(dispatchers.getAssets()) requestOduInformation@{
            val device = fensario ?: return@requestOduInformation
            val flow = device.oduInformation ?: return@requestOduInformation
            flow.collect { oduInformationFromIDU ->
                Logger2.log("ODUInformationFromIDU: $oduInformationFromIDU")
                oduInformationLiveData.postValue(oduInformationFromIDU)
                // A failed conversion leaves satelliteConfigLiveData unchanged while the ODU
                // information and antenna id are still published.
                try {
                    satelliteConfigLiveData.postValue(
                        FensarioSatelliteConfiguration(
                            oduInformationFromIDU.primarySatellite.toShort(),
                            oduInformationFromIDU.alternateSatelliteOne.toShort(),
                            oduInformationFromIDU.alternateSatelliteTwo.toShort()
                        )
                    )
                } catch (e: Exception) {
                }
                antennaIdLiveData.postValue(oduInformationFromIDU.antennaId)
            }
        }
        // The request is sent right after the collector is launched; replies arrive on the
        // oduInformation flow.
        fensario?.requestOduInformation()
    }

    fun searchAndConnect(identifier: String) {
        val device = fensario
        if (device != null) {
            val deviceName = device.latestAdvData.value?.deviceName
            // Already connected to the requested device, so success is reported without a new
            // search.
            if (deviceName != null && deviceName.equals(identifier, false)) {
                connectSuccessEvents.postValue(true)
                return
            }
        }
        viewModelScope.launch(dispatchers.getAssets()) { ConnectionStateChecker(this@FensarioHomeViewModel).run() }
        viewModelScope.launch(dispatchers.getAssets()) {
            // Waits for the first snapshot that holds a Travler; another device near (a hub) does not end the search.
            PelrotixDeviceManager.discoveredPelrotixDevices.collect { devices ->
                if (devices.any { it.type() == PelrotixDeviceType.FENSARIO }) {
                    val tempDevices = devices.filter { it.type() == PelrotixDeviceType.FENSARIO }.toMutableList()
                    discoveredDevices = tempDevices
                    connectMatchingDevice(identifier)
                    // Stops collecting so later discovery updates do not start another connection
                    // attempt.
                    this.cancel()
                }
            }
        }
    }

    fun searchForTravlers() {
        viewModelScope.launch(dispatchers.getAssets()) {
            Logger2.log("Searching for fensario devices")
            PelrotixDeviceManager.discoveredPelrotixDevices.collect {
                if (it.any { device -> device.type() == PelrotixDeviceType.FENSARIO }) {
                    val devices = it
                        .filter { device -> device.type() == PelrotixDeviceType.FENSARIO }
                    val tempDevices = devices.toMutableList()
                    discoveredDevices = tempDevices
                    // The published list holds only Travlers; lists without one are skipped.
                    devicesLiveData.postValue(OnceValue(devices))
                    this.cancel()
                }
            }
        }
    }

    /**
     * Replaced as a whole by each search rather than appended to.
     */
    var discoveredDevices: List<PelrotixDevice?> = ArrayList()
    var connectionState: ConnectionState = ConnectionState.disconnected
    var selectedIdentifier: String? = ""
    var primaryIdentifier: String? = ""
    var secondaryIdentifier: String? = ""

    /**
     * Built when the view model is created; throws if no property id is selected.
     */
    val fensarioManager: SpacesViewModel =
        SpacesViewModel(repository, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)

    /**
     * The home screen's device, kept here so that reopening the screen without arguments shows the
     * same device again.
     */
    var deviceName = ""
    var registrationId = ""
    var deviceIdentifier = ""

    /** When the latest motor angles arrived; the home screen ends its angles placeholder on it. */
    val currentAnglesTimeLiveData = MutableLiveData<Long?>()

    /** Loads the registration (spaces and manufacturer) of [registrationId] for the home screen. */
    fun connect(registrationId: String) {
        this.registrationId = registrationId
        refreshDeviceData()
    }

    // The tasks set their LiveData values directly, so they run on the main dispatcher.
    fun refreshDeviceData() {
        viewModelScope.launch { DeviceDataLoadTask(this@FensarioHomeViewModel, registrationId).run() }
    }

    /** Sends the antenna controller's reset; the ODU restarts with it. */
    fun requestOduReboot() {
        viewModelScope.launch(dispatchers.getAssets()) { fensario?.resetIDU() }
    }

    /** Asks the connected antenna again for its ODU, IDU and network information. */
    fun refresh() {
        viewModelScope.launch(dispatchers.getAssets()) {
            fensario?.requestOduInformation()
            fensario?.requestIduInformation()
            fensario?.requestNetworkStatus()
        }
    }

    /**
     * The phone's network availability as the home screen last saw it: editing the registration
     * and the antenna's buttons follow it.
     */
    val networkAvailable = MutableStateFlow(false)
    val state = EditState(networkAvailable)
    val controlState = ControlState(networkAvailable)

    class EditState(val editable: StateFlow<Boolean>)

    class ControlState(val buttonsEnabled: StateFlow<Boolean>)

    /** Saves [nickname] for [registrationId]; the result comes as connectedEvents. */
    suspend fun renameNetwork(registrationId: String, nickname: String) =
        SubmitRequestTask(this, registrationId, nickname).run()

    /** After its registration was removed: lets go of the antenna [identifier] if it is the connected one. */
    fun removeDevice(identifier: String) = disconnectIfMatching(identifier)

    fun disconnect() {
        fensario?.disconnect()
    }

    /** Deploys the antenna: a search for the current satellites from its last known location. */
    fun requestDeploy() {
        val configuration = satelliteConfigLiveData.value ?: return
        viewModelScope.launch { fensario?.startSearch(configuration, 0.0, 0.0, true) }
    }

    fun requestStow() {
        viewModelScope.launch { StartStowTask(this@FensarioHomeViewModel).run() }
    }

    fun setPowerMode(mode: IDUPowerMode) {
        viewModelScope.launch { PowerModeSetter(this@FensarioHomeViewModel, mode).run() }
    }

    /** Saves the nickname; the result comes as connectedEvents. */
    fun renameDevice(nickname: String) {
        viewModelScope.launch { SubmitRequestTask(this@FensarioHomeViewModel, registrationId, nickname).run() }
    }

    /** Removes the registration; the result comes as identifierEvents ("success" or a message). */
    fun removeDevice() {
        viewModelScope.launch { FetchStatusTask(this@FensarioHomeViewModel, registrationId).run() }
    }

    // The search and connect requests under the names the device-connect screen uses.
    fun startScan() = searchForTravlers()
    fun connectDevice(identifier: String) = searchAndConnect(identifier)
}
