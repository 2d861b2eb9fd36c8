/*
 * Reads OTA information notifications: block counts for download progress, an image state and an
 * OTA state. Each method checks only the length its own offsets need.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.enums.ImageState
import com.pelrotix.WDAL.devices.fensario.types.enums.OTAState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toInt
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class OTAInformationParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_INFORMATION
    override val service = LoggerDataType.OTAService

    /**
     * The total block count sits at bytes 4–7 and the remaining count at bytes 8–11. If the total
     * is zero, the float division yields NaN or infinity and no exception is thrown.
     */
    fun parseDownloadPercentage(bytes: ByteArray): Float? {
        return if (bytes.size < 12) null else {
            val totalBlocks = bytes.toInt(4)
            val blocksRemaining = bytes.toInt(8)
            (totalBlocks.toFloat() - blocksRemaining.toFloat() * 4096).div(totalBlocks.toFloat()).times(100)
        }
    }

    fun parseImageState(bytes: ByteArray): ImageState? {
        return if (bytes.size < 4) null else {
            // The image state code is the 16-bit value at offsets 2–3.
            ImageState.fromRaw(bytes.toShort(2).toInt())
        }
    }

    fun parseOtaState(bytes: ByteArray): OTAState? {
        return if (bytes.size < 2) null else {
            // The OTA state code is the 16-bit value at offsets 0–1.
            OTAState.fromRaw(bytes.toShort(0).toInt())
        }
    }
}
