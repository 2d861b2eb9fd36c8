package com.pelrotix.WDAL.devices.fensario.command

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager

/**
 * Every OTA payload is exactly two bytes: the CommandByte followed by 0x00.
 */
class FensarioOtaCommandManager : CommandManager {
    enum class Error(val error: String) : CommandError {
        /**
         * No builder in this class reports errors, so this entry is never produced here.
         */
        NONE("N/A")
    }

    //region enums
    enum class CommandByte(val command: Byte) {
        /**
         * Declaration order differs from wire order, with CANCEL_UPGRADE at 0x02 and
         * ACCEPT_AND_UPDATE_ALL at 0x03. Always use command, never ordinal.
         */
        ACCEPT_AND_START_IDU_UPDATE(0x00.toByte()),
        ACCEPT_AND_START_ODU_UPDATE(0x01.toByte()),
        ACCEPT_AND_UPDATE_ALL(0x03.toByte()),
        CANCEL_UPGRADE(0x02.toByte()),
    }
    //endregion

    //region accept and start IDU update
    /**
     * Initiate the OTA process for the IDU
     */
    fun toAcceptAndStartIduUpdate(): ByteArray = byteArrayOf(
        CommandByte.ACCEPT_AND_START_IDU_UPDATE.command,
        0x00.toByte()
    )
    //endregion

    //region accept and start ODU update
    /**
     * Initiate the OTA process for the ODU
     */
    fun toAcceptAndStartOduUpdate(): ByteArray = byteArrayOf(
        CommandByte.ACCEPT_AND_START_ODU_UPDATE.command,
        0x00.toByte()
    )
    //endregion

    //region accept and update all
    /**
     * Initiate the OTA process for the IDU and ODU
     */
    fun toAcceptAndUpdateAll(): ByteArray = byteArrayOf(
        CommandByte.ACCEPT_AND_UPDATE_ALL.command,
        0x00.toByte()
    )
    //endregion

    //region cancel upgrade
    /**
     * Cancel an ongoing upgrade in the OTA process
     */
    fun toCancelUpgrade(): ByteArray = byteArrayOf(
        CommandByte.CANCEL_UPGRADE.command,
        0x00.toByte()
    )
    //endregion
}
