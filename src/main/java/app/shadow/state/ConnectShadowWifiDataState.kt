/*
 * Gson maps hex-like JSON keys for Wi-Fi link status, traffic totals, speeds and SSIDs onto
 * nullable string properties. Only the public ones can be read by outside code.
 */
package app.shadow.state

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, which gives the class a no-arg constructor for Gson, so a
 * message that lacks any key still deserializes, with that property left null. Signal and speed
 * values stay unparsed strings.
 */
data class ConnectShadowWifiDataState(
    @SerializedName("000105") private val generatedTimestamp: String? = null,
    @SerializedName("000103") private val receivedTimestamp: String? = null,
    @SerializedName("00230E") val wifiConnectionStatus: String? = null,
    @SerializedName("002313") val connectedAccessPointSignalStrength: String? = null,
    @SerializedName("002312") val connectedAccessPointSpeed: String? = null,
    @SerializedName("002311") private val wifiRxTotal: String? = null,
    @SerializedName("002310") private val wifiTxTotal: String? = null,
    @SerializedName("00230D") val remoteAccessPointSSID: String? = null,
    @SerializedName("00230B") private val OEM_SSID: String? = null,
    @SerializedName("002307") val IDU_SSID_2_4_GHZ: String? = null,
    @SerializedName("002309") val IDU_SSID_5_GHZ: String? = null,
    @SerializedName("00230C") private val guestSSID_2_4_GHZ: String? = null,
    @SerializedName("002305") private val IDUSpeed_2_4_GHZ: String? = null,
    @SerializedName("002306") private val IDUSignalStrength_2_4GHZ: String? = null,
)
