/*
 * Converts a two-byte raw temperature reading into a Float for the environmental service's
 * temperature characteristic.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import java.nio.ByteOrder

data class TemperatureCharacteristicParser(
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_TEMPERATURE,
    override val service: LoggerDataType = LoggerDataType.ENVIRONMENTAL_SERVICE
) :
    CharacteristicParser {


    fun parseTemperature(bytes: ByteArray): Float? {
        // Any length other than two bytes gives null, not a partial value.
        return if (bytes.size != 2) null else {
            val byteOrder = ByteOrder.LITTLE_ENDIAN
            // The signed 16-bit value is returned as is, with no scaling.
            bytes.toShort(0, byteOrder).toFloat()
        }
    }
}
