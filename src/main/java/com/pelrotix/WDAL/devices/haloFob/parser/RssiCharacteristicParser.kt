/*
 * Reads a one-byte RSSI value as an Int, and uses the device-state service by default.
 */
package com.pelrotix.WDAL.devices.haloFob.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

data class RssiCharacteristicParser (
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_RSSI,
    override val service: LoggerDataType = LoggerDataType.DEVICE_STATE_SERVICE,
) : CharacteristicParser {
    /**
     * Null for any other length; sign extension keeps a byte such as 0xC4 as -60.
     */
    fun parseRssi(bytes: ByteArray): Int? = bytes
        .size.takeIf { it == 1 }
        ?.let { bytes[0].toInt() }
}
