/*
 * Holds one sensor state whose fields Gson's @SerializedName binds to fixed JSON keys, wrapped by
 * TempHumidityShadowTopicEntity; it has no buzzer, tap or orientation keys, and all fields but
 * centralDeviceId, sensorIdentifier and sensorBatteryStatus have getters.
 */
package app.shadow

import com.google.gson.annotations.SerializedName

/**
 * Temperature and humidity arrive as strings under 00520A and 00520B, the same keys
 * SytaVikShadowState uses. Callers parse them.
 */
data class TempHumidityShadowState(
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
    private val relativeHumidity: String?
) {
    fun getGeneratedTimestamp(): String? = generatedTimestamp
    /**
     * This and getTemperatureCelsius return null when their key is missing, so any parse of the
     * string must allow for null.
     */
    fun getRelativeHumidity(): String? = relativeHumidity
    fun getSensorBatteryLevel(): String? = sensorBatteryLevel
    fun getSensorRSSI(): String? = sensorRSSI
    fun getSensorStatus(): String? = sensorStatus
    fun getTemperatureCelsius(): String? = temperatureCelsius
}
