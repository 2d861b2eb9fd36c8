/*
 * Reads device and sensor state through the injected ShadowRepository and turns some of those
 * readings into display labels. Each fetch method passes the device id, a command string (or null)
 * and a target class to getShadow, then returns its Result unchanged. Per-sensor fetches build
 * their command from the sensor identifier with buildSensorCommand. The companion functions are
 * pure: they map shadow state values to string resource ids or a formatted signal string, and
 * share no state with the fetch methods.
 */
package app.device2

import app.mqtt.ShadowRepository
import app.shadow.DorteToShadowState
import app.shadow.DorteToShadowTopicEntity
import app.shadow.MotionDetectionShadowState
import app.shadow.MotionDetectionShadowTopicEntity
import app.shadow.TempHumidityShadowTopicEntity
import app.shadow.SytaVikShadowState
import app.shadow.SytaVikShadowTopicEntity
import app.shadow.StarlinkShadowTopicEntity
import app.shadow.config.ConfigResponse
import app.shadow.state.ConnectShadowCellularDataState
import app.shadow.state.ConnectShadowCellularDataTopicEntity
import app.shadow.state.ConnectShadowGlobalDataTopicEntity
import app.shadow.state.ConnectShadowWifiDataState
import app.shadow.state.ConnectShadowWifiDataTopicEntity
import com.pelrotix.halo.R
import java.math.RoundingMode

class SensorRepository(private val restAPIManager: ShadowRepository) {

    /**
     * Sends the same command string as fetchSensorList but parses the response into the cellular
     * entity class, so the two differ only in the target type.
     */
    suspend fun fetchSystemInfo(deviceId: String): Result<ConnectShadowCellularDataTopicEntity> {
        val command = "002202:DEFAULT"
        return restAPIManager.getShadow(deviceId, command, ConnectShadowCellularDataTopicEntity::class.java)
    }

    suspend fun fetchDeviceInfo(deviceId: String): Result<ConnectShadowGlobalDataTopicEntity> {
        val command = "002104:DEFAULT"
        return restAPIManager.getShadow(deviceId, command, ConnectShadowGlobalDataTopicEntity::class.java)
    }

    /**
     * Same command as fetchSystemInfo, parsed into the Wi-Fi entity class instead.
     */
    suspend fun fetchSensorList(deviceId: String): Result<ConnectShadowWifiDataTopicEntity> {
        val command = "002202:DEFAULT"
        return restAPIManager.getShadow(deviceId, command, ConnectShadowWifiDataTopicEntity::class.java)
    }

    /** A Starlink dish's status, from the thing's classic shadow. */
    suspend fun fetchStarlinkStatus(deviceId: String): Result<StarlinkShadowTopicEntity> {
        // Passes a null command, unlike every other fetch here.
        return restAPIManager.getShadow(deviceId, null, StarlinkShadowTopicEntity::class.java)
    }

    /**
     * The next four methods share one command format and differ only in the entity class the
     * response is parsed into.
     */
    suspend fun fetchSensorStatus(deviceId: String, sensorIdentifier: String): Result<DorteToShadowTopicEntity> {
        val command = buildSensorCommand(sensorIdentifier)
        return restAPIManager.getShadow(deviceId, command, DorteToShadowTopicEntity::class.java)
    }

    suspend fun fetchSensorDetail(deviceId: String, sensorIdentifier: String): Result<MotionDetectionShadowTopicEntity> {
        val command = buildSensorCommand(sensorIdentifier)
        return restAPIManager.getShadow(deviceId, command, MotionDetectionShadowTopicEntity::class.java)
    }

    suspend fun fetchConfig(deviceId: String): Result<ConfigResponse> {
        val command = "002602:DEFAULT"
        return restAPIManager.getShadow(deviceId, command, ConfigResponse::class.java)
    }

    suspend fun fetchSensorValue(deviceId: String, sensorIdentifier: String): Result<TempHumidityShadowTopicEntity> {
        val command = buildSensorCommand(sensorIdentifier)
        return restAPIManager.getShadow(deviceId, command, TempHumidityShadowTopicEntity::class.java)
    }

    suspend fun fetchPumpStatus(deviceId: String, sensorIdentifier: String): Result<SytaVikShadowTopicEntity> {
        val command = buildSensorCommand(sensorIdentifier)
        return restAPIManager.getShadow(deviceId, command, SytaVikShadowTopicEntity::class.java)
    }

    /**
     * Prefixes the identifier unchanged; for identifier "A1" this returns "005202:A1", and an
     * empty identifier leaves only the prefix and colon.
     */
    fun buildSensorCommand(sensorIdentifier: String): String =
        "005202:$sensorIdentifier"

    companion object {
        /**
         * Maps "0" to dry and "1" to wet; any other value, including null, falls back to a dash.
         */
        @JvmStatic
        fun wetnessLabel(state: SytaVikShadowState): Int =
            when (state.getWaterDetectedState()) {
                "0" -> R.string.dry
                "1" -> R.string.wet
                else -> R.string.placeholder_dash
            }

        /**
         * Reads the buzzer state but labels it as pump on or off, with a dash for any other value.
         */
        @JvmStatic
        fun pumpStatusLabel(state: MotionDetectionShadowState): Int =
            when (state.getBuzzerState()) {
                "0" -> R.string.pump_off
                "1" -> R.string.pump_on
                else -> R.string.placeholder_dash
            }

        /**
         * The mapping is the reverse of the 0-first order above: "1" means open, "0" means closed.
         */
        @JvmStatic
        fun doorStatusLabel(state: DorteToShadowState): Int =
            when (state.getContactCycleState()) {
                "1" -> R.string.open
                "0" -> R.string.closed
                else -> R.string.placeholder_dash
            }

        /**
         * A modem status of exactly "0" selects the Wi-Fi reading; any other value, including
         * null, shows the cellular percentage, or "--%" when that is null.
         */
        @JvmStatic
        fun formatSignal(cellularState: ConnectShadowCellularDataState, wifiState: ConnectShadowWifiDataState): String =
            if (cellularState.modemConnectionStatus == "0") {
                // The RSSI string is parsed and rounded to one decimal with HALF_UP, so "-67.46"
                // becomes "-67.5 dbm" and "-70" becomes "-70.0 dbm"; a null or unparsable value
                // yields "-- dbm".
                val rssi = wifiState.connectedAccessPointSignalStrength
                    ?.toFloatOrNull()
                    ?.toDouble()
                    ?.toBigDecimal()
                    ?.setScale(1, RoundingMode.HALF_UP)
                    ?.toFloat()
                    ?.toString()
                    ?: "--"
                "$rssi dbm"
            } else {
                "${cellularState.modemSignalStrengthInPercents ?: "--"}%"
            }
    }
}
