package com.pelrotix.WDAL.devices.fensario.command

import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager

class FensarioWifiCommandManager : CommandManager {
    enum class Error(val error: String) : CommandError {
        EMPTY_PASSWORD("Password cannot be empty"),
        EMPTY_SSID("SSID cannot be empty")
    }

    //region enums
    enum class CommandByte(val command: Byte) {
        /**
         * Both payloads are the command byte followed by 0x00.
         */
        REQUEST_NETWORK_STATUS(0x01.toByte()),
        START_WIFI_SCAN(0x00.toByte())
    }
    //endregion

    //region network status
    /**
     * Request the network status of the IDU
     */
    fun toNetworkStatus(): ByteArray = byteArrayOf(
        CommandByte.REQUEST_NETWORK_STATUS.command,
        0x00.toByte()
    )
    //endregion

    //region password
    private fun validatePassword(password: String): Error? = when {
        // Only the empty string fails. Any non-empty password, even all spaces, passes.
        password.length == 0 -> Error.EMPTY_PASSWORD
        else -> null
    }

    /**
     * Set the password on the Wifi Access Point by passing a password string.
     * The security type byte precedes the password bytes.
     */
    fun toPassword(
        password: String,
        security: APSecurityType
    ): Pair<ByteArray, List<Error>?> {
        val errors = mutableListOf<Error>()

        validatePassword(password)?.let {
            errors.add(it)
        }

        // The security byte is the APSecurityType ordinal, so reordering that enum changes the
        // payload. For example, ordinal 2 with "ab" gives 0x02, 0x61, 0x62. Bytes are produced
        // even when validation fails.
        return Pair(
            byteArrayOf(security.ordinal.toByte()) + password.toByteArray(Charsets.UTF_8),
            errors.ifEmpty { null }
        )
    }
    //endregion

    //region SSID
    private fun validateSsid(ssid: String): Error? = when {
        ssid.length == 0 -> Error.EMPTY_SSID
        else -> null
    }

    /**
     * Set the SSID on the Wifi Access Point by passing an ssid string.
     */
    fun toSsid(
        ssid: String
    ): Pair<ByteArray, List<Error>?> {
        val errors = mutableListOf<Error>()

        validateSsid(ssid)?.let {
            errors.add(it)
        }

        // This payload is raw UTF-8 with no command byte or length prefix. Non-ASCII text yields
        // more bytes than characters.
        return Pair(
            ssid.toByteArray(Charsets.UTF_8),
            errors.ifEmpty { null }
        )
    }
    //endregion

    //region set AP configuration
    /**
     * Set the IDU WiFi access point configuration by passing in an AP configuration object.
     */
    fun toSetApConfiguration(
        configuration: APConfiguration
    ): Triple<ByteArray, ByteArray, List<String>?> {
        val errors = mutableListOf<String>()

        // Both parts are validated before merging, so every error is reported together, SSID
        // errors first.
        val ssid = toSsid(configuration.ssid)

        val password = toPassword(
            configuration.password,
            configuration.security
        )

        ssid.second?.let { currentErrors ->
            errors.addAll(
                currentErrors.map {
                    it.error
                }
            )
        }

        password.second?.let { currentErrors ->
            errors.addAll(
                currentErrors.map {
                    it.error
                }
            )
        }

        // The SSID and password payloads stay separate rather than concatenated. Errors are null
        // only when both are valid.
        return Triple(
            ssid.first,
            password.first,
            errors.ifEmpty { null }
        )
    }
    //endregion

    //region start wifi scan
    /**
     * Start a wifi scan initiated by the IDU
     */
    fun toStartWifiScan(): ByteArray = byteArrayOf(
        CommandByte.START_WIFI_SCAN.command,
        0x00.toByte()
    )
    //endregion
}
