/*
 * Holds the home-screen state for one WFR device: finding it on the network by serial number,
 * connecting to it, checking that it is online before a settings section opens, and loading its
 * registration through the repository. Scans go through PelrotixDeviceManager with a 20000 ms
 * window. A discovered WFR whose serial matches is handed, with this view model, to
 * ConnectAndObserveCoroutine. Results reach the UI through LiveData fields, mostly posted from
 * coroutines on dispatchers.assets. The flags scanInProgress and resultsPosted are shared by
 * startDiscovery and resetSearch, so only the first non-empty discovery batch is posted until they
 * are cleared.
 */
package com.pelrotix.halo.domain.wfr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing3.ICCID
import app.di4.SettingsProvider
import app.model3.Registration
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.spaces.SpacesViewModel
import app.subscriptions.TreasuryRepository
import app.wfr.home.ConnectAndObserveCoroutine
import app.wfr.home.ConnectionTimeoutCoroutine
import app.wfr.home.LoadWfrStatus
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.NetworkDiscoveryMethods
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import mapper.toRecord
import app.util2.ConnectAdmin
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.ResourceUtils
import app.util2.SingleEventLiveData

class WFRHomeViewModel(
    val preferencesStorage: PreferenceStore,
    val repository: CachedDataRepository,
    val wifiService: TreasuryRepository,
    val dispatchers: SettingsProvider
) : ViewModel() {

    /**
     * The device currently held, or null. connectBySerial reuses it only when its serial matches
     * the one asked for, and resetSearch clears it.
     */
    var wfr: WFR? = null
    var registrationId: String? = null
    /**
     * These flags guard startDiscovery. scanInProgress stops a second scan from starting during
     * the 15-second wait, and resultsPosted stops the collector from posting again until a reset.
     */
    private var scanInProgress = false
    private var resultsPosted = false
    var status: WFRStatus? = null
    val serialNumberLiveData = SingleEventLiveData<String>()
    val connecting = SingleEventLiveData<Boolean>()
    val saving = SingleEventLiveData<Boolean>()
    val statusLiveData = MutableLiveData<OnceValue<WFRStatus>>()
    val pagedLiveData = MutableLiveData<Resource<Registration?>?>()
    val devices = SingleEventLiveData<List<PelrotixDevice>>()
    val connectionResult = MutableLiveData<OnceValue<NetworkConnectionState>>()
    val connectionStateLiveData = SingleEventLiveData<NetworkConnectionState>()
    val authenticating = SingleEventLiveData<Boolean>()
    val wfrLiveData = MutableLiveData<WFR>()
    val actionLiveData = SingleEventLiveData<ConnectHomeFragment.SettingsSection?>()
    val stateLiveData = SingleEventLiveData<ICCID>()
    val progress = SingleEventLiveData<Double>()
    val wifiEnabled = SingleEventLiveData<Boolean>()
    var connectionState: NetworkConnectionState = NetworkConnectionState.DISCONNECTED
    var pendingSerialNumber: String = ""
    var deviceName: String = ""
    var pendingPassword: String = ""
    var defaultPassword: String = "password"
    /**
     * Built when the view model is created, using !! on the selected property id, so construction
     * throws a NullPointerException when no property is selected.
     */
    internal val spacesViewModel = SpacesViewModel(repository, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)
    /** The spaces of the property, which the home page loads and moves the WFR between. */
    val deviceClient: SpacesViewModel get() = spacesViewModel
    /** Reconnects to the WFR and reloads its registration, as the refresh menu item does. */
    fun loadDevice(serialNumber: String) = connectBySerial(serialNumber)
    /**
     * Same as registerDevice, and returns its Job.
     */
    fun loadRegistration(registrationId: String) = registerDevice(registrationId)

    /** Opens a settings section of the WFR once it answers as online (see checkWfrOnline). */
    fun openSection(section: ConnectHomeFragment.SettingsSection) = checkWfrOnline(section)

    /**
     * Asks the device whether it is online and posts the section to open, or null when it is
     * offline or the check fails. A failure also posts CONNECTION_FAILED to both connectionResult
     * and connectionStateLiveData.
     */
    fun checkWfrOnline(action: ConnectHomeFragment.SettingsSection) {
        viewModelScope.launch(dispatchers.assets) {
            // When wfr is null, result is null and the else branch leaves every LiveData
            // untouched.
            val result = wfr?.isDeviceOnline()
            when (result) {
                is Result.Success -> {
                    if (result.data) {
                        actionLiveData.postValue(action)
                    } else {
                        actionLiveData.postValue(null)
                    }
                }

                is Result.Failure -> {
                    actionLiveData.postValue(null)
                    connectionResult.postValue(
                        OnceValue(NetworkConnectionState.CONNECTION_FAILED))
                    connectionStateLiveData.postValue(NetworkConnectionState.CONNECTION_FAILED)
                }
                else -> {}
            }
        }
    }

    /**
     * There are three cases. With no device held, it starts a scan plus
     * ConnectionTimeoutCoroutine. With a matching device held, it posts CONNECTED and reloads
     * status through LoadWfrStatus. With a different device held, it drops that device and runs
     * again through the scan path.
     */
    fun connectBySerial(serialNumber: String) {
        if (wfr == null) {
            Logger2.log("Scan Called")
            viewModelScope.launch(dispatchers.assets, block = ConnectionTimeoutCoroutine(this))
            PelrotixDeviceManager.startNetworkScan(20000L, NetworkDiscoveryMethods.WFR, null, {

                Logger2.log(it.toString())
                when {
                    // Every discovered device is logged, but only a WFR with exactly this serial
                    // is connected; anything else falls through the when.
                    it is WFR && it.serialNumber() == serialNumber -> {
                        viewModelScope.launch(dispatchers.assets, block = ConnectAndObserveCoroutine(it, this))
                    }
                }
            }, {

            })
        } else {
            if (wfr?.serialNumber() == serialNumber) {
                connectionStateLiveData.postValue(NetworkConnectionState.CONNECTED)
                viewModelScope.launch(dispatchers.assets, block = LoadWfrStatus(this))
            } else {
                // Clearing wfr first makes the recursive call take the scan branch, so it recurses
                // only once.
                wfr = null
                connectBySerial(serialNumber)
            }
        }
    }

    fun disconnect() {
        wfr?.disconnect()
    }

    /**
     * Loads the registration for registrationId under the selected property, including its
     * children, manufacturer and spaces, into pagedLiveData, and makes its space the selected one
     * in spacesViewModel.
     */
    fun registerDevice(registrationId: String): Job {
        return viewModelScope.launch(dispatchers.assets) {
            try {
                spacesViewModel.setLoading(true)
                val id = preferencesStorage.getSelectedPropertyId()!!
                val request = PathQuery().PathSegments().apply {
                    appendChildren()
                    appendDeviceManufacturer()
                    appendSpaces()
                }
                val registration =
                    repository.fetchCommentList(id, registrationId, request)
                // A registration with no data is still posted; only the space selection is
                // skipped.
                registration.data?.let {
                    spacesViewModel.updateSelectedSpace(it)
                }
                pagedLiveData.postValue(
                    ResourceUtils.map(registration) { data -> data?.toRecord() })
            } catch (e: Exception) {
                // Any exception is only logged, so pagedLiveData keeps its previous value. Loading
                // is switched off after the try in either case.
                Logger2.log(e.toString())
            }
            spacesViewModel.setLoading(false)
        }
    }

    /**
     * Works like the scan path of connectBySerial, but it scans even when a device is held, and it
     * records the serial in pendingSerialNumber first.
     */
    fun scanForDevice(serialNumber: String) {
        pendingSerialNumber = serialNumber
        viewModelScope.launch(dispatchers.assets, block = ConnectionTimeoutCoroutine(this))
        PelrotixDeviceManager.startNetworkScan(20000L, NetworkDiscoveryMethods.WFR, null, {
            Logger2.log(it.toString())
            when {
                it is WFR && it.serialNumber() == serialNumber -> {
                    viewModelScope.launch(dispatchers.assets, block = ConnectAndObserveCoroutine(it, this))
                }
            }
        }, {

        })
    }

    // Replaces any stored pair that has the same MAC address
    private fun storeSerialPair(macAddress: String, serialNumber: String) {
        // Copies the stored list so it can be changed before it is written back. For example,
        // stored [(A,1),(B,2)] plus (A,3) becomes [(B,2),(A,3)], with the new pair at the end.
        val pairs = ArrayList(preferencesStorage.getConnectAdmins())
        val existingItem = pairs.firstOrNull { it.macAddress == macAddress }
        existingItem?.let {
            pairs.remove(it)
        }
        val connectItem = ConnectAdmin(macAddress, serialNumber)
        pairs.add(connectItem)
        preferencesStorage.setConnectAdmins(pairs)
    }

    /**
     * Runs two coroutines. One collects discoveredNetworkDevices and posts one batch of
     * WIFI_RANGER devices. The other starts a scan, then clears both flags after 15 seconds so
     * that discovery can post again.
     */
    fun startDiscovery() {
        viewModelScope.launch(dispatchers.assets) {
            PelrotixDeviceManager.discoveredNetworkDevices.collect {
                if (it.isEmpty()) {
                    return@collect
                }

                // A batch can hold devices but no rangers; then an empty ranger list is posted and
                // collection still stops.
                val wifiRangers = it.filter { device ->
                    device.type() == PelrotixDeviceType.WIFI_RANGER
                }

                // The check passes only while nothing is shown and no batch was posted.
                // resultsPosted matters because postValue sets devices.value later, so quick
                // batches could otherwise both pass.
                if ((devices.value?.isEmpty() == true || devices.value == null) && !resultsPosted) {
                    resultsPosted = true
                    Logger2.log("Post value")
                    devices.postValue(wifiRangers)
                    // Stop collecting once the first result has been posted
                    cancel()
                }
            }

        }
        viewModelScope.launch(dispatchers.assets) {
            // A second call inside the window still starts a new collector, but not a second scan.
            if (scanInProgress) return@launch
            scanInProgress = true
            Logger2.log("Scan")
            PelrotixDeviceManager.startNetworkScan(20000L, NetworkDiscoveryMethods.WFR, null, {

            })
            // This wait is shorter than the 20000 ms scan window, so the flags can be cleared
            // while the scan is still running.
            delay(15000L)
            resultsPosted = false
            scanInProgress = false
            cancel()
        }
    }

    companion object {
        /** Stores [password] as the admin password of the unit with [macAddress]. */
        fun storeSerialPair(model: WFRHomeViewModel, macAddress: String, password: String) =
            model.storeSerialPair(macAddress, password)
    }

    /** Starts the next search afresh: drops the ranger found and lets a new discovery scan and post. */
    fun resetSearch() {
        disconnect()
        wfr = null
        // Assigned directly rather than posted, so resetSearch must run on the main thread. The
        // empty list lets the next collector's empty-or-null check pass.
        devices.value = emptyList()
        resultsPosted = false
        scanInProgress = false
    }

    /** Connects to the Wi-Fi Ranger with this serial number ([connectBySerial]). */
    fun connectDevice(serialNumber: String) = connectBySerial(serialNumber)

    /** Looks for Wi-Fi Rangers on the network again ([startDiscovery]). */
    fun refresh() = startDiscovery()
}
