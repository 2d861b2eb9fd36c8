/*
 * Drives the home screen for single-bank devices. It discovers devices of the single-bank type,
 * connects to one chosen by serial, and tracks its connection and status data. It also calls the
 * repository to load, rename or delete the device's registration. Discovery fills sbDevices, which
 * selectDevice searches, while connectDevice passes the identifier to loadSingleBankDevices on the
 * assets dispatcher. After setup completes, the connect callback and several polling coroutines
 * share connectionState, connectedDevice, statusData and loading, and the UI reads results through
 * LiveData and one-shot events.
 */
package com.pelrotix.halo.domain.ixberel.sb

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bluetooth.ConnectionOptions
import app.di4.SettingsProvider
import app.fensalia.StatusDataCollectCoroutine
import app.fensalia.loadSingleBankDevices
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.spaces.SpacesViewModel
import app.util2.LoadState
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.util2.map
import api.dto.PropertyPatchNicknameEntity
import ble.ConnectionState
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.PWMSB
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import app.notifications.OnceValue
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import mapper.toRecord
import app.model3.Registration
import java.net.HttpURLConnection

/**
 * Every coroutine launched here runs on dispatchers.assets unless it is launched on the default
 * viewModelScope dispatcher.
 */
class SingleBankHomeViewModel constructor(
    private val repository: CachedDataRepository,
    private val dispatchers: SettingsProvider,
    private val preferencesStorage: PreferenceStore,
) : ViewModel() {

    /**
     * Receives "success" only on HTTP 204. Any other outcome gets the server message, or "failure"
     * when there is none.
     */
    val deleteResult = SingleEventLiveData<String>()
    /**
     * True only when the rename returns HTTP 200.
     */
    val nicknameUpdated = SingleEventLiveData<Boolean>()

    // Data Fields
    var sbDevices: List<PelrotixDevice> = mutableListOf<PelrotixDevice>()
    /**
     * Set only when the connection reaches setupCompleted, and cleared on disconnected,
     * connectionFailed or connectionAttemptTimedOut.
     */
    var connectedDevice: PWMSB? = null
    /**
     * Written by the connect callback and read by the loading loop, which keeps running only while
     * this equals setupCompleted.
     */
    var connectionState = ConnectionState.disconnected

    // Observables
    val devices: MutableLiveData<OnceValue<List<PelrotixDevice>?>?> =
        MutableLiveData<OnceValue<List<PelrotixDevice>?>?>()
    /**
     * Holds the latest terminal or completed state, while connectionStateEvents delivers each such
     * change once.
     */
    val connectionStateLiveData =
        MutableLiveData<ConnectionState>()
    val connectionStateEvents = SingleEventLiveData<ConnectionState>()
    val sameDeviceEvent = SingleEventLiveData<Boolean>()
    val selectedDevice = MutableLiveData<PWMSB?>()
    /**
     * Built once at construction, so the !! throws at that point if no property is selected.
     */
    private val spacesViewModel: SpacesViewModel = SpacesViewModel(
        repository,
        viewModelScope,
        preferencesStorage.getSelectedPropertyId()!!
    )

    /**
     * Posts loading first, then the repository result mapped through toRecord.
     */
    val registrationResult: MutableLiveData<Resource<Registration?>> =
        MutableLiveData<Resource<Registration?>>()
    /**
     * Null means no status has arrived since the last request, and the polling loops wait on that.
     */
    val statusData = MutableLiveData<PWMSBStatusData?>()
    val loading = MutableLiveData<Boolean>()

    /** The location choices of this device's property, under the name the controller screen reads. */
    val spaceSelector get() = spacesViewModel

    /** Click a tile in a list */
    fun connectDevice(identifier: String) {
        // An exact, case-sensitive match with the connected serial skips the connect and raises
        // sameDeviceEvent. A serial that differs only by case, such as "ABC" against "abc", passes here and
        // then raises sameDeviceEvent below.
        if (connectedDevice == null || !connectedDevice!!.serialNumber()
                .equals(identifier, ignoreCase = false)) {


            // Check if already connected
            if (connectedDevice != null && connectedDevice!!.serialNumber()
                    .equals(identifier, ignoreCase = true)) {
                // Reached when the serials differ only by letter case.
                sameDeviceEvent.value = true
                return
            }

            // The two launches are independent, so the loading flag may be posted before or after
            // the device load starts.
            viewModelScope.launch(dispatchers.assets) {
                loading.postValue(true)
            }
            // To prevent the Main thread from locking up while filtering the devices
            viewModelScope.launch(dispatchers.assets) {
                loadSingleBankDevices(this@SingleBankHomeViewModel, identifier)
            }
        } else {
            sameDeviceEvent.value = true
        }
    }


    /**
     * Only polls once a second and logs until statusData is non-null; the status request itself is
     * the getStatusData call made by its callers.
     */
    fun refreshStatus() {
        viewModelScope.launch {
            while (statusData.value == null) {
                delay(1000)
                Logger2.log("Waiting for status data to request status")
            }
        }
    }

    /**
     * Finds the first listed device whose serial contains the identifier, so "12" matches serial
     * "AB123". Every entry is cast to PWMSB, so a device of another class throws here.
     */
    fun selectDevice(identifier: String) {
        // To prevent the Main thread from locking up while filtering the devices
        var _device:PWMSB? = null
        for (sbDevice in sbDevices){
            sbDevice as PWMSB
            Logger2.log("Identifier: $identifier, AdvName: ${sbDevice.serialNumber()}")
            if (sbDevice.serialNumber().contains(identifier)) {
                _device = sbDevice
                Logger2.log(sbDevice.serialNumber())
                break
            }
        }
        val device: PWMSB? = _device

        // With no match, the screen gets a single disconnected event and no connect is tried.
        viewModelScope.launch(dispatchers.assets) {
            if (device != null) {
                device.connect(
                    ConnectionOptions(10, 5, 185)
                ) { connectionState: ConnectionState ->
                    Logger2.log("ConnectionState: $connectionState")
                    // Stored before branching so the loading loop started below sees leaving
                    // setupCompleted on the next callback.
                    this@SingleBankHomeViewModel.connectionState = connectionState

                    when (connectionState) {
                        ConnectionState.setupCompleted -> {
                            this@SingleBankHomeViewModel.connectionState = connectionState
                            connectedDevice = device
                            selectedDevice.value = device
                            // Starts StatusDataCollectCoroutine as a separate child of
                            // viewModelScope.
                            viewModelScope.launch(dispatchers.assets, block = StatusDataCollectCoroutine(this@SingleBankHomeViewModel))
                            // Connection established
                            connectionStateLiveData.value = connectionState
                            connectionStateEvents.value = connectionState

                            // Clear the loading flag once status data arrives
                            viewModelScope.launch(dispatchers.assets) {
                                // Checks every 100 ms, then clears the loading flag once a status
                                // value is present.
                                while (statusData.value == null) {
                                    delay(100)
                                }
                                loading.postValue(false)
                            }

                            // Cleared before requesting so the wait loops react to fresh data, not
                            // to a value from an earlier connection.
                            statusData.value = null
                            loading.value = true
                            refreshStatus()
                            connectedDevice?.getStatusData()


                            // Keep the loading flag in step with the status data while connected
                            viewModelScope.launch(dispatchers.assets) {
                                // Ends when a later callback moves connectionState away from
                                // setupCompleted, for example on disconnect.
                                while (this@SingleBankHomeViewModel.connectionState == ConnectionState.setupCompleted) {
                                    loading.postValue(statusData.value == null)
                                    delay(100)
                                }
                            }
                            // Cancels the scope of the launch that called connect. The coroutines
                            // started above run on viewModelScope and keep running.
                            cancel()
                        }
                        // Terminal states are posted rather than set, and each one drops
                        // connectedDevice so the next connectDevice call connects again.
                        ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                            // connection ended or could not be established
                            connectionStateLiveData.postValue(connectionState)
                            connectionStateEvents.postValue(connectionState)
                            connectedDevice = null
                            cancel()
                        }
                        else -> {
                            // continuing
                            this@SingleBankHomeViewModel.connectionState = connectionState
                        }
                    }
                }
            } else {
                // No device matched, so the UI is told it is disconnected.
                connectionStateEvents.postValue(ConnectionState.disconnected)
                cancel()
            }
        }
    }

    /**
     * Repeats the request steps used after setup: it clears the old status, marks loading, starts
     * the wait log and asks the connected device for status. With no connected device, loading
     * stays true until status arrives.
     */
    fun reloadStatus() {
        statusData.value = null
        loading.value = true
        refreshStatus()
        connectedDevice?.getStatusData()
    }


    /**
     * Returns the Job so callers can wait for it or cancel it. The spaces loading flag brackets
     * the fetch.
     */
    fun registerDevice(registrationId: String): Job {
        return viewModelScope.launch(dispatchers.assets) {
            registrationResult.postValue(Resource.loading())
            spacesViewModel.setLoading(true)
            val result = repository.fetchCommentList(
                preferencesStorage.getSelectedPropertyId()!!,
                registrationId,
                PathQuery().PathSegments().apply {
                    appendChildren()
                    appendDeviceManufacturer()
                    appendSpaces()
                }
            )

            // Only a successful load updates the selected space, but the mapped result is posted
            // whatever the status.
            if (result.status === LoadState.SUCCESS)
                result.data?.let {
                    spacesViewModel.updateSelectedSpace(
                        it
                    )
                }
            registrationResult.postValue(result.map { it?.toRecord() })
            spacesViewModel.setLoading(false)
        }
    }

    fun renameDevice(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.assets) {
            val response = repository.fetchProfile(
                preferencesStorage.getSelectedPropertyId()!!,
                registrationId,
                PropertyPatchNicknameEntity(nickname)
            )

            // A missing code and any code other than 200 both count as failure.
            if (response.responseCode == null || response.responseCode != HttpURLConnection.HTTP_OK) {
                nicknameUpdated.postValue(false)
            } else {
                nicknameUpdated.postValue(true)
            }
        }
    }

    fun deleteDevice(registrationId: String) {
        viewModelScope.launch(dispatchers.assets) {
            val responseObj = repository.reportIssue(
                preferencesStorage.getSelectedPropertyId()!!,
                registrationId
            )

            // Only 204 counts as deleted, so a 200 reply is reported as a failure with its
            // message.
            if (responseObj.responseCode == null || responseObj.responseCode != HttpURLConnection.HTTP_NO_CONTENT) {
                deleteResult.postValue(responseObj.message ?: "failure")
            } else {
                deleteResult.postValue("success")
            }
        }
    }


    fun discoverDevices() {
        viewModelScope.launch(dispatchers.assets) {
            Logger2.log("Searching for SB devices")
            // Each emission from the manager's discovered-device flow is checked for at least one
            // single-bank device.
            PelrotixDeviceManager.discoveredPelrotixDevices.collect { allDevices ->
                if (allDevices.any { it.type() == PelrotixDeviceType.GP_PWM_SB }) {
                    // Lists with no SB device are skipped and leave sbDevices unchanged.
                    val filteredAndDiscoveredSBDevices = allDevices
                        .filter {
                            it.type() == PelrotixDeviceType.GP_PWM_SB
                        }
                    // Replaces the whole list, so devices from earlier emissions that are now
                    // absent are dropped.
                    sbDevices = filteredAndDiscoveredSBDevices.toMutableList()
                    devices.postValue(OnceValue<List<PelrotixDevice>?>(filteredAndDiscoveredSBDevices))
                    // Collection stops after the first emission with an SB device. Devices found later are
                    // seen only if discoverDevices is called again.
                    cancel()
                }
            }
        }
    }


    /** The device search under the name the device-connect screen uses. */
    fun startScan() = discoverDevices()
}
