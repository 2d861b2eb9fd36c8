package app.connect.home

/**
 * Text fields default to empty strings; only ICCID uses null when absent.
 */
data class MqttConnectDeviceUIState(
    val connectionSpeed: String = "",
    val signalStrength: String = "",
    val connectivitySource: String = "",
    val internetSource: String = "",
    val isInternetConnected: Boolean = false,
    val SSID: String = "",
    val wifiBand: String = "",
    val firmware: String = "",
    val ICCID: String? = null
) {
    /** The SSID, under the name the home status binder reads. */
    val ssid: String get() = SSID
}
