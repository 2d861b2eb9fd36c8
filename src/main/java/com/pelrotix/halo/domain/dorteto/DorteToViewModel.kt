package com.pelrotix.halo.domain.dorteto

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.contact.DorteToLoadJob
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.remote.CachedDataRepository
import app.auth3.ApiClient
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.R
import app.contact.matchesId
import device2.AlertLight
import device2.AlertSound
import device2.DeviceRegister
import app.di4.SettingsProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import logging.Logger2 as Logger
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData
import org.joda.time.DateTime
import app.device2.SensorRepository
import app.shadow.DorteToShadowState
import app.spaces.SpacesViewModel
import dates.DateFormatter
import app.model3.Registration

class DorteToViewModel(
    internal val cacheDataSource: ApiClient,
    val repository: CachedDataRepository,
    internal val sensorRepository: SensorRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
) : ViewModel() {

    sealed interface ViewModelEvent {
        object Idle : ViewModelEvent
        object Loading : ViewModelEvent
        object Failed : ViewModelEvent
        object Refreshed : ViewModelEvent
    }

    data class DorteToUIData(
        @param:ColorRes val backgroundColor: Int = R.color.brand_primary_38,
        @param:ColorRes val statusColor: Int = R.color.brand_primary_15,
        @param:StringRes val statusText: Int = R.string.placeholder_dash,
        val isOnline: Boolean = false,
        @param:StringRes val buzzerStatus: Int = R.string.placeholder_dash,
        val sensorSignal: String = "--",
        val sensorBattery: String = "--",
        val lastUpdated: String = "--",
        val firmware: String = "--",
        val isLoading: Boolean = false
    ) {
        /** The page's controls work only while the sensor reports through its parent. */
        val isConnected: Boolean get() = isOnline

        // The same state under the names the page's state collector reads.
        val backgroundColorRes: Int get() = statusColor
        val titleRes: Int get() = statusText
        val additionalParam1NameRes: Int get() = buzzerStatus
        val additionalParam2Value: String get() = sensorSignal
        val additionalParam3Value: String get() = sensorBattery
        val firmwareValue: String get() = firmware
        val refreshing: Boolean get() = isLoading
    }

    /**
     * The field is internal because the companion and RefreshDorteTo write to it directly.
     */
    internal val _uiState = MutableStateFlow(DorteToUIData())
    val uiState = _uiState.asStateFlow()

    /** The sensor's registration (device, manufacturer, spaces) once loaded. */
    val registrationState = MutableStateFlow<Registration?>(null)

    /**
     * Latest BluetoothData received; [applyConfig] re-applies it after a configuration change.
     */
    private var lastBluetoothData: BluetoothData? = null

    /**
     * Whether the trigger is set to fire on open while the closure alarm is enabled;
     * null while the alarm is disabled or before any configuration arrived.
     */
    private var lastDorteToEnabled: Boolean? = null

    private val _pendingShadow = MutableStateFlow<DorteToShadowState?>(null)
    val pendingShadow = _pendingShadow.asStateFlow()

    /**
     * receiveAsFlow hands each command to only one collector, and BUFFERED lets sends proceed
     * before anyone collects.
     */
    val commandChannel = Channel<Any>(Channel.BUFFERED)
    val commands = commandChannel.receiveAsFlow()

    // Settings Data
    private val _actionEnabled = MutableStateFlow(true)
    val actionEnabled = _actionEnabled.asStateFlow()

    private val _alertSound = MutableStateFlow<AlertSound>(AlertSound.Silent)
    val alertSound = _alertSound.asStateFlow()

    private val _alertLight = MutableStateFlow<AlertLight>(AlertLight.None)
    val alertLight = _alertLight.asStateFlow()

    private val _triggerEnabled = MutableStateFlow(true)
    val triggerEnabled = _triggerEnabled.asStateFlow()

    private val _loading = MutableStateFlow(true)
    val loading = _loading.asStateFlow()

    val refreshed = SingleEventLiveData<Boolean>()
    val offline = SingleEventLiveData<Boolean>()

    /**
     * Shadow states received during the current refresh.
     */
    val shadowHistory = mutableListOf<DorteToShadowState>()

    /**
     * This throws at construction if no property is selected.
     */
    val spacesViewModel = SpacesViewModel(repository, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)
    fun resetRefreshed() {
        refreshed.setValue(false)
    }

    fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    fun setAlertLight(light: AlertLight) {
        _alertLight.value = light
    }
    fun setAlertSound(sound: AlertSound) {
        _alertSound.value = sound
    }

    /**
     * Recomputes [_uiState] from a BluetoothData snapshot and keeps the snapshot for [applyConfig].
     */
    fun updateFromBluetoothData(config:BluetoothData?) {
        Logger.d(config.toString())
        lastBluetoothData = config
        // A null snapshot or an empty or null cycle state counts as offline and leaves the
        // previous UI state in place.
        if (config != null && !config.contactCycleState.isNullOrEmpty()) {
            offline.setValue(false)
            // Status stays neutral until applyConfig has run with the alarm enabled, since the
            // trigger direction decides which door state is the alert.
            val newDoorColor = if (lastDorteToEnabled == null || config.contactCycleState == null) {
                R.color.brand_primary_15
            } else if (config.contactCycleState!! == "1" == lastDorteToEnabled!!) {
                R.color.brand_warning
            } else {
                R.color.brand_positive
            }

            val now = System.currentTimeMillis()
            // Background reflects the age of the last reading
            val bgColor = config.unixTimeStamp?.toLongOrNull()?.let { ts ->
                val diff = now - ts
                // The timestamp is compared in milliseconds: 5 min is 300000 ms and 30 min is
                // 1800000 ms. A timestamp ahead of the clock gives a negative diff and falls in
                // the first branch.
                when {
                    diff < 5 * 60 * 1000 -> R.color.brand_primary_38        // < 5 min
                    diff < 30 * 60 * 1000 -> R.color.brand_accent_60        // 5–30 min
                    else -> R.color.brand_warning_60                         // > 30 min
                }
            } ?: R.color.brand_warning_60

            val contactStatusText =
                when (config.contactCycleState) {
                    "0" -> R.string.closed    // Close
                    "1" -> R.string.open    // Open
                    else -> R.string.placeholder_dash
                }


            val buzzerDisplayText = when (config.buzzerState) {
                "0" -> R.string.pump_off    // Off
                "1" -> R.string.pump_on    // On
                else -> R.string.placeholder_dash
            }

            // This builds a new object instead of copying the old one, so every field not set here
            // goes back to its default, and loading is cleared.
            _uiState.update {
                DorteToUIData(
                    backgroundColor = bgColor,
                    statusColor = newDoorColor,
                    statusText = contactStatusText,
                    buzzerStatus = buzzerDisplayText,
                    sensorSignal = config.sensorRSSI?.plus(" dbm") ?: "--",
                    sensorBattery = config.sensorBatteryLevel?.plus("%") ?: "--",
                    lastUpdated = config.unixTimeStamp?.let {
                        DateFormatter.formatTimestamp(
                            it
                        )
                    } ?: "--",
                    firmware = config.fw ?: "--",
                    isOnline = true,
                    isLoading = false
                    )
            }
            resetRefreshed()

        }else{
            resetRefreshed()
            offline.setValue(true)
        }
    }

    /**
     * Applies the device configuration registers to the settings state.
     */
    fun applyConfig(config: List<BluetoothConfig>) {
        // Parse settings
        val closureMode = config
            .firstOrNull { DeviceRegister.Alarm.matchesId(it.id) }
            ?.value
        val alertAction = config
            .firstOrNull { DeviceRegister.DorteToEventAction.matchesId(it.id) }
            ?.value
        val alertTrigger = config
            .firstOrNull { DeviceRegister.DorteToEventTrigger.matchesId(it.id) }
            ?.value
        val statusLed = config
            .firstOrNull { DeviceRegister.StatusLED.matchesId(it.id) }
            ?.value

        // No settings change unless all three registers are present. The status LED register is
        // optional.
        if (closureMode == null || alertAction == null || alertTrigger == null) return

        // Apply hardware settings
        _actionEnabled.value = closureMode == 2
        _triggerEnabled.value = alertTrigger == 1

        // Remember the trigger state used for the status color
        lastDorteToEnabled = if (closureMode == 2) alertTrigger == 1 else null
        val bluetoothData = lastBluetoothData

            // Map the event action to an alert sound
            val sound = when (alertAction) {
                // Action 1 maps to Continuous and 2 to Chirp. Any other value is silent.
                1 -> AlertSound.Continuous
                2 -> AlertSound.Chirp
                else -> AlertSound.Silent
            }
            setAlertSound(sound)

            // LED values other than null, 0 and 1 leave the current alert light unchanged.
            if (statusLed == null) {
                setAlertLight(AlertLight.None)
            } else if (statusLed == 0) {
                setAlertLight(AlertLight.None)
            } else if (statusLed == 1) {
                setAlertLight(AlertLight.Blink)
            }

        // If no Bluetooth data has arrived yet, this passes null and marks the device offline.
        updateFromBluetoothData( bluetoothData)
    }

    companion object {
        /**
         * Decodes a shadow state directly into UIData.
         */
        fun applyShadowState(
            viewModel: DorteToViewModel,
            state: DorteToShadowState,
            uiData: DorteToUIData
        ) {
            // Status computing
            val sensor = viewModel.sensorRepository

            val doorLabel = SensorRepository.doorStatusLabel(state)

            // Unlike the Bluetooth path, "1" is always an alert here, whatever the trigger
            // setting. Unknown states keep the color passed in uiData.
            val newDoorColor =
                when (state.getContactCycleState()) {
                    "1" -> R.color.brand_warning // open = alert
                    "0" -> R.color.brand_positive // closed = normal
                    else -> uiData.statusColor
                }

            val now = System.currentTimeMillis()
            // Same thresholds as the Bluetooth path, with generatedTimestamp in milliseconds. A
            // missing or non-numeric value falls to warning.
            val bgColor = state.getGeneratedTimestamp()?.toLongOrNull()?.let { ts ->
                val diff = now - ts
                when {
                    diff < 5 * 60 * 1000 -> R.color.brand_primary_38
                    diff < 30 * 60 * 1000 -> R.color.brand_accent_60
                    else -> R.color.brand_warning_60
                }
            } ?: R.color.brand_warning_60

            val rssiRaw = state.getSensorRSSI()
            val batteryRaw = state.getSensorBatteryLevel()
            val rssi = rssiRaw?.let { "${it} dbm" } ?: "--"
            val battery = batteryRaw?.let { "${it}%" } ?: "--"
            // Joda formats in the default time zone. A non-numeric timestamp shows "--".
            val lastUpdated = state.getGeneratedTimestamp()?.let { raw ->
                val millis = raw.toLongOrNull() ?: return@let "--"
                val dateTime = DateTime(millis)
                dateTime.toString("MM.dd.yy HH:mm")
            } ?: "--"

            // This replaces the whole state, so the buzzer and firmware return to their
            // placeholders and loading is cleared.
            viewModel._uiState.value =
                DorteToUIData(
                    backgroundColor = bgColor,
                    statusColor = newDoorColor,
                    statusText = doorLabel,
                    sensorSignal = rssi,
                    sensorBattery = battery,
                    lastUpdated = lastUpdated,
                    isOnline = state.getSensorStatus() == "1",
                )
            viewModel.resetRefreshed()
        }
    }

    /** The alarm on the door (the closure alarm register set to 2) as the page shows and sets it. */
    val alertsEnabled: MutableStateFlow<Boolean> get() = _actionEnabled
    val alarmEnabled: MutableStateFlow<Boolean> get() = _actionEnabled

    /** Whether the alert fires when the door opens (true) or closes (false). */
    val alertOnOpen: MutableStateFlow<Boolean> get() = _triggerEnabled
    val triggerOnOpen: MutableStateFlow<Boolean> get() = _triggerEnabled

    /** True while the sensor's state or settings are read or written. */
    val isUpdating = loading

    /** The page's state and spinner, for the observers of the sensor page. */
    val sensorState: LiveData<DorteToUIData> = uiState.asLiveData()
    val progress: LiveData<Boolean> = loading.asLiveData()

    /** The sensor's registration id, as the page loaded it. */
    var registrationId: String = ""
        private set

    /** Loads the sensor's registration (device, maker, spaces) for [registrationId]. */
    fun loadSubscription(registrationId: String) {
        this.registrationId = registrationId
        load()
    }

    /** Loads the sensor's registration again. */
    fun load() {
        if (registrationId.isEmpty()) return
        viewModelScope.launch(dispatchers.io()) { DorteToLoadJob.run(this@DorteToViewModel, registrationId) }
    }

    /** The first refresh of the page: the RV's spaces for the location picker. */
    val refreshTrigger = RefreshTrigger()

    inner class RefreshTrigger {
        fun fire() = spacesViewModel.loadSpaces()
    }

    /** Shows the cached state of the sensor under its parent, then reads it afresh. */
    fun refreshData(parentIdentifier: String, sensorIdentifier: String) {
        viewModelScope.launch { fetchCachedClosure(parentIdentifier, sensorIdentifier) }
    }

    /** Saves a new nickname; the answer comes as an event. */
    fun updateNickname(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.io()) { updateDorteTo(registrationId, nickname) }
    }

    /** Removes the sensor's registration; the answer comes as an event. */
    fun removeSensor(registrationId: String) {
        viewModelScope.launch(dispatchers.io()) { deleteDorteTo(registrationId) }
    }

    suspend fun removeDevice(registrationId: String) = deleteDorteTo(registrationId)

    fun setBluetoothData(data: BluetoothData?) = updateFromBluetoothData(data)

    fun updateBluetoothData(data: BluetoothData?) = updateFromBluetoothData(data)

    /** A settings list of unknown element type: its BluetoothConfig entries are applied. */
    fun updateBluetoothConfigs(configs: List<*>?) {
        configs?.let { applyConfig(it.filterIsInstance<BluetoothConfig>()) }
    }

    fun setConfigList(configs: List<*>) = updateBluetoothConfigs(configs)

    /** Moves the sensor to another space of the RV. */
    val spaceAssigner = SpaceAssigner()

    inner class SpaceAssigner {
        fun assign(spaceName: String, registrationId: String) = spacesViewModel.selectSpace(spaceName, registrationId)
    }

    // The page's streams under the names its state collector reads.
    val uiData get() = uiState
    val events = commands.filterIsInstance<ViewModelEvent>()
    val contactInfo get() = registrationState
}
