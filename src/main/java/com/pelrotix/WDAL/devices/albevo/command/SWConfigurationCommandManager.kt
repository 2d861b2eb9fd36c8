/*
 * Builds the raw byte arrays for the status, OTA-mode and sleep-time commands. Each array starts
 * with its CommandByte value. The status and OTA commands are that one byte alone, while the
 * sleep-time command adds the option byte of the given SleepOption.
 */
package com.pelrotix.WDAL.devices.albevo.command

import com.pelrotix.WDAL.devices.albevo.scan.enums.SleepOption
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager

class SWConfigurationCommandManager : CommandManager {

    fun toGetStatus(): ByteArray {
        return byteArrayOf(CommandByte.GET_STATUS.command)
    }

    fun toInitiateOtaMode(): ByteArray {
        return byteArrayOf(CommandByte.INITIATE_OTA_MODE.command)
    }

    fun toSetSleepTime(sleepOption: SleepOption): ByteArray {
        return byteArrayOf(
            CommandByte.SET_SLEEP_TIME.command,
            sleepOption.option
        )
    }


    enum class CommandByte(val command: Byte) {
        INITIATE_OTA_MODE(0x02),
        SET_SLEEP_TIME(0x0A),
        GET_STATUS(0x04),
        ;
    }


    /**
     * The only entry is NONE with an empty message, so nothing in this manager reports an error.
     */
    enum class Error(val error: String) : CommandError {
        NONE(""),
        ;
    }
}
