/*
 * Finds GP_SOLAR_PWM devices in PelrotixDeviceManager's discovery flow, connects to one by serial
 * number, and keeps asking it for monitoring data until some arrives. It also sends registration,
 * nickname and issue requests through CachedDataRepository. Results are published through LiveData
 * fields, mostly with postValue from coroutines on dispatchers.assets(). discoverDevices must fill
 * discoveredDevices before connectToIdentifier can match anything. Within this class, selectedPwm
 * is assigned a device only on setupCompleted, so monitoring requests made before then are no-ops.
 */
package com.pelrotix.halo.domain.ixberel.db

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import api.dto.PropertyPatchNicknameEntity
import app.bluetooth.ConnectionOptions
import app.di4.SettingsProvider
import app.ixberel.dualbank.ConnectionStateChecker
import app.ixberel.dualbank.ConnectionStateObserver
import app.ixberel.dualbank.MonitorDataObserver
import app.ixberel.dualbank.SolarPwmDiscovery
import app.model3.Registration
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.spaces.SpacesViewModel
import app.util2.LoadState
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.ResourceUtils
import app.util2.SingleEventLiveData
import ble.ConnectionState
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import dates.DateFormatter
import logging.Logger2
import org.joda.time.LocalDateTime
import mapper.toRecord
import text.TextMatcher
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.GPSolarPWM
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager

