/*
 * Gson deserializes a cellular modem status message into this class, mapping each hex-like JSON
 * key to a named string property. Every value stays a string, even where it looks numeric, so
 * callers must parse it themselves.
 */
package app.shadow.state

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so Kotlin gives the class a no-arg constructor and any key
 * missing from the JSON leaves its property null. Private properties are still filled and still
 * shown in toString.
 */
data class ConnectShadowCellularDataState(
    @SerializedName("000105") private val generatedTimestamp: String? = null,
    @SerializedName("000103") private val receivedTimestamp: String? = null,
    @SerializedName("00220E") private val modemPresence: String? = null,
    @SerializedName("00220B") val ICCID: String? = null,
    @SerializedName("002205") val modemConnectionStatus: String? = null,
    @SerializedName("00220A") val accessPointName: String? = null,
    @SerializedName("00220C") private val ratePlan: String? = null,
    @SerializedName("002209") private val carrier: String? = null,
    @SerializedName("002207") private val modemMode: String? = null,
    @SerializedName("002212") private val modemFirmwareVersion: String? = null,
    @SerializedName("002211") private val modemBand: String? = null,
    @SerializedName("002210") private val cellRxTotal: String? = null,
    @SerializedName("00220F") private val cellTxTotal: String? = null,
    @SerializedName("002208") val modemSignalStrengthInPercents: String? = null,
    @SerializedName("002206") private val modemConnectionTime: String? = null,
)
