/*
 * Passes a bootloader message through unchanged, paired with either a list of validation errors or
 * null. Emptiness is the only check, so any non-empty array is accepted as is.
 */
package com.pelrotix.WDAL.devices.albevo.command

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CommandManager

class SWOtaCommandManager : CommandManager {


    fun toBootloaderMessage(bootloaderMessage: ByteArray): Pair<ByteArray, List<String>?> {
        val errorList = mutableListOf<String>()

        val invalidBootloaderError = validateBootloaderMessage(bootloaderMessage)
        invalidBootloaderError?.let {
            errorList.add(invalidBootloaderError.error)
        }
        // The message is returned even when it is invalid. Callers must check the second element,
        // which is null on success rather than an empty list.
        return Pair(bootloaderMessage, if (errorList.isEmpty()) null else errorList)
    }


    private fun validateBootloaderMessage(bootloaderMessage: ByteArray): Error? {
        return if (bootloaderMessage.isEmpty()) Error.INVALID_BOOTLOADER_LENGTH else null
    }
    enum class CommandByte(val command: Byte) {
        NONE(0x00),
        ;
    }

    enum class Error(val error: String) : CommandError {
        INVALID_BOOTLOADER_LENGTH("Bootloader message must be > 0"),
        ;
    }
}
