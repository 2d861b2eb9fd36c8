/*
 * Connects to a nearby AlbeVo amplifier and drives its channel scans, publishing results through
 * LiveData and a StateFlow that screens observe. Discovery collects PelrotixDeviceManager's device
 * lists and keeps only SMART_WAVE entries in albeVoDevices. connectToScannedDevice picks one of
 * them by advertised name. It stores the connected device in albeVo only once setup completes,
 * then starts the info and state collectors. Scan, fine-tune, load, rename and delete calls hand
 * this model to helper tasks, and applyChannelScan turns raw scan entries into channel lists and
 * counts. Those calls assume a connected albeVo and do nothing on the device while it is null.
 */
package com.pelrotix.halo.domain.albevo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bluetooth.ConnectionOptions
import app.dashboard.LocationLiveData
import app.di4.SettingsProvider
import app.model3.Registration
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.albevo.ChannelScanLambda
import app.albevo.ConnectionStateChecker
import app.albevo.AlbeVoInfoCollector
import app.albevo.StateCollector
import app.albevo.AlbevoDataLoader
import app.albevo.ChannelSetLambda
import app.albevo.ConnectionTestTask
import app.albevo.PowerAverageLambda
import app.spaces.SpacesViewModel
import app.tower.Tower
import ble.ConnectionState
import com.mapbox.geojson.Point
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanMode
import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.signal.SignalStatus
import kotlinx.coroutines.launch
import logging.Logger2
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData
import scan.ChannelCounts

