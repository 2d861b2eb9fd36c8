/*
 * Ties the bootloader characteristic to the OTA service for logging and hands back its raw value
 * unchanged, except that an empty array becomes null.
 */
package com.pelrotix.WDAL.devices.albevo.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class SWBootloaderParser: CharacteristicParser {

    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_BOOTLOADER
    override val service: LoggerDataType = LoggerDataType.OTAService

    fun parseBootloader(bytes: ByteArray): ByteArray? {
        if (bytes.isEmpty()) return null
        return bytes
    }

}
