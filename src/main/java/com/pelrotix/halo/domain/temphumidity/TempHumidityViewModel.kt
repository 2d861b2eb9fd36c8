/*
 * Holds the screen state for a temperature and humidity sensor as StateFlows, filled from three
 * sources: a list of BluetoothConfig register entries (applyConfig), a live BluetoothData reading
 * (updateFromBluetoothData) and a shadow state (applySensorReading, which calls
 * updateFromShadowState). applyConfig stores eight thresholds only when all eight are present. It
 * then derives midpoints, distances and picker option ranges by reading those stored flows back,
 * so the stores must come first. Both reading paths colour the screen by the age of the reading,
 * turn missing fields into "--", and end with hideLoading.
 */
package com.pelrotix.halo.domain.temphumidity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CachedDataRepository
import app.auth3.ApiClient
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.R
import app.contact.ContactIdMatcher
import device2.AlertSound
import device2.DeviceRegister
import app.di4.SettingsProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import logging.Logger2
import app.util2.PreferenceStore
import app.util2.SingleEventLiveData
import org.joda.time.DateTime
import app.device2.SensorRepository
import app.shadow.TempHumidityShadowState
import app.spaces.SpacesViewModel
import dates.DateFormatter
import kotlin.math.abs
import kotlin.math.roundToInt
import app.model3.Registration

