/*
 * Holds the display state of a water leak sensor page and merges data from several sources into
 * it: Bluetooth readings through applyBluetoothData, register lists through applyConfig, the
 * cached cloud shadow through updateUiFromResponse, and the registration fetched in
 * setRegistrationId. Readings and shadow state both write _uiState, so whichever arrives last
 * decides what the page shows. The light, sound and alarm controls each live in their own flow.
 * applyConfig ends by re-running applyBluetoothData on the stored reading, because the status
 * color depends on alarmEnabled and only the config sets that value. sensorIdentifier is set by
 * addSensor, loadSensor or the registration fetch, and it decides which incoming readings are
 * accepted.
 */
package com.pelrotix.halo.domain.sytavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.ApiClient
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.R
import app.contact.ContactIdMatcher
import dates.format
import device2.AlertLight
import device2.AlertSound
import device2.DeviceRegister
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import api.dto.PropertyPatchNicknameEntity
import app.util2.LoadState
import app.remote.PathQuery
import mapper.toRecord
import logging.Logger2
import org.joda.time.DateTime
import app.remote.CachedDataRepository
import app.device2.SensorRepository
import app.shadow.SytaVikShadowState
import app.spaces.SpacesViewModel
import app.di4.SettingsProvider
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData
import app.model3.Registration