class DualBankHomeViewModel(
    private val apiService: CachedDataRepository,
    private val dispatchers: SettingsProvider,
    private val preferencesStorage: PreferenceStore
) : ViewModel() {

    val resultMessage: SingleEventLiveData<String> = SingleEventLiveData()
    val nicknameSaved: SingleEventLiveData<Boolean> = SingleEventLiveData()
    /**
     * Posted by discoverDevices with only the GP_SOLAR_PWM entries of a non-empty discovery list,
     * which can itself be empty.
     */
    val gpSolarPwmDevices: MutableLiveData<OnceValue<List<PelrotixDevice>>> = MutableLiveData()
    /**
     * Receives only the failure states and setupCompleted from connectToIdentifier;
     * connectionStatus below also records every intermediate state.
     */
    val connectionState = MutableLiveData<ConnectionState>()
    val connectionStateEvents: SingleEventLiveData<ConnectionState> = SingleEventLiveData()
    val sameSerialEvent: SingleEventLiveData<Boolean> = SingleEventLiveData()
    val connectedPwm = MutableLiveData<GPSolarPWM?>()
    val registrationResult = MutableLiveData<Resource<Registration?>>()
    val monitoringData = MutableLiveData<GPSolarPWMMonitoringData?>()
    val refreshing = MutableLiveData<Boolean>()

    /** When monitoring data last arrived, for the refresh bar. */
    val lastUpdated: Flow<String> = monitoringData.asFlow().filterNotNull().map { DateFormatter.format(LocalDateTime()) }

    var connectionStatus: ConnectionState = ConnectionState.disconnected
    /**
     * Set to a device only when a connection reaches setupCompleted, and set back to null on
     * disconnected, connectionFailed or connectionAttemptTimedOut.
     */
    var selectedPwm: GPSolarPWM? = null
    var discoveredDevices: MutableList<PelrotixDevice> = ArrayList()

    /**
     * Built during construction, so the !! throws NullPointerException at creation time if no
     * property is selected.
     */
    val registrationStore = SpacesViewModel(apiService, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)


    fun connectBySerial(serialNumber: String) {
        // The outer check is case-sensitive and the inner one ignores case. With "AB12" selected,
        // a request for "ab12" raises sameSerialEvent, a request for "AB12" does nothing, and any
        // other serial starts a new search.
        if (selectedPwm == null || !selectedPwm!!.serialNumber().equals(serialNumber, false)
        ) {
            //check if previously connected
            if (selectedPwm != null && selectedPwm!!.serialNumber().equals(serialNumber, true)
            ) {
                sameSerialEvent.setValue(true)
            } else {
                // Runs ConnectionStateChecker and SolarPwmDiscovery as two separate coroutines,
                // both handed this view model.
                viewModelScope.launch(dispatchers.assets(), block = ConnectionStateChecker(this@DualBankHomeViewModel))
                viewModelScope.launch(
                    dispatchers.assets(), block = SolarPwmDiscovery(this@DualBankHomeViewModel, serialNumber)
                )
            }
        }
    }

    // Retries the monitoring request every 5 seconds until data has arrived
    fun scheduleMonitoringRefresh() {
        // Runs on viewModelScope's default dispatcher, so the chain ends when the view model is
        // cleared. Each call starts its own chain, so repeated calls can leave several chains
        // running at once.
        viewModelScope.launch {
            delay(5000L)
            if (monitoringData.value == null) {
                Logger2.log("Data was null")
                // Scheduling again before the request keeps the chain alive until monitoringData
                // becomes non-null, even while selectedPwm is null.
                scheduleMonitoringRefresh()
                selectedPwm?.getMonitoringData()
            }
        }
    }

    fun connectToIdentifier(identifier: String) {
        var pwm: GPSolarPWM? = null
        for (cPwm in discoveredDevices) {
            val pPwm = cPwm as GPSolarPWM
            Logger2.log("Identifier: $identifier, AdvName: " + pPwm.serialNumber())
            // The first discovered device whose serial matches wins, and the break stops the
            // search.
            if (TextMatcher.matches(pPwm.serialNumber(), identifier)) {
                pwm = pPwm
                Logger2.log(pwm.serialNumber())
                break
            }
        }
        // Copying into a val lets the coroutine smart-cast it after the null check, which Kotlin
        // does not allow for a captured var.
        val PWM = pwm
        viewModelScope.launch(
            dispatchers.assets()
        ) {
            if (PWM != null) {
                PWM.connect(ConnectionOptions(10, 5, 185)) { connectionState ->
                    Logger2.log("ConnectionState: $connectionState")
                    when (connectionState) {
                        // On a terminal failure, the state is published, the device is forgotten,
                        // and the coroutine that started connect is cancelled.
                        ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                            connectionStatus = connectionState
                            this@DualBankHomeViewModel.connectionState.postValue(connectionState)
                            connectionStateEvents.postValue(connectionState)
                            selectedPwm = null
                            this@launch.cancel()
                        }

                        ConnectionState.setupCompleted -> {
                            connectionStatus = connectionState
                            selectedPwm = PWM
                            connectedPwm.setValue(PWM)
                            this@DualBankHomeViewModel.connectionState.setValue(connectionState)
                            connectionStateEvents.setValue(connectionState)

                            viewModelScope.launch(
                                dispatchers.assets(), block = MonitorDataObserver(this@DualBankHomeViewModel)
                            )

                            // Clearing stale data first makes the five-second check in
                            // scheduleMonitoringRefresh see null and keep retrying until fresh
                            // data arrives.
                            monitoringData.setValue(null)
                            refreshing.setValue(true)
                            scheduleMonitoringRefresh()
                            selectedPwm?.getMonitoringData()

                            //ConnectionState observer
                            viewModelScope.launch(
                                dispatchers.assets(), block = ConnectionStateObserver(this@DualBankHomeViewModel)
                            )
                            this@launch.cancel()
                        }

                        else -> connectionStatus = connectionState
                    }
                }
            } else {
                // No discovered device matched the identifier, so observers are told the state is
                // disconnected.
                connectionStateEvents.postValue(ConnectionState.disconnected)
                this@launch.cancel()
            }
        }
    }

    fun reloadMonitoringData() {
        // Uses the same reset, retry and request order as after setupCompleted, so a reload keeps
        // retrying until new data replaces the null.
        monitoringData.setValue(null)
        refreshing.setValue(true)
        scheduleMonitoringRefresh()
        selectedPwm?.getMonitoringData()
    }

    /**
     * Returns the Job so a caller can wait for or cancel the request.
     */
    fun registerDevice(registrationId: String): Job {
        return viewModelScope.launch(dispatchers.assets()) {
            registrationResult.postValue(Resource.ResourceFactory.loading())
            registrationStore.setLoading(true)
            val propertyId: String = preferencesStorage.getSelectedPropertyId()!!
            val pathQuery = PathQuery()
            val pathSegments = pathQuery.PathSegments()
            // The three path segments are appended in this order before the fetch.
            pathSegments.appendChildren()
            pathSegments.appendDeviceManufacturer()
            pathSegments.appendSpaces()

            val latest = apiService!!.fetchCommentList(propertyId, registrationId, pathSegments)
            val LOADED = latest.status == LoadState.SUCCESS
            // The selected space is updated only when the load succeeded and returned data; the
            // result is posted either way.
            if (LOADED && (latest.data != null)) {
                // get the selected space if exists
                registrationStore.updateSelectedSpace(latest.data!!)
            }
            registrationResult.postValue(
                ResourceUtils.map(
                    latest
                ) { it?.toRecord() }
            )
            // The loading flag is cleared only after the mapped result has been posted.
            registrationStore.setLoading(false)
        }
    }

    fun updateNickname(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.assets()) {
            val pId: String = preferencesStorage.getSelectedPropertyId()!!
            val resp =
                apiService!!.fetchProfile(pId, registrationId, PropertyPatchNicknameEntity(nickname))
            // Only response code 200 counts as saved; any other code, or a null code, posts false.
            if (resp.responseCode != null && resp.responseCode == 200) {
                nicknameSaved.postValue(true)
            } else {
                nicknameSaved.postValue(false)
            }
        }
    }

    fun checkRegistration(registrationId: String) {
        viewModelScope.launch(dispatchers.assets()) {
            val pId = preferencesStorage.getSelectedPropertyId()!!
            val resp =
                apiService!!.reportIssue(pId, registrationId)
            // Code 204 posts "success"; otherwise the server message is posted when present, or
            // "failure" when it is null.
            if (resp.responseCode != null && resp.responseCode == 204) {
                resultMessage.postValue("success")
            } else {
                if (resp.message != null) {
                    resultMessage.postValue(if (resp.message == null) "N/A" else resp.message)
                } else {
                    resultMessage.postValue("failure")
                }
            }
        }
    }

    fun discoverDevices() {
        viewModelScope.launch(dispatchers.assets()) {
            Logger2.log("Searching for DB devices")
            val cDiscovered = PelrotixDeviceManager.discoveredPelrotixDevices
            // The discovery flow is collected on dispatchers.assets() until this coroutine cancels
            // itself further down.
            cDiscovered.collect(object : FlowCollector<List<PelrotixDevice>?> {
                override suspend fun emit(value: List<PelrotixDevice>?) {
                    // Null and empty emissions are skipped, so collection continues until a
                    // list with a GP_SOLAR_PWM device arrives.
                    if (value == null || value.isEmpty()) {
                        return
                    }
                    val matched: MutableList<PelrotixDevice> = ArrayList()
                    // Example: for [GP_SOLAR_PWM A, another type B], matched becomes [A], which is
                    // stored, posted and then ends collection.
                    for (item in value) {
                        if (item.type() == PelrotixDeviceType.GP_SOLAR_PWM) {
                            matched.add(item)
                        }
                    }
                    // toMutableList makes a new list, so later changes to discoveredDevices do not
                    // affect the list already posted. A non-empty emission with no matching device
                    // overwrites discoveredDevices with an empty list, posts it, and collection
                    // continues.
                    discoveredDevices = matched.toMutableList()
                    gpSolarPwmDevices.postValue(OnceValue<List<PelrotixDevice>>(matched))
                    // Cancelling ends collection once a list holds at least one GP_SOLAR_PWM
                    // device.
                    if (matched.isNotEmpty()) {
                        this@launch.cancel()
                    }
                }
            })
        }
    }


    // The search and connect requests under the names the device-connect screen uses.
    fun startScan() = discoverDevices()
    /**
     * Alias for connectBySerial, so it follows the same exact-match, case-only-match and
     * new-search rules.
     */
    fun connectDevice(serialNumber: String) = connectBySerial(serialNumber)
}