class TempHumidityViewModel(
    val cacheDataSource: ApiClient,
    val repository: CachedDataRepository,
    val bluetoothRepository: SensorRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
) : ViewModel() {

    /**
     * Written by both reading paths. updateFromBluetoothData copies the current value and sets
     * every field, while updateFromShadowState builds a fresh instance, so there buzzerStatus and
     * firmware go back to their defaults.
     */
    val mutableUiState = MutableStateFlow(TempHumidityUIData())
    val uiState = mutableUiState.asStateFlow()

    val mutableData = MutableStateFlow<Registration?>(null)
    val data = mutableData.asStateFlow()

    /**
     * With a BUFFERED channel, a send suspends only once the buffer is full. receiveAsFlow hands
     * each element to just one collector, so two collectors of events would split the actions
     * between them.
     */
    val eventChannel = Channel<Action>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * All threshold and derived values start at 0 and keep it until applyConfig receives a
     * complete set of eight thresholds.
     */
    private val normalUpperTemperature =
        MutableStateFlow(0)
    val normalUpperTemperatureFlow =
        normalUpperTemperature.asStateFlow()

    //Low Threshold - Normal Range
    private val normalLowerTemperature =
        MutableStateFlow(0)
    val normalLowerTemperatureFlow =
        normalLowerTemperature.asStateFlow()

    private val highTemperature =
        MutableStateFlow(0)
    val highTemperatureFlow = highTemperature.asStateFlow()

    private val lowTemperature =
        MutableStateFlow(0)
    val lowTemperatureFlow = lowTemperature.asStateFlow()

    //High Threshold - Normal Range Humidity
    private val normalUpperHumidity =
        MutableStateFlow(0)
    val normalUpperHumidityFlow =
        normalUpperHumidity.asStateFlow()

    //Low Threshold - Normal Range Humidity
    private val normalLowerHumidity =
        MutableStateFlow(0)
    val normalLowerHumidityFlow =
        normalLowerHumidity.asStateFlow()

    private val upperHumidityThreshold =
        MutableStateFlow(0)
    val upperHumidityThresholdFlow =
        upperHumidityThreshold.asStateFlow()

    private val lowerHumidityThreshold =
        MutableStateFlow(0)
    val lowerHumidityThresholdFlow =
        lowerHumidityThreshold.asStateFlow()

    private val averageTemperature =
        MutableStateFlow(0)
    val averageTemperatureFlow =
        averageTemperature.asStateFlow()

    private val temperatureDelta =
        MutableStateFlow(0)
    val temperatureDeltaFlow =
        temperatureDelta.asStateFlow()

    private val highTemperatureDelta =
        MutableStateFlow(0)
    val highTemperatureDeltaFlow =
        highTemperatureDelta.asStateFlow()

    private val highTemperatureOffset =
        MutableStateFlow(0)
    val highTemperatureOffsetFlow =
        highTemperatureOffset.asStateFlow()

    //humidity options
    val humidityLowOptions = MutableStateFlow((0..100).toList()).asStateFlow()
    val humidityNormalOptions = MutableStateFlow((0..100).toList()).asStateFlow()
    val humidityHighOptions = MutableStateFlow((0..100).toList()).asStateFlow()

    /**
     * Starts as the full -80..180 range; applyConfig narrows it around the stored humidity
     * thresholds.
     */
    private val upperHumidityOptions = MutableStateFlow((-80..180).toList())
    val upperHumidityOptionsFlow = upperHumidityOptions.asStateFlow()

    private val lowerHumidityOptions = MutableStateFlow((-80..180).toList())
    val lowerHumidityOptionsFlow = lowerHumidityOptions.asStateFlow()

    private val normalUpperTempOptions = MutableStateFlow((-80..180).toList())
    val normalUpperTempOptionsFlow = normalUpperTempOptions.asStateFlow()

    private val normalLowerTempOptions = MutableStateFlow((-80..180).toList())
    val normalLowerTempOptionsFlow = normalLowerTempOptions.asStateFlow()

    private val humidityDelta =
        MutableStateFlow(0)
    val humidityDeltaFlow =
        humidityDelta.asStateFlow()

    /**
     * Fixed range from -4 to 150 inclusive; applyConfig does not change it.
     */
    val highTempOptions = MutableStateFlow((-4..150).toList()).asStateFlow()

    private val humidityOffset =
        MutableStateFlow(0)
    val humidityOffsetFlow =
        humidityOffset.asStateFlow()

    val lowTempOptions = MutableStateFlow((-80..180).toList()).asStateFlow()

    val upperTempOptions =
        MutableStateFlow((-80..180).toList())
    val upperTempOptionsFlow =
        upperTempOptions.asStateFlow()

    val normalTempOptions =
        MutableStateFlow((-80..180).toList())
    val normalTempOptionsFlow =
        normalTempOptions.asStateFlow()

    val normalHighTempOptions =
        MutableStateFlow((-80..180).toList())
    val normalHighTempOptionsFlow =
        normalHighTempOptions.asStateFlow()

    val lowTempRangeOptions =
        MutableStateFlow((-80..180).toList())
    val lowTempRangeOptionsFlow =
        lowTempRangeOptions.asStateFlow()

    private val humidityValue =
        MutableStateFlow(0)
    val humidityValueFlow =
        humidityValue.asStateFlow()

    val humidityRangeOptions = MutableStateFlow((-80..180).toList()).asStateFlow()

    val humidityStep =
        MutableStateFlow(0)
    val humidityStepFlow =
        humidityStep.asStateFlow()

    val soundOptions = MutableStateFlow((-80..180).toList()).asStateFlow()

    val soundState = MutableStateFlow(AlertSound.Silent)
    val soundStateFlow =
        soundState.asStateFlow()

    val alarmEnabled = MutableStateFlow(true)
    val alarmEnabledFlow = alarmEnabled.asStateFlow()

    val loadingState = MutableStateFlow(true)
    val loadingFlow = loadingState.asStateFlow()

    val loadingEvents = SingleEventLiveData<Boolean>()
    val connectionEvents = SingleEventLiveData<Boolean>()

    val configList: MutableList<BluetoothConfig> = ArrayList()
    /**
     * Built eagerly with the view model; the !! throws a NullPointerException during construction
     * if no selected property id is stored.
     */
    val sensorSession = SpacesViewModel(
        repository,
        viewModelScope,
        preferencesStorage.getSelectedPropertyId()!!
    )

    /**
     * Midpoint of normalUpperHumidity and normalLowerHumidity, rounded with ties toward positive
     * infinity and returned as text that callers parse back with toInt. Example: 61 and 40 give
     * 50.5, which becomes "51".
     */
    fun averageTemperature(): String {
        return ((normalUpperHumidityFlow.value + normalLowerHumidityFlow.value) / 2.0).roundToInt()
            .toString()
    }

    /**
     * Midpoint of normalUpperTemperature and normalLowerTemperature, using the same rounding.
     * Example: 25 and 18 give 21.5, which becomes "22"; -3 and 0 give -1.5, which becomes "-1".
     */
    fun averageHumidity(): String {
        return ((normalUpperTemperatureFlow.value + normalLowerTemperatureFlow.value) / 2.0).roundToInt()
            .toString()
    }

    /**
     * Absolute distance from upperHumidityThreshold to the averageTemperature() midpoint. Example:
     * a threshold of 80 against a midpoint of 51 gives "29".
     */
    fun highTemperatureDelta(): String {
        return abs(upperHumidityThresholdFlow.value - averageTemperature().toInt()).toString()
    }

    /**
     * Absolute distance from highTemperature to the averageHumidity() midpoint. Example: 30
     * against a midpoint of 22 gives "8".
     */
    fun humidityDelta(): String {
        return abs(highTemperatureFlow.value - averageHumidity().toInt()).toString()
    }

    /**
     * Emits only on loadingEvents; loadingState and the isLoading field of uiState are left as
     * they are.
     */
    fun hideLoading() {
        loadingEvents.value = false
    }

    fun setAlarmEnabled(enabled: Boolean) {
        loadingState.value = enabled
    }

    /** Shows a sensor shadow's readings, thresholds and alarm settings. */
    fun applySensorReading(state: TempHumidityShadowState) = updateFromShadowState(this, state)

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setBuzzerSound(sound: AlertSound) {
        soundState.value = sound
    }

    /**
     * Each register is taken from the first entry whose id matches, so later duplicates are
     * ignored. Alarm and sound are looked up too, but they are not required for the update.
     */
    fun applyConfig(config: List<BluetoothConfig>) {
        val normalLowerTemperature =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.TemperatureThresholdNormalLower, it.id) }?.value
        val normalUpperTemperature =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.TemperatureThresholdNormalUpper, it.id) }?.value
        val lowTemperature =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.TemperatureThresholdLow, it.id) }?.value
        val highTemperature =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.TemperatureThresholdHigh, it.id) }?.value

        val normalLowerHumidity =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.HumidityThresholdNormalLower, it.id) }?.value
        val normalUpperHumidity =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.HumidityThresholdNormalUpper, it.id) }?.value
        val lowerHumidity =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.LowerHumidityThreshold, it.id) }?.value
        val upperHumidity =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.UpperHumidityThreshold, it.id) }?.value

        val alarmValue =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.Alarm, it.id) }?.value
        val soundValue =
            config.firstOrNull { ContactIdMatcher.matchesId(DeviceRegister.DorteToEventAction, it.id) }?.value


        // If any of the eight thresholds is missing, nothing is stored, not even alarm or sound,
        // and every flow keeps its previous value.
        if (
            normalLowerTemperature != null &&
            normalUpperTemperature != null &&
            lowTemperature != null &&
            highTemperature != null &&
            lowerHumidity != null &&
            upperHumidity != null &&
            normalLowerHumidity != null &&
            normalUpperHumidity != null
        ) {

            // The raw thresholds are written first because every derived value below reads them
            // back through the flows.
            this.normalLowerTemperature.value = normalLowerTemperature

            this.normalUpperTemperature.value = normalUpperTemperature

            this.lowTemperature.value = lowTemperature

            this.highTemperature.value = highTemperature

            this.normalLowerHumidity.value = normalLowerHumidity

            this.normalUpperHumidity.value = normalUpperHumidity

            this.lowerHumidityThreshold.value = lowerHumidity

            this.upperHumidityThreshold.value = upperHumidity

            // Set to the midpoint of the normal temperature bounds, for example 22 for 18 and 25.
            this.humidityDelta.value = averageHumidity().toInt()

            // The normal upper temperature minus that midpoint: 25 - 22 gives 3. The string round
            // trip yields the same Int.
            this.humidityOffset.value =
                (normalUpperTemperatureFlow.value - averageHumidity().toInt()).toString().toInt()

            this.humidityValue.value = humidityDelta().toInt()

            // 0 when the distance is 0, otherwise the distance plus one. For example, a distance
            // of 8 gives 9. abs never returns a negative value, so only 0 takes the first branch.
            this.humidityStep.value =
                if (humidityDelta().toInt() <= 0) 0 else humidityDelta().toInt() + 1

            // Stores the humidity midpoint, for example 51 for bounds 40 and 61.
            this.averageTemperature.value = averageTemperature().toInt()

            // The normal upper humidity minus the humidity midpoint: 61 - 51 gives 10.
            this.temperatureDelta.value =
                (normalUpperHumidityFlow.value - averageTemperature().toInt()).toString().toInt()

            this.highTemperatureDelta.value = highTemperatureDelta().toInt()

            // Follows the same rule as humidityStep: a distance of 29 gives 30, and 0 stays 0.
            this.highTemperatureOffset.value =
                if (highTemperatureDelta().toInt() > 0) highTemperatureDelta().toInt() + 1 else 0

            // Inclusive range. A normal upper temperature of 25 gives 26..150; the list is empty
            // when that temperature is 150 or more.
            this.upperTempOptions.value = ((normalUpperTemperatureFlow.value + 1)..150).toList()

            // until excludes the end value. With a normal lower of 18 and a high of 30 this gives
            // 19..29, and it is empty when high is at most lower + 1.
            this.normalTempOptions.value =
                ((normalLowerTemperatureFlow.value + 1) until highTemperatureFlow.value).toList()

            // Values strictly between lowTemperature and normalUpperTemperature; a low of 5 and an
            // upper of 25 give 6..24.
            this.normalHighTempOptions.value =
                ((lowTemperatureFlow.value + 1) until normalUpperTemperatureFlow.value).toList()

            // Runs from -4 up to one below the normal lower temperature; 18 gives -4..17.
            this.lowTempRangeOptions.value =
                (-4 until normalLowerTemperatureFlow.value).toList()

            // Inclusive range to 100. A normal upper humidity of 61 gives 62..100.
            this.upperHumidityOptions.value =
                ((normalUpperHumidityFlow.value + 1)..100).toList()

            // Values strictly between the normal lower humidity and the upper humidity threshold;
            // 40 and 80 give 41..79.
            this.lowerHumidityOptions.value =
                ((normalLowerHumidityFlow.value + 1) until upperHumidityThresholdFlow.value).toList()

            // Values strictly between the lower humidity threshold and the normal upper humidity.
            this.normalUpperTempOptions.value =
                ((lowerHumidityThresholdFlow.value + 1) until normalUpperHumidityFlow.value).toList()

            // Runs from 0 up to one below the normal lower humidity, and is empty when that value
            // is 0 or less.
            this.normalLowerTempOptions.value =
                (0 until normalLowerHumidityFlow.value).toList()

            // The alarm counts as enabled only when the register value is exactly 2; 1, 0 or a
            // missing entry all disable it.
            this.alarmEnabled.value = alarmValue != null && alarmValue == 2

            // A register value of 1 selects Continuous and 2 selects Chirp; any other value,
            // including a missing one, selects Silent.
            val sound = when (soundValue) {
                1 -> AlertSound.Continuous
                2 -> AlertSound.Chirp
                else -> AlertSound.Silent
            }
            setBuzzerSound(sound)
        }
    }

    /**
     * A null reading, or one with a null or empty temp, counts as a failed connection: loading is
     * hidden, connectionEvents fires true, and uiState is left untouched.
     */
    fun updateFromBluetoothData(data: BluetoothData?) {

        // A null reading is logged as the text "null".
        Logger2.log(data.toString())

        if (data == null || data.temp.isNullOrEmpty()) {
            hideLoading()
            connectionEvents.value = true

        } else {

            val currentMillis = System.currentTimeMillis()

            // A timestamp that is not numeric parses to null and gets the warning colour. It is
            // compared with System.currentTimeMillis, so it is treated as milliseconds.
            val reported =
                data.unixTimeStamp?.let { it.toLongOrNull() }

            // Colour by age of the reading: under 5 minutes, under 30 minutes, older
            val color = when {
                // Example: a reading 600_000 ms old is not under 300_000 but is under 1_800_000,
                // so it gets brand_accent_60. A timestamp in the future gives a negative age and
                // gets brand_primary_38.
                reported == null -> R.color.brand_warning_60
                (currentMillis - reported) < 300_000 -> R.color.brand_primary_38
                (currentMillis - reported) < 1_800_000 -> R.color.brand_accent_60
                else -> R.color.brand_warning_60
            }

            // update retries its lambda until its compare-and-set succeeds, so the copy is always
            // built from the latest state.
            mutableUiState.update {
                // buzzerState matches "0"/"Off" and "1"/"On" exactly, case included; any other
                // value or null shows the dash placeholder. This path always marks the sensor
                // online and leaves hubSignal as "--".
                it.copy(
                    backgroundColor = color,
                    buzzerStatus = when(data.buzzerState){
                        "0","Off" -> {
                            R.string.pump_off
                        }
                        "1","On" -> {
                            R.string.pump_on
                        }
                        else -> R.string.placeholder_dash
                    },
                    temperature = data.temp?.let { "$it°" } ?: "--",
                    humidity = data.humidity?.let { "$it%" } ?: "--",
                    isOnline = true,
                    hubSignal = "--",
                    sensorSignal = data.sensorRSSI?.let { "$it dbm" } ?: "--",
                    sensorBattery = data.sensorBatteryLevel?.let { "$it%" } ?: "--",
                    lastUpdated = data.unixTimeStamp?.let { DateFormatter.formatTimestamp(it) }
                        ?: "--",
                    firmware = data.fw ?: "--",
                    isLoading = false
                )
            }

            hideLoading()
        }
    }

    /**
     * The four singleton actions carried by eventChannel.
     */
    sealed interface Action {
        object Refresh : Action
        object Retry : Action
        object Dismiss : Action
        object Acknowledge : Action
    }

    /**
     * The defaults show "--" for every text field, the brand_primary_38 colour and the dash buzzer
     * placeholder. updateFromShadowState relies on these for the fields it does not set.
     */
    data class TempHumidityUIData(
        val backgroundColor: Int = R.color.brand_primary_38,
        val buzzerStatus: Int = R.string.placeholder_dash,
        val temperature: String = "--",
        val humidity: String = "--",
        val isOnline: Boolean = false,
        val hubSignal: String = "--",
        val sensorSignal: String = "--",
        val sensorBattery: String = "--",
        val lastUpdated: String = "--",
        val firmware: String = "--",
        val isLoading: Boolean = false
        )
    {
        /**
         * Returns a changed copy; the receiver stays as it was.
         */
        fun withLoading(isLoading: Boolean): TempHumidityUIData {
            return copy(isLoading = isLoading)
        }
    }

    companion object {

        /**
         * Takes the view model as a parameter and writes its mutableUiState directly, so it works
         * on whichever instance it is given.
         */
        @JvmStatic
        fun updateFromShadowState(model: TempHumidityViewModel, e: TempHumidityShadowState) {

            val currentMillis = System.currentTimeMillis()

            // Uses the same parse and age colour rules as the Bluetooth path, applied to the
            // generated timestamp.
            val reported =
                e.getGeneratedTimestamp()?.let { it.toLongOrNull() }

            // Colour by age of the reading: under 5 minutes, under 30 minutes, older
            val color = when {
                reported == null -> R.color.brand_warning_60
                (currentMillis - reported) < 300_000 -> R.color.brand_primary_38
                (currentMillis - reported) < 1_800_000 -> R.color.brand_accent_60
                else -> R.color.brand_warning_60
            }

            // The temperature text is parsed as a Float and rounded to a whole number, so "21.6"
            // shows as "22°". Text that cannot be parsed shows "--".
            val temperature =
                e.getTemperatureCelsius()
                    ?.let { it.toFloatOrNull() }
                    ?.let { it.roundToInt().toString() + "°" } ?: "--"

            // Humidity is shown exactly as received, without parsing or rounding.
            val humidityValue =
                e.getRelativeHumidity()?.let {
                    "$it%"
                } ?: "--"

            // The sensor counts as online only when its status is exactly "1"; null or any other
            // text means offline.
            val humidityIsOnline =
                e.getSensorStatus() == "1"

            val hubRSSI = "--"

            val sensorRSSI =
                e.getSensorRSSI()?.let {
                    "$it dbm"
                } ?: "--"

            val battery =
                e.getSensorBatteryLevel()?.let {
                    "$it%"
                } ?: "--"

            // Formatted with Joda DateTime in the default time zone using MM.dd.yy HH:mm, whereas
            // the Bluetooth path uses DateFormatter. A non-numeric timestamp shows "--".
            val date = e.getGeneratedTimestamp()?.let {
                val reported = it.toLongOrNull()
                if (reported != null) {
                    DateTime(reported).toString("MM.dd.yy HH:mm")
                } else null
            } ?: "--"

            //Update UI
            model.mutableUiState.value = TempHumidityUIData(
                backgroundColor = color,
                temperature = temperature,
                humidity = humidityValue,
                isOnline = humidityIsOnline,
                hubSignal = hubRSSI,
                sensorSignal = sensorRSSI,
                sensorBattery = battery,
                lastUpdated = date
            )
            // Loading is hidden after every shadow update; this path has no failure branch.
            model.hideLoading()
        }
    }
}