class AlbevoHomeViewModel(val preferencesStorage: PreferenceStore,
                             val repository: CachedDataRepository,
                             private val dispatchers: SettingsProvider,
                             val locationLiveData: LocationLiveData) : ViewModel() {

    val identifierLiveData = SingleEventLiveData<String>()

    val scanRequestLiveData = SingleEventLiveData<Boolean>()

    val devicesLiveData = MutableLiveData<OnceValue<List<PelrotixDevice>>>()

    val connectionStateLiveData = MutableLiveData<ConnectionState>()

    val connectionResultLiveData = MutableLiveData<OnceValue<ConnectionState>>()

    val connectingLiveData = SingleEventLiveData<Boolean>()

    val albeVoLiveData = MutableLiveData<AlbeVo?>()

    val deviceInfoLiveData = MutableLiveData<Resource<Registration?>?>()

    val deviceInformationLiveData = MutableLiveData<AlbeVoDeviceInformation>()

    val channelEntriesLiveData = SingleEventLiveData<List<Tower.AlbevoChannel>>()

    val channelSummariesLiveData = SingleEventLiveData<List<Tower.AlbeVoStation>>()

    val channelCountsLiveData = MutableLiveData<ChannelCounts?>()

    /**
     * The amplifier's live signal readings, shown on the scan map; null until the amplifier reports
     * them (the AlbeVo driver does not read its status yet).
     */
    val signalStatusLiveData = MutableLiveData<SignalStatus?>()

    val selectedChannelLiveData = SingleEventLiveData<Tower.AlbevoChannel>()

    val scanProgressLiveData = SingleEventLiveData<Int>()

    /**
     * Cleared by startChannelScan and set by stopChannelScan, so after reload it ends false.
     */
    var scanStopped = false

    /**
     * Set only when a connection reaches setupCompleted, and reset to null on disconnect, failure
     * or timeout.
     */
    var albeVo: AlbeVo? = null

    /**
     * Holds the same busy flag as loadingLiveData: the StateFlow takes the value at once, while
     * postValue reaches LiveData observers later on the main thread.
     */
    val loadingState = MutableStateFlow(false)
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Replaced with the SMART_WAVE-only subset by each discovery collector that finds one.
     */
    var albeVoDevices = mutableListOf<PelrotixDevice>()
    val lastLocationLiveData = MutableLiveData<Point>()

    /**
     * Holds the last state reported by connect, including intermediate states that are not posted
     * to any LiveData.
     */
    var connectionState = ConnectionState.disconnected

    fun setBusy(busy: Boolean) {
        loadingState.value = busy
        loadingLiveData.postValue(busy)
    }

    /**
     * This check matches case-sensitively, while discoverAndConnect repeats it ignoring case. For
     * example, a current name "ABC123" and identifier "abc" pass this check, and
     * discoverAndConnect then posts true to connectingLiveData without reconnecting.
     */
    fun connectIfChanged(identifier: String) {
        val currentDeviceId = albeVo?.latestAdvData?.value?.deviceName

        if (currentDeviceId != null && currentDeviceId.contains(identifier, false)) {
            // Same device, already connecting/connected - do nothing
            return
        }

        discoverAndConnect(identifier)
    }

    /** Connects to the amplifier whose advertised name holds [identifier] (the QR pairing's connect). */
    fun connectDevice(identifier: String) = connectIfChanged(identifier)

    /**
     * Connects only when the advertised name of the current device does not already contain the
     * identifier, ignoring case. Otherwise it just posts true to connectingLiveData.
     */
    fun discoverAndConnect(identifier: String) {
        val currentDeviceId = albeVo?.latestAdvData?.value?.deviceName

        if (currentDeviceId != null && currentDeviceId.contains(identifier, true)) {
            // Don't trigger a new connection
            connectingLiveData.postValue(true)
            return
        }

        // Started on every call that gets past the check above, alongside the discovery collector.
        viewModelScope.launch(dispatchers.assets) { ConnectionStateChecker(this@AlbevoHomeViewModel).run() }

        viewModelScope.launch(dispatchers.assets) {
            // Lists without an Albevo (none yet, or only others near, a hub) are ignored. The first one
            // that holds one starts one connection attempt, and cancel() then ends this collector, so
            // later lists never trigger another connect.
            PelrotixDeviceManager.discoveredPelrotixDevices.collect { devices ->
                if (devices.any { it.type() == PelrotixDeviceType.SMART_WAVE }) {
                    val filtered = devices.filter { it.type() == PelrotixDeviceType.SMART_WAVE }
                    albeVoDevices = filtered.toMutableList()
                    connectToScannedDevice(identifier)
                    cancel()
                }
            }
        }
    }

    /**
     * Works like discoverAndConnect's collector but only publishes the first list that holds an
     * AlbeVo, without connecting. The collector then cancels itself after that one post.
     */
    fun searchDevices() {
        viewModelScope.launch(dispatchers.assets) {
            Logger2.info("Searching for albevo devices")
            PelrotixDeviceManager.discoveredPelrotixDevices.collect {
                if (it.any { d -> d.type() == PelrotixDeviceType.SMART_WAVE }) {
                    val albeVoDevices = it.filter { d -> d.type() == PelrotixDeviceType.SMART_WAVE }
                    this@AlbevoHomeViewModel.albeVoDevices = albeVoDevices.toMutableList()
                    devicesLiveData.postValue(OnceValue(albeVoDevices))
                    cancel()
                }
            }
        }
    }

    /**
     * Every entry in albeVoDevices is cast to AlbeVo. The first one whose advertised name contains
     * the identifier, ignoring case, is chosen, and entries with no advertisement data yet are
     * skipped. If none matches, selected is null and the launched coroutine does nothing.
     */
    fun connectToScannedDevice(identifier: String) {
        val selected = albeVoDevices.firstOrNull { device ->
            val data = (device as AlbeVo).latestAdvData.value ?: return@firstOrNull false
            data.deviceName?.contains(identifier, ignoreCase = true) == true
        } as AlbeVo?

        selected?.let { Logger2.info(it.latestAdvData.value?.deviceName) }

        viewModelScope.launch(dispatchers.assets) {
            val albeVo = selected

            albeVo?.connect(ConnectionOptions(5, 3, 185)) { connectionState ->
                Logger2.info("ConnectionState: $connectionState")
                when (connectionState) {
                    // Setup completion is the only point where the device becomes the model's
                    // albeVo. Counts from any earlier device are cleared, and the info and state
                    // collectors start in their own coroutines before this one is cancelled.
                    ConnectionState.setupCompleted -> {
                        this@AlbevoHomeViewModel.connectionState = connectionState
                        this@AlbevoHomeViewModel.albeVo = albeVo
                        albeVoLiveData.postValue(albeVo)
                        connectionStateLiveData.postValue(connectionState)
                        connectionResultLiveData.postValue(OnceValue(connectionState))
                        channelCountsLiveData.postValue(null)
                        viewModelScope.launch(dispatchers.assets) { AlbeVoInfoCollector(this@AlbevoHomeViewModel).run() }
                        viewModelScope.launch(dispatchers.assets) { with(StateCollector(this@AlbevoHomeViewModel)) { run() } }
                        this@launch.cancel()
                    }

                    // All three end states record the state and drop albeVo, so later scan calls
                    // act on nothing until a new connection completes.
                    ConnectionState.disconnected,
                    ConnectionState.connectionFailed,
                    ConnectionState.connectionAttemptTimedOut -> {
                        this@AlbevoHomeViewModel.connectionState = connectionState
                        connectionStateLiveData.postValue(connectionState)
                        connectionResultLiveData.postValue(OnceValue(connectionState))
                        this@AlbevoHomeViewModel.albeVo = null
                        this@launch.cancel()
                    }
                    else -> { this@AlbevoHomeViewModel.connectionState = connectionState }
                }
            }
        }
    }

    /**
     * Launches the scan lambda with its own coroutine scope, then sets the device to summary mode
     * over channels 2 to 36. With no connected albeVo, only the lambda starts.
     */
    fun startChannelScan() {
        scanStopped = false
        viewModelScope.launch(dispatchers.assets) { ChannelScanLambda(this@AlbevoHomeViewModel, this)() }
        albeVo?.setScanMode(ScanMode.ChannelSummary)
        albeVo?.setChannelScanRange(2, 36)
    }

    /** Loads the registration of [registrationId]; the result is posted to deviceInfoLiveData. */
    fun loadDeviceDetails(registrationId: String) {
        viewModelScope.launch(dispatchers.assets) { AlbevoDataLoader(this@AlbevoHomeViewModel, registrationId).run() }
    }

    /** Renames the registration; the outcome is posted to scanRequestLiveData. */
    fun updateNickname(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.assets) { ConnectionTestTask(this@AlbevoHomeViewModel, registrationId, nickname).run() }
    }

    /** Removes the registration; "success" or the error is posted to identifierLiveData. */
    fun deleteRegistration(registrationId: String) {
        viewModelScope.launch(dispatchers.assets) { ChannelSetLambda(this@AlbevoHomeViewModel, registrationId)() }
    }

    /** Starts the channel scan over, so the fine-tune readings come in afresh. */
    fun reload() {
        stopChannelScan()
        startChannelScan()
    }

    /**
     * Fine-tunes the selected channel: the amplifier scans its RF channel alone, and PowerAverageLambda averages its
     * readings into scanProgressLiveData for as long as [scope] (the fine-tune screen's, on the main thread) runs.
     */
    fun startFineTune(scope: CoroutineScope) {
        // Returns without doing anything when no channel is selected or it has no RF channel. For
        // example, a selected rfChannel of 14 narrows the scan range to 14..14.
        val rfChannel = selectedScanData?.rfChannel?.toInt() ?: return
        scope.launch { PowerAverageLambda(this@AlbevoHomeViewModel)() }
        albeVo?.setScanMode(ScanMode.SingleChannel)
        albeVo?.setChannelScanRange(rfChannel, rfChannel)
    }

    /**
     * Only disables device scanning and raises the flag. Coroutines launched by startChannelScan
     * or startFineTune are not cancelled here.
     */
    fun stopChannelScan() {
        albeVo?.setScanMode(ScanMode.Disabled)
        scanStopped = true
    }

    var selectedScanData: Tower.AlbevoChannel? = null
    var scanData: Tower? = null
    /**
     * Built while the model is constructed, so a selected property id must already be stored; a
     * null makes the !! throw.
     */
    val channelScanner = SpacesViewModel(repository, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)


    companion object {
        // Does nothing when model.scanData is null. Each scan entry is matched against every
        // station whose rfChannel equals the entry's channel. Each match yields a station copy
        // plus one AlbevoChannel per sub-channel, all carrying the entry's power. An empty message
        // still posts zero counts and empty lists.
        fun applyChannelScan(model: AlbevoHomeViewModel, message: ArrayList<ChannelDataEntry>) {
            model.scanData?.let {
                val signalList = mutableListOf<Tower.AlbevoChannel>()
                val stations = mutableListOf<Tower.AlbeVoStation>()
                for (entry in message) {
                    val channel = entry.channel
                    val power = entry.power.toInt()

                    for (st in it.stations) {
                        if (st.rfChannel.toInt() == channel) {
                            stations.add(
                                Tower.AlbeVoStation(st.callSign, st.parentCallSign, st.distance, st.latitude, st.longitude, st.channels, st.rfChannel, power.toLong())
                            )

                            for (ch in st.channels) {
                                // Missing major or minor numbers become 0 rather than leaving the
                                // channel out.
                                val majorChannel = ch.majorChannelNumber ?: 0L
                                val minorChannel = ch.minorChannelNumber ?: 0L

                                signalList.add(
                                    Tower.AlbevoChannel(ch.callSign,
                                        ch.network,
                                        ch.distance,
                                        ch.logoUri,
                                        ch.networkLogo,
                                        majorChannel,
                                        minorChannel,
                                        ch.rfChannel,
                                        ch.stationLatitude,
                                        ch.stationLongitude,
                                        ch.direction,
                                        power.toLong()
                                    )
                                )
                            }
                        }
                    }
                }

                // Each channel's signal is sorted into one of three buckets. For example, signal
                // values 20, 16 and 25 count as cold, bad and warm, giving ChannelCounts(1, 1, 1).
                var badCount = 0
                var coldCount = 0
                var warmCount = 0

                signalList.forEach { channel ->
                    when {
                        channel.signal in 17..24 -> coldCount++
                        channel.signal < 17 -> badCount++
                        else -> warmCount++
                    }
                }

                // The counts are posted before the lists, so an observer of the counts may see
                // them before the matching lists arrive.
                val summary = ChannelCounts(badCount, coldCount, warmCount)
                model.channelCountsLiveData.postValue(summary)

                model.channelEntriesLiveData.postValue(signalList.toList())
                model.channelSummariesLiveData.postValue(stations.toList())
            }
        }
    }

    // The search and connect requests under the names the device-connect screen uses.
    fun startScan() = searchDevices()
}
