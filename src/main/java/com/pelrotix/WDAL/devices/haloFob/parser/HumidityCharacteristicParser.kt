/*
 * Reads a single-byte humidity value, and uses the environmental service by default.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

data class HumidityCharacteristicParser (
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_HUMIDITY,
    override val service: LoggerDataType = LoggerDataType.ENVIRONMENTAL_SERVICE,
) : CharacteristicParser {
    /**
     * Null for any length but one; the byte is read as Kotlin's signed Byte, so values run from
     * -128 to 127.
     */
    fun parseHumidity(bytes: ByteArray) =
        bytes.size.takeIf { it == 1 }
            ?.let { bytes[0].toFloat() }
}
