package com.pelrotix.halo.domain.motiondetection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.ApiClient
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.R
import device2.AlertLight
import device2.AlertSensitivity
import device2.AlertSound
import device2.DeviceRegister
import app.contact.ContactIdMatcher
import app.device2.SensorRepository
import app.di4.SettingsProvider
import dates.DateFormatter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.content.Context
import api.dto.PropertyPatchNicknameEntity
import app.remote.PathQuery
import app.util2.LoadState
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import mapper.toRecord
import logging.Logger2
import org.joda.time.DateTime
import app.remote.CachedDataRepository
import app.shadow.MotionDetectionShadowState
import app.spaces.SpacesViewModel
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData
import app.model3.Registration

class MotionDetectionViewModel(
	val cacheDataSource: ApiClient,
	val deviceRepository: CachedDataRepository,
	val requestMapper: SensorRepository,
	val dispatchers: SettingsProvider,
	val preferencesStorage: PreferenceStore,
) : ViewModel() {

	data class MotionDetectionUIData(
		val backgroundColor: Int = R.color.brand_primary_38,
		val statusColor: Int = R.color.brand_primary_15,
		val statusText: Int = R.string.placeholder_dash,
		val isOnline: Boolean = false,
		val buzzerStatus: Int = R.string.placeholder_dash,
		val motionCount: String = "--",
		val sensorSignal: String = "--",
		val sensorBattery: String = "--",
		val lastUpdated: String = "--",
		val firmware: String = "--",
		val isLoading: Boolean = false,
	)

	val uiState: MutableStateFlow<MotionDetectionUIData> = MutableStateFlow(MotionDetectionUIData())
	val uiStateFlow: StateFlow<MotionDetectionUIData> = uiState.asStateFlow()

	val bluetoothDataState: MutableStateFlow<BluetoothData?> = MutableStateFlow(null)
	val bluetoothDataStateFlow: StateFlow<BluetoothData?> = bluetoothDataState.asStateFlow()

	/** The sensor's registration (device, manufacturer, spaces) once loaded. */
	val registrationState: MutableStateFlow<Registration?> = MutableStateFlow(null)

	val commandChannel: Channel<Event> = Channel(Channel.BUFFERED)
	val commandFlow: Flow<Event> = commandChannel.receiveAsFlow()

	// Config data - reactive state flows
	val alarmEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
	val alarmEnabledFlow: StateFlow<Boolean> = alarmEnabledState.asStateFlow()

	val lightState: MutableStateFlow<AlertLight> = MutableStateFlow(AlertLight.None)
	val lightStateFlow: StateFlow<AlertLight> = lightState.asStateFlow()

	val soundState: MutableStateFlow<AlertSound> = MutableStateFlow(AlertSound.Silent)
	val soundStateFlow: StateFlow<AlertSound> = soundState.asStateFlow()

	val sensitivityState: MutableStateFlow<AlertSensitivity> = MutableStateFlow(AlertSensitivity.Low)
	val sensitivityStateFlow: StateFlow<AlertSensitivity> = sensitivityState.asStateFlow()

	val motionEnabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
	val motionEnabledFlow: StateFlow<Boolean> = motionEnabledState.asStateFlow()

	val loadingEvent: SingleEventLiveData<Boolean> = SingleEventLiveData()
	val noDataEvent: SingleEventLiveData<Boolean> = SingleEventLiveData()

	val pendingConfigs: ArrayList<MotionDetectionShadowState> = ArrayList()

	var latestData: BluetoothData? = null

	// Set from the alarm config; while non-null the motion state colors the status.
	var motionLatched: Boolean? = null

	/**
	 * Construction needs a selected property id and throws if none is stored, so this view model
	 * can only be created once a property is chosen.
	 */
	val motionConfigStore: SpacesViewModel =
		SpacesViewModel(
			deviceRepository,
			viewModelScope,
			preferencesStorage.getSelectedPropertyId()!!,
		)

	fun hideLoading() {
		loadingEvent.setValue(false)
	}

	fun setMotionEnabled(enabled: Boolean) {
		motionEnabledState.value = enabled
	}

	fun setLight(light: AlertLight) {
		lightState.value = (light)
	}

	fun setSensitivity(sensitivity: AlertSensitivity) {
		sensitivityState.value = (sensitivity)
	}

	fun setSound(sound: AlertSound) {
		soundState.value = (sound)
	}

	/** Outcomes of the rename and removal requests, which the screen shows in a dialog. */
	sealed interface Event {
		object NameUpdated : Event
		object NameUpdateFailed : Event
		object DeviceRemoved : Event
		object RemovalFailed : Event
	}

	sealed interface ConfigKey {
		object AlarmKey : ConfigKey
		object PirSensitivityKey : ConfigKey
		object StatusLedKey : ConfigKey
		object DorteToKey : ConfigKey
	}

	/**
	 * Only the first entry matching each register is used; later duplicates are ignored.
	 */
	fun applyConfigs(config: List<BluetoothConfig>) {
		val alarmEnabledValue: Int? =
			config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.Alarm, it.id) }?.value

		val sensitivityLabel: Int? =
			config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.PirSensitivity, it.id) }?.value

		val statusLedEnabledValue: Int? =
			config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.StatusLED, it.id) }?.value

		val actionSoundByteId: Int? =
			config.firstOrNull {
				ContactIdMatcher.matchesId(DeviceRegister.DorteToEventAction, it.id)
			}?.value

		// Without an alarm entry nothing is applied, so sound, light and sensitivity keep their
		// previous values.
		if (alarmEnabledValue != null) {
			// Only the value 2 counts as enabled. It is also the only value that sets
			// motionLatched, which enables motion-based status colors.
			val enabled: Boolean = (alarmEnabledValue == 2)
			alarmEnabledState.value = (enabled)
			motionLatched = if (alarmEnabledValue == 2) false else null

			// --- ACTION SOUND (Silent / Continuous / Chirp) ---
			when (actionSoundByteId) {
				// 1 and 2 pick a sound; any other value, or a missing entry, falls back to Silent.
				1 -> setSound(AlertSound.Continuous)
				2 -> setSound(AlertSound.Chirp)
				else -> setSound(AlertSound.Silent)
			}

			// A missing entry or 0 turns the light off and 1 sets Blink; any other value leaves
			// the current light unchanged.
			when (statusLedEnabledValue) {
				null -> setLight(AlertLight.None)
				0 -> setLight(AlertLight.None)
				1 -> setLight(AlertLight.Blink)
			}

			// A missing entry or 0 gives Medium and 2 gives Low; any other value leaves the
			// current sensitivity unchanged.
			when (sensitivityLabel) {
				null -> setSensitivity(AlertSensitivity.Medium)
				0 -> setSensitivity(AlertSensitivity.Medium)
				2 -> setSensitivity(AlertSensitivity.Low)
			}

			// Reapplies the last received data so the status color reflects the new motionLatched
			// value.
			applyBluetoothData(latestData)
		}
	}

	fun applyBluetoothData(x: BluetoothData?) {
		Logger2.debug(x.toString())
		latestData = x

		x?.let { data ->
			// Check if motion data is available, if not show no data view
			if (data.motionDetected.isNullOrEmpty()) {
				hideLoading()
				noDataEvent.setValue(true)
				return
			} else {
				// Motion data available, hide no data view
				noDataEvent.setValue(false)
			}

			var statusColor: Int = R.color.brand_primary_15
			// Status stays the neutral color unless the alarm config set motionLatched; then "1"
			// gives warning and "0" gives positive.
			if (motionLatched != null && data.motionDetected != null) {
				if (data.motionDetected == "1") {
					statusColor = R.color.brand_warning
				} else if (data.motionDetected == "0") {
					statusColor = R.color.brand_positive
				}
			}

			val currentTime: Long = System.currentTimeMillis()

			val timestamp: Long?
			if (data.unixTimeStamp != null) {
				timestamp = data.unixTimeStamp.toLongOrNull()
			} else {
				timestamp = null
			}

			// Timestamp color based on the age of the last update
			val textColorTimeColor: Int = if (timestamp != null) {
				// The timestamp is treated as epoch milliseconds. For example, 180000 ms ago is
				// under 300000 and gives the primary color, and 600000 ms ago gives the accent
				// color. A non-numeric timestamp counts as missing.
				val millisAgo: Long = currentTime - timestamp
				if (millisAgo < (5 * 60 * 1000)) // Less than 5 minutes
					R.color.brand_primary_38
				else if (millisAgo < (30 * 60 * 1000)) // Less than 30 minutes
					R.color.brand_accent_60
				else
					R.color.brand_warning_60
			} else {
				R.color.brand_warning_60
			}

			// Motion status text
			val motionStatusText: Int = when (data.motionDetected) {
				"0" -> R.string.sensor_no_motion
				"1" -> R.string.sensor_motion
				else -> R.string.placeholder_dash
			}

			// Buzzer status text
			var actionLabel: Int = R.string.placeholder_dash
			if (data.buzzerState == "0") {
				actionLabel = R.string.pump_off
			} else if (data.buzzerState == "1") {
				actionLabel = R.string.pump_on
			}
			val actionPressText: Int = actionLabel

			val motionCount: String = data.pirSensorEventCount ?: "--"

			// Sensor info
			val rssi: String = data.sensorRSSI?.plus(" dbm") ?: "--"
			val sensorBattery: String = data.sensorBatteryLevel?.plus("%") ?: "--"
			val lastUpdated: String =
				data.unixTimeStamp?.let { DateFormatter.formatTimestamp(it) } ?: "--"
			val firmware: String = data.fw ?: "--"

			// This path always marks the sensor online, because it only runs with usable motion
			// data.
			uiState.update { state ->
				state.copy(
					backgroundColor = textColorTimeColor,
					statusColor = statusColor,
					statusText = motionStatusText,
					isOnline = true,
					buzzerStatus = actionPressText,
					motionCount = motionCount,
					sensorSignal = rssi,
					sensorBattery = sensorBattery,
					lastUpdated = lastUpdated,
					firmware = firmware,
					isLoading = false,
				)
			}
			hideLoading()
		}

		// Only show no data view if we don't have any motion data
		if (x == null) {
			hideLoading()
			noDataEvent.setValue(true)
		}
	}

	companion object {

		@JvmStatic
		fun updateFromCache(
			model: MotionDetectionViewModel,
			shadow: MotionDetectionShadowState,
			state: MotionDetectionUIData,
		) {
			// --- Derived UI fields ---
			val statusLabel = SensorRepository.pumpStatusLabel(shadow)

			val backgroundColor: Int
			val statusColor: Int = when {
				// Status color here follows the buzzer state, not motion.
				shadow.getBuzzerState() == "0" -> R.color.brand_positive
				shadow.getBuzzerState() == "1" -> R.color.brand_warning
				else -> state.statusColor
			}

			// timestamp-based color
			val nowMillis = System.currentTimeMillis()
			val timestamp: Long? = shadow.getGeneratedTimestamp()?.toLongOrNull()
			backgroundColor = if (timestamp != null) {
				val diff = nowMillis - timestamp
				when {
					diff < 5 * 60_000L -> R.color.brand_primary_38
					diff < 30 * 60_000L -> R.color.brand_accent_60
					else -> R.color.brand_warning_60
				}
			} else {
				R.color.brand_warning_60
			}

			// Online only when sensorStatus is exactly "1".
			val online = shadow.getSensorStatus() == "1"
			val sensorSignal = shadow.getSensorRSSI()?.plus(" dbm") ?: "--"
			val sensorBattery = shadow.getSensorBatteryLevel()?.plus("%") ?: "--"
			// A missing or non-numeric timestamp shows "--" instead of a formatted date.
			val lastUpdated = shadow.getGeneratedTimestamp()
				?.let { it.toLongOrNull()?.let { ms -> DateTime(ms).toString("MM.dd.yy HH:mm") } }
				?: "--"

			// --- Commit to UI state ---
			model.uiState.value = MotionDetectionUIData(
				backgroundColor = backgroundColor,
				statusColor = statusColor,
				statusText = statusLabel,
				isOnline = online,
				sensorSignal = sensorSignal,
				sensorBattery = sensorBattery,
				lastUpdated = lastUpdated,
			)
			model.hideLoading()
		}
	}

	/** The sensor's registration id and identifier, once the page started its status load. */
	var registrationId: String = ""
		private set
	var sensorIdentifier: String? = null
		private set

	/** True while the page must reconnect through the parent before it can refresh. */
	private val _refreshRequired = MutableStateFlow(true)
	val refreshRequired: StateFlow<Boolean> = _refreshRequired.asStateFlow()

	/** Whether the sensor's parent (hub or ConnecT) reports it online. */
	val isOnline = MutableLiveData<Boolean>()

	/** Set each time the motion switch or the counts change. */
	val motionToggleEvent = SingleEventLiveData<Boolean>()

	/** The alarm switch's state, under the name the page's helpers set it by. */
	val alarmEnabled: MutableStateFlow<Boolean> get() = alarmEnabledState

	/** The dispatcher the page's helpers run the sensor's requests on (IO). */
	val dispatcherProvider = DispatcherProvider()

	inner class DispatcherProvider {
		fun dispatcher() = dispatchers.io()
	}

	/** Loads the sensor's registration (device, maker, spaces) for [registrationId]. */
	fun startStatusLoad(registrationId: String) {
		this.registrationId = registrationId
		viewModelScope.launch(dispatchers.io()) {
			val propertyId = preferencesStorage.getSelectedPropertyId() ?: return@launch
			val request = PathQuery().PathSegments().apply {
				appendChildren()
				appendDeviceManufacturer()
				appendSpaces()
			}
			val registration = deviceRepository.fetchCommentList(propertyId, registrationId, request)
			if (registration.status == LoadState.SUCCESS) {
				registration.data?.let { domain ->
					motionConfigStore.updateSelectedSpace(domain)
					sensorIdentifier = domain.identifier
					registrationState.value = domain.toRecord()
				}
			}
		}
	}

	/** The status load of the page: the RV's spaces for the location picker, and loading until a reading arrives. */
	val statusRefresher = StatusRefresher()

	inner class StatusRefresher {
		fun start() {
			setLoading(true)
			motionConfigStore.loadSpaces()
		}
	}

	/** The parent ConnecT's connection: connected means online, anything else needs a reconnect. */
	fun onConnectionStateChanged(state: NetworkConnectionState) {
		val connected = state == NetworkConnectionState.CONNECTED
		isOnline.value = connected
		_refreshRequired.value = !connected
	}

	/** A reading from the parent ConnecT; only this page's sensor's readings are shown. */
	fun processBluetoothData(registrationId: String, data: BluetoothData?) {
		if (registrationId != this.registrationId) return
		if (data == null || sensorIdentifier == null || data.sensorDeviceID == sensorIdentifier) {
			applyBluetoothData(data)
			if (data != null) _refreshRequired.value = false
		}
	}

	/** The sensor's settings as the parent read them back; only this page's sensor's are applied. */
	fun processControllerConfigs(context: Context, registrationId: String, configs: List<BluetoothConfig>) {
		Logger2.debug("Configs for $registrationId on ${context.packageName}")
		if (registrationId != this.registrationId) return
		val mac = configs.firstOrNull()?.macAddress
		if (mac == null || sensorIdentifier == null || mac == sensorIdentifier) {
			// The settings are known again: the controls can be used
			setMotionEnabled(false)
			applyConfigs(configs)
		}
	}

	/** A config list of unknown element type: its BluetoothConfig entries are applied. */
	@JvmName("applyConfigsOf")
	fun applyConfigs(configs: List<*>) = applyConfigs(configs.filterIsInstance<BluetoothConfig>())

	/** Reads the sensor's state afresh from the cloud shadow, under its parent. */
	fun applyConfigs(parentIdentifier: String, sensorIdentifier: String) {
		viewModelScope.launch { sendMotionDetectionRequest(parentIdentifier, sensorIdentifier) }
	}

	fun setAlarmEnabled(enabled: Boolean) {
		alarmEnabledState.value = enabled
	}

	/** Starts counting motion afresh: the count shows zero until the next reading. */
	fun resetMotionCount() {
		setMotionEnabled(true)
		uiState.update { it.copy(motionCount = "0") }
		motionToggleEvent.value = true
	}

	fun setLoading(isLoading: Boolean) {
		loadingEvent.value = isLoading
		uiState.update { it.copy(isLoading = isLoading) }
	}

	/** Saves a new nickname; the answer comes as an event. */
	fun updateDeviceName(name: String?) {
		val nickname = name ?: return
		viewModelScope.launch(dispatchers.io()) { publishMotionState(registrationId, nickname) }
	}

	/** Removes the sensor's registration; the answer comes as an event. */
	fun removeSensor(registrationId: String) {
		viewModelScope.launch(dispatchers.io()) { verifyMotionDetection(registrationId) }
	}
}
