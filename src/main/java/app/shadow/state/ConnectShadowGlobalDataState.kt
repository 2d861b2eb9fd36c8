/*
 * Gson maps hex-like JSON keys for device identity, software version and internal temperatures
 * onto nullable strings. Missing keys stay null, and only softwareVersion can be read by outside
 * code.
 */
package app.shadow.state

import com.google.gson.annotations.SerializedName

/**
 * The "000105" and "000103" timestamp keys are the same ones used by the cellular and Wi-Fi state
 * classes.
 */
data class ConnectShadowGlobalDataState(
    @SerializedName("000105") private val generatedTimestamp: String? = null,
    @SerializedName("000103") private val receivedTimestamp: String? = null,
    @SerializedName("00210B") private val model: String? = null,
    @SerializedName("00210C") private val variant: String? = null,
    @SerializedName("002109") val softwareVersion: String? = null,
    @SerializedName("00210D") private val OEM: String? = null,
    @SerializedName("002113") private val internalAmbientTempCelsius: String? = null,
    @SerializedName("002112") private val internalAmbientTempFahrenheit: String? = null,
)
