/*
 * Holds one sensor state whose fields Gson's @SerializedName binds to fixed JSON keys, wrapped by
 * MotionDetectionShadowTopicEntity; every value stays a string and five, including buzzerState,
 * have getters.
 */
package app.shadow

import com.google.gson.annotations.SerializedName

/**
 * Keys are matched by name, not position, so 00520D listed last still binds; a key absent from the
 * JSON leaves its field null.
 */
data class MotionDetectionShadowState(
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
    @SerializedName("00520C")
    private val buzzerState: String?,
    @SerializedName("00520E")
    private val PIRSensorEventCount: String?,
    @SerializedName("005213")
    private val sensorTapCount: String?,
    @SerializedName("005215")
    private val sensorOrientation: String?,
    @SerializedName("00520D")
    private val ambientLightLevel: String?
) {
    /**
     * Each getter returns the raw string as read, with no parsing or default.
     */
    fun getBuzzerState(): String? = buzzerState
    fun getGeneratedTimestamp(): String? = generatedTimestamp
    fun getSensorBatteryLevel(): String? = sensorBatteryLevel
    fun getSensorRSSI(): String? = sensorRSSI
    fun getSensorStatus(): String? = sensorStatus
}
