package com.pelrotix.WDAL.devices.fensario.command

import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager

/**
 * Builds raw IDU command payloads. Each starts with a CommandByte. Only the power mode command
 * adds a second byte, which is the mode's own byte value.
 */
class FensarioIduCommandManager : CommandManager {
    enum class Error(val error: String) : CommandError {
        IRRELEVANT("")
    }

    //region enums
    enum class CommandByte(val command: Byte) {
        /**
         * Wire values are set explicitly rather than taken from ordinal, so reordering these
         * entries leaves the bytes unchanged.
         */
        REQUEST_IDU_INFO(0x01.toByte()),
        SET_IDU_POWER_MODE(0x00.toByte()),
        REQUEST_DISCONNECTION(0x02.toByte())
    }
    //endregion

    //region request information
    /**
     * Request IDU information from a connected IDU
     */
    fun toRequestIduInformation(): ByteArray = byteArrayOf(
        CommandByte.REQUEST_IDU_INFO.command
    )
    //endregion

    //region request disconnection
    /**
     * Request a disconnection of the connected device
     */
    fun toRequestDisconnection(): ByteArray = byteArrayOf(
        CommandByte.REQUEST_DISCONNECTION.command
    )
    //endregion

    //region set IDU power mode
    /**
     * Set the IDU power mode of a connected IDU
     */
    fun toSetIduPowerMode(mode: IDUPowerMode): ByteArray = byteArrayOf(
        CommandByte.SET_IDU_POWER_MODE.command,
        mode.byte
    )
    //endregion
}
