/*
 * Reads download progress and a firmware up-to-date flag from OTA status notifications.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class OTAStatusParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_STATUS
    override val service = LoggerDataType.OTAService

    fun parseDownloadProgress(bytes: ByteArray): Int? {
        return if (bytes.size < 6) null else {
            // The progress value is the 16-bit field at offsets 4–5, returned as it is read.
            bytes.toShort(4).toInt()
        }
    }

    fun parseFirmwareUpToDate(bytes: ByteArray): Boolean? {
        return if (bytes.size < 2) null else {
            val value = bytes.toShort(0).toInt()
            // Only a zero code counts as up to date, and any other value returns false.
            value == 0
        }
    }
}
