/*
 * Holds one sensor state whose fields Gson's @SerializedName binds to fixed JSON keys, and
 * DorteToShadowTopicEntity wraps it in a ResultContainer; every value stays a string and only five
 * have getters.
 */
package app.shadow

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON leaves its field null, so every getter can return null; fields
 * without getters still count in equals, hashCode and toString.
 */
data class DorteToShadowState(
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
    @SerializedName("005210")
    private val contactCycleState: String?,
    @SerializedName("005211")
    private val contactCycleOpenCount: String?,
    @SerializedName("005212")
    private val contactCycleCloseCount: String?,
    @SerializedName("005213")
    private val sensorTapCount: String?,
    @SerializedName("005215")
    private val sensorOrientation: String?
) {
    fun getContactCycleState(): String? = contactCycleState
    fun getGeneratedTimestamp(): String? = generatedTimestamp
    fun getSensorBatteryLevel(): String? = sensorBatteryLevel
    fun getSensorRSSI(): String? = sensorRSSI
    fun getSensorStatus(): String? = sensorStatus
}
