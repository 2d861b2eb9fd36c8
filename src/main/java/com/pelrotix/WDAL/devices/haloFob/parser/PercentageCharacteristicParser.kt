/*
 * Parses a one-byte percentage; its characteristic and service are fixed properties, not
 * constructor arguments.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class PercentageCharacteristicParser : CharacteristicParser {
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_BOOTLOADER
    override val service: LoggerDataType = LoggerDataType.OTAService

    /**
     * Null unless exactly one byte arrives; that signed byte becomes a Float.
     */
    fun parseBatteryPercentage(bytes: ByteArray) =
        bytes.size.takeIf { it == 1 }
            ?.let { bytes[0].toFloat() }
}
