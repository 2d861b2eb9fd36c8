/*
 * Holds one sensor state whose fields Gson's @SerializedName binds to fixed JSON keys, wrapped by
 * SytaVikShadowTopicEntity; every value stays a string and five have getters.
 */
package app.shadow

import com.google.gson.annotations.SerializedName

/**
 * It shares 00520A and 00520B with TempHumidityShadowState, yet temperatureCelsius and
 * relativeHumidity have no getters here; missing keys leave fields null.
 */
data class SytaVikShadowState(
    @SerializedName("000102")
    private val centralDeviceId: String?,
    @SerializedName("000105")
    private val generatedTimestamp: String?,
    @SerializedName("005202")
    private val sensorIdentifier: String?,
    @SerializedName("005206")
    private val sensorStatus: String?,
    @SerializedName("005207")
    private val sensorRSSI: String?,
    @SerializedName("005208")
    private val sensorBatteryStatus: String?,
    @SerializedName("005209")
    private val sensorBatteryLevel: String?,
    @SerializedName("00520A")
    private val temperatureCelsius: String?,
    @SerializedName("00520B")
    private val relativeHumidity: String?,
    @SerializedName("00520C")
    private val buzzerState: String?,
    @SerializedName("00520F")
    private val waterDetectedState: String?,
    @SerializedName("005213")
    private val sensorTapCount: String?,
    @SerializedName("005215")
    private val sensorOrientation: String?
) {
    fun getGeneratedTimestamp(): String? = generatedTimestamp
    fun getSensorBatteryLevel(): String? = sensorBatteryLevel
    fun getSensorRSSI(): String? = sensorRSSI
    fun getSensorStatus(): String? = sensorStatus
    /**
     * Returns the raw waterDetectedState string, or null when its key was absent.
     */
    fun getWaterDetectedState(): String? = waterDetectedState
}