class SytaVikViewModel(
    internal val cacheDataSource: ApiClient,
    val dataSource: CachedDataRepository,
    internal val topicHelper: SensorRepository,
    private val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
) : ViewModel() {
    /**
     * Holds resource ids and display strings for the page. Its defaults, dashes and neutral
     * colors, are what a fresh page and resetState show.
     */
    data class SytaVikUIData(
        val backgroundColor: Int = R.color.brand_primary_38,
        val statusColor: Int = R.color.brand_primary_15,
        val statusText: Int = R.string.placeholder_dash,
        val buzzerStatus: Int = R.string.placeholder_dash,
        val isOnline: Boolean = false,
        val sensorSignal: String = "--",
        val sensorBattery: String = "--",
        val lastUpdated: String = "--",
        val firmware: String = "--",
        val isLoading: Boolean = false
    ) {
        /** The page's controls work only while the sensor's hub reports it online. */
        val isHubOnline: Boolean get() = isOnline
    }

    /**
     * Last reading passed to applyBluetoothData, kept so applyConfig can redraw it after
     * alarmEnabled changes.
     */
    var bluetoothData: BluetoothData? = null
    /**
     * Set by applyConfig, to false when the Alarm register is 2 and to null otherwise, and cleared
     * by resetState. While it is null the status color stays neutral whatever the water state.
     */
    var alarmEnabled: Boolean? = null

    /**
     * Internal so that WaterLeakCacheLoader can reset it when a cache read fails.
     */
    internal val _uiState = MutableStateFlow(SytaVikUIData())

    val uiStateFlow: StateFlow<SytaVikUIData> = _uiState.asStateFlow()

    private val _bluetoothDataState = MutableStateFlow<BluetoothData?>(null)

    val bluetoothDataFlow: StateFlow<BluetoothData?> = _bluetoothDataState.asStateFlow()

    /** The sensor's registration (device, manufacturer, spaces) once loaded. */
    val registrationState = MutableStateFlow<Registration?>(null)

    // One-time events
    sealed interface WaterLeakEvent {
        object RefreshEvent : WaterLeakEvent
        object ToggleLightEvent : WaterLeakEvent
        object ToggleSoundEvent : WaterLeakEvent
        object SilenceEvent : WaterLeakEvent
    }

    /**
     * Buffered, so events sent before the page collects are kept instead of suspending the sender.
     * receiveAsFlow hands each event to one collector only.
     */
    val eventChannel = Channel<WaterLeakEvent>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    // Live controls state
    private val _lightState = MutableStateFlow(AlertLight.None)
    val lightFlow: StateFlow<AlertLight> = _lightState.asStateFlow()
    private val _soundState = MutableStateFlow(AlertSound.Silent)
    val soundFlow: StateFlow<AlertSound> = _soundState.asStateFlow()
    /**
     * Starts true and is then set by applyConfig from the Alarm register. alarmState exposes it to
     * the page as a mutable flow.
     */
    private val _alarmState = MutableStateFlow(true)
    val alarmFlow: StateFlow<Boolean> = _alarmState.asStateFlow()
    /**
     * Written only through setAlarmEnabled. applyConfig never touches it and writes alarmEnabled
     * instead.
     */
    private val _alarmEnabledState = MutableStateFlow(true)
    val alarmEnabledFlow: StateFlow<Boolean> = _alarmEnabledState.asStateFlow()

    fun hideLoading() {
        loading.value = false
    }

    fun setAlarmEnabled(enabled: Boolean) {
        _alarmEnabledState.value = enabled
    }

    fun setLight(light: AlertLight) {
        _lightState.value = light
    }

    fun setSound(sound: AlertSound) {
        _soundState.value = sound
    }

    /**
     * Reads three registers by id and maps them onto the controls. Each lookup uses a plain let,
     * so the nesting always runs, and only a missing or null Alarm value stops everything, leaving
     * controls and UI as they were. Example: Alarm 2, sound 2 and light 1 give alarm on,
     * alarmEnabled false, Chirp and Blink.
     */
    fun applyConfig(config: List<BluetoothConfig>) {
        config.firstOrNull {
            ContactIdMatcher.matchesId(
                DeviceRegister.Alarm,
                it.id
            )
        }?.value.let { alarm ->
            config.firstOrNull {
                ContactIdMatcher.matchesId(
                    DeviceRegister.StatusLED,
                    it.id
                )
            }?.value.let { light ->
                config.firstOrNull {
                    ContactIdMatcher.matchesId(
                        DeviceRegister.DorteToEventAction,
                        it.id
                    )
                }?.value.let { sound ->
                    alarm?.let {
                        // Alarm value 2 switches the alarm on. Any other value switches it off and
                        // sets alarmEnabled to null, which makes the status color neutral on the
                        // redraw below.
                        when (it) {
                            2 -> {
                                _alarmState.value = true
                                alarmEnabled = false
                            }

                            else -> {
                                _alarmState.value = false
                                alarmEnabled = null
                            }
                        }
                        // A missing or unknown sound value falls through to Silent.
                        when (sound) {
                            1 -> {
                                setSound(AlertSound.Continuous)
                            }

                            2 -> {
                                setSound(AlertSound.Chirp)
                            }

                            else -> {
                                setSound(AlertSound.Silent)
                            }
                        }
                        // A missing value or 0 turns the light off and 1 sets Blink. Any other
                        // value has no branch and leaves the light as it was.
                        if (light == null) {
                            setLight(AlertLight.None)
                        } else when (light) {
                            0 -> {
                                setLight(AlertLight.None)
                            }

                            1 -> {
                                setLight(AlertLight.Blink)
                            }
                        }
                        // Redraws the stored reading so statusColor picks up the new alarmEnabled.
                        // If no reading is stored, this reports noData instead.
                        applyBluetoothData(bluetoothData)
                    }
                }
            }
        }
    }

    /**
     * Stores the reading first. A null reading, or one with a missing or empty water state, only
     * flags noData and leaves the UI state untouched. Otherwise most UI fields are rebuilt from
     * it. The first block yields null only for a null reading, and the trailing let sends that
     * case down the noData path.
     */
    fun applyBluetoothData(bluetoothData: BluetoothData?) {
        Logger2.debug(bluetoothData.toString())
        this.bluetoothData = bluetoothData
        return bluetoothData?.let { data ->
            if (data.waterDetectedState.isNullOrEmpty()) {
                hideLoading()
                noData.value = true
            } else {
                noData.value = false
                val currentTime = System.currentTimeMillis()
                val timestampMs = data.unixTimeStamp?.toLongOrNull()
                // copy keeps every field not listed. isOnline is always true here, because a
                // reading has arrived.
                _uiState.update { uiState ->
                    uiState.copy(
                        backgroundColor = when {
                            // Sets the background by the reading's age, taking the timestamp as
                            // epoch milliseconds. Under 300000 ms (5 minutes) is normal, under
                            // 1800000 ms (30 minutes) is accent, and anything older or missing is
                            // warning. Example: a reading 10 minutes old gives 600000 ms, so the
                            // background is accent.
                            timestampMs == null -> R.color.brand_warning_60
                            currentTime - timestampMs < 5 * 60 * 1000 -> R.color.brand_primary_38
                            currentTime - timestampMs < 30 * 60 * 1000 -> R.color.brand_accent_60
                            else -> R.color.brand_warning_60
                        },
                        statusText = when {
                            data.waterDetectedState == "0" -> R.string.dry
                            data.waterDetectedState == "1" -> R.string.wet
                            else -> R.string.placeholder_dash
                        },
                        statusColor = when {
                            // Stays neutral until applyConfig has set alarmEnabled. After that,
                            // wet shows as warning and dry as positive.
                            alarmEnabled == null || data.waterDetectedState == null -> R.color.brand_primary_15
                            data.waterDetectedState == "1" -> R.color.brand_warning
                            data.waterDetectedState == "0" -> R.color.brand_positive
                            else -> R.color.brand_primary_15
                        },
                        buzzerStatus = when {
                            data.buzzerState == "0" -> R.string.pump_off
                            data.buzzerState == "1" -> R.string.pump_on
                            else -> R.string.placeholder_dash
                        },
                        sensorSignal = data.sensorRSSI?.plus(" dbm") ?: "--",
                        sensorBattery = data.sensorBatteryLevel?.plus("%") ?: "--",
                        lastUpdated = data.unixTimeStamp?.let { format(it) } ?: "--",
                        firmware = data.fw ?: "--",
                        isOnline = true,
                        isLoading = false
                    )
                }
                hideLoading()
            }
        }.let {
            if (it == null) {
                hideLoading()
                noData.value = true
            }
        }
    }

    /**
     * Written by hideLoading, setLoading and applyBluetoothData.
     */
    val loading = SingleEventLiveData<Boolean>()
    /**
     * Set true when no usable reading arrives and false when one does.
     */
    val noData = SingleEventLiveData<Boolean>()

    val pendingItems = ArrayList<Any>()
    /**
     * Built during construction. The !! throws if no property is selected at that moment, so the
     * view model cannot be created without one.
     */
    val repository: SpacesViewModel =
        SpacesViewModel(dataSource, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)

    companion object {
        /** The same, in the static form a job calls it in. */
        @JvmName("updateUiFromResponseOf")
        fun updateUiFromResponse(viewModel: SytaVikViewModel, state: SytaVikShadowState, uiState: SytaVikUIData) =
            viewModel.updateUiFromResponse(state, uiState)

        // Converts cached shadow state to UI state
        fun SytaVikViewModel.updateUiFromResponse(
            state: SytaVikShadowState,
            uiState: SytaVikUIData
        ) {
            // The label comes from SensorRepository. The color below falls back to the caller's
            // uiState for unknown water values.
            val newStatusText = SensorRepository.wetnessLabel(state)

            val newStatusColor = when (state.getWaterDetectedState()) {
                "0" -> R.color.brand_positive
                "1" -> R.color.brand_warning
                else -> uiState.statusColor
            }

            val currentTime = System.currentTimeMillis()
            val timestampMs = state.getGeneratedTimestamp()?.toLongOrNull()
            val newBackgroundColor = when {
                timestampMs == null -> R.color.brand_warning_60
                currentTime - timestampMs < 5 * 60 * 1000 -> R.color.brand_primary_38
                currentTime - timestampMs < 30 * 60 * 1000 -> R.color.brand_accent_60
                else -> R.color.brand_warning_60
            }

            // Unlike a Bluetooth reading, the shadow counts as online only when its sensor status
            // is "1".
            val newIsOnline = state.getSensorStatus() == "1"
            val newSensorSignal = state.getSensorRSSI()?.plus(" dbm") ?: "--"
            val newSensorBattery = state.getSensorBatteryLevel()?.plus("%") ?: "--"
            // Joda formats the epoch milliseconds in the device's default time zone.
            val newLastUpdated = state.getGeneratedTimestamp()?.toLongOrNull()?.let { epoch ->
                DateTime(epoch).toString("MM.dd.yy HH:mm")
            } ?: "--"

            // Replaces the whole state instead of copying it, so buzzerStatus, firmware and
            // isLoading return to their defaults. The uiState parameter only supplies the fallback
            // status color.
            _uiState.value = SytaVikUIData(
                statusText = newStatusText,
                statusColor = newStatusColor,
                backgroundColor = newBackgroundColor,
                isOnline = newIsOnline,
                sensorSignal = newSensorSignal,
                sensorBattery = newSensorBattery,
                lastUpdated = newLastUpdated
            )

            hideLoading()
        }
    }

    /** What the sensor page shows after a request: the new nickname, an error, a finished refresh. */
    sealed class UiStates {
        data class ChangeNickname(val nickname: String) : UiStates()
        data class Error(val message: String) : UiStates()
        object RefreshComplete : UiStates()
    }

    /**
     * Posted from IO coroutines, so observers receive it on the main thread.
     */
    val uiState = MutableLiveData<UiStates>()

    /** The sensor's registration id, set by the page from its arguments. */
    var registrationId: String = ""
        private set

    /**
     * Takes the sensor's registration id and loads its registration (device, maker, spaces): the
     * page's details, and the identifier under which the sensor's readings arrive.
     */
    fun setRegistrationId(id: String) {
        // Stored before the fetch, so removeDeviceFromGroup and setNewNickName use this id even if
        // the fetch fails.
        registrationId = id
        viewModelScope.launch(dispatchers.io()) {
            // With no selected property nothing is loaded, and registrationState keeps its value.
            val propertyId = preferencesStorage.getSelectedPropertyId() ?: return@launch
            val request = PathQuery().PathSegments().apply {
                appendChildren()
                appendDeviceManufacturer()
                appendSpaces()
            }
            val registration = dataSource.fetchCommentList(propertyId, id, request)
            // Only SUCCESS with data changes state. Any other result is dropped without notice.
            if (registration.status == LoadState.SUCCESS) {
                registration.data?.let { domain ->
                    repository.updateSelectedSpace(domain)
                    // Overrides any identifier set by addSensor or loadSensor, which changes the
                    // readings that handleBluetoothData and handleAllDevices accept.
                    sensorIdentifier = domain.identifier
                    registrationState.value = domain.toRecord()
                }
            }
        }
    }

    /** The alarm switch's state as the page last set it. */
    val alarmState: MutableStateFlow<Boolean> get() = _alarmState

    /** True while the sensor's settings are read or written (between setLoading(true) and (false)). */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncingFlow: StateFlow<Boolean> = _isSyncing.asStateFlow()

    /** The visit of the sensor page: loads the registration with its spaces when it starts. */
    val screenSession = ScreenSession()

    inner class ScreenSession {
        // Only asks repository to load spaces. setRegistrationId separately picks the selected
        // space once the registration arrives.
        fun start() {
            repository.loadSpaces()
        }
    }

    /**
     * Keeps three loading signals in step: the one-shot LiveData, the isLoading field of the UI
     * state, and isSyncingFlow.
     */
    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
        _uiState.update { it.copy(isLoading = isLoading) }
        _isSyncing.value = isLoading
    }

    fun updateBluetoothData(data: BluetoothData?) = applyBluetoothData(data)

    /** A reading from the parent ConnecT: only this page's sensor's readings are shown. */
    fun handleBluetoothData(data: BluetoothData?) {
        // A null reading passes through so that it can mark noData. Until an identifier is known,
        // every reading is accepted.
        if (data == null || sensorIdentifier == null || data.sensorDeviceID == sensorIdentifier) applyBluetoothData(data)
    }

    fun updateBluetoothConfigs(configs: List<BluetoothConfig>?) {
        configs?.let { applyConfig(it) }
    }

    /** A config list of unknown element type: its BluetoothConfig entries are applied. */
    @JvmName("applyConfigOf")
    fun applyConfig(configs: List<*>) = applyConfig(configs.filterIsInstance<BluetoothConfig>())

    fun handleSensorConfig(configs: List<BluetoothConfig>) = applyConfig(configs)

    /** The hub's answer to a config read; a missing list changes nothing. */
    fun handleHubSensorConfig(configs: List<BluetoothConfig?>?) {
        // Drops null entries before applying the list.
        configs?.let { applyConfig(it.filterNotNull()) }
    }

    /** The sensors a hub reports: this page keeps the reading of its own sensor. */
    fun handleAllDevices(devices: List<BluetoothData>?) {
        // Takes the first device whose id matches. A null list or no match changes nothing.
        devices?.firstOrNull { it.sensorDeviceID == sensorIdentifier }?.let { applyBluetoothData(it) }
    }

    /** The sensor this page shows, under its parent hub or ConnecT. */
    var sensorIdentifier: String? = null
        private set

    /** Adds the sensor under its parent and reads its state from the cloud shadow. */
    fun addSensor(parentIdentifier: String, sensorIdentifier: String) {
        // Set before launching, so readings that arrive during the add are already filtered for
        // this sensor.
        this.sensorIdentifier = sensorIdentifier
        // Runs on viewModelScope's default dispatcher, unlike delete and nickname work, which run
        // on IO.
        viewModelScope.launch { AddSensorCoroutine(this@SytaVikViewModel, parentIdentifier, sensorIdentifier).run() }
    }

    fun addSensorCoroutineScope(parentIdentifier: String, sensorIdentifier: String) =
        addSensor(parentIdentifier, sensorIdentifier)

    /** Shows the sensor's last state from the cached shadow. */
    fun loadSensor(parentIdentifier: String, sensorIdentifier: String) {
        this.sensorIdentifier = sensorIdentifier
        // The parent becomes the loader's device id and the sensor becomes its thing name, and
        // together they pick the cache key.
        viewModelScope.launch { WaterLeakCacheLoader(this@SytaVikViewModel, parentIdentifier, sensorIdentifier).load() }
    }

    /** Removes the sensor's registration; the answer comes as an event. */
    fun deleteSensor(registrationId: String) {
        viewModelScope.launch(dispatchers.io()) { DeleteSensorCoroutine(this@SytaVikViewModel, registrationId).run() }
    }

    /**
     * Uses the id from setRegistrationId, which is an empty string until that has been called.
     */
    fun removeDeviceFromGroup() = deleteSensor(registrationId)

    /** Saves a new nickname; the answer comes as an event. */
    fun submitSettings(registrationId: String, nickname: String) {
        viewModelScope.launch(dispatchers.io()) { SubmitSettingsCoroutine(this@SytaVikViewModel, registrationId, nickname).run() }
    }

    /** Saves a new nickname; the page shows it, or the error, through uiState. */
    fun setNewNickName(nickname: String) {
        viewModelScope.launch(dispatchers.io()) {
            // The !! throws inside the coroutine if no property is selected.
            val result = dataSource.fetchProfile(
                preferencesStorage.getSelectedPropertyId()!!, registrationId, PropertyPatchNicknameEntity(nickname)
            )
            // A failure that carries no message shows the fixed fallback text.
            uiState.postValue(
                if (result.status == LoadState.SUCCESS) UiStates.ChangeNickname(nickname)
                else UiStates.Error(result.message ?: "Nickname not saved")
            )
        }
    }

    /** Back to the page's first state: no reading, no data, nothing loading. */
    fun resetState() {
        // Light, sound and alarm flows, sensorIdentifier and registrationId all keep their values.
        bluetoothData = null
        alarmEnabled = null
        _uiState.value = SytaVikUIData()
        _bluetoothDataState.value = null
        _isSyncing.value = false
    }

    /** The sensor's device, as the page's toolbar reads its registration (the maker's link). */
    val deviceState = DeviceState()

    inner class DeviceState {
        // The same flow as registrationState, exposed read-only.
        val registration: StateFlow<Registration?> get() = registrationState
    }
}
