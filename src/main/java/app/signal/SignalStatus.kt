package app.signal

/**
 * The antenna amplifier's live signal readings: received signal strength (RSSI, dBm) and as a
 * percentage, and the supply voltage and current.
 */
data class SignalStatus(
    val receivedSignalStrengthIndication: Int,
    val receivedSignalStrengthPercent: Int,
    val voltage: Double,
    val current: Double
)
