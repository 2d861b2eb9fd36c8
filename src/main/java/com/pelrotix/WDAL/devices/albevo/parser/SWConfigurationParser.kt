/*
 * Ties the configuration characteristic to the configuration service for logging and reads the
 * boost setting from its fifth byte. An array shorter than five bytes, or a byte value other than
 * 0 or 1, yields null.
 */
package com.pelrotix.WDAL.devices.albevo.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class SWConfigurationParser: CharacteristicParser {

    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION
    override val service: LoggerDataType = LoggerDataType.ConfigurationService

    fun parseBoostEnabled(bytes: ByteArray): Boolean?{
        if (bytes.size < 5) return null
        // Byte 4: 0 means boost enabled, 1 means disabled
        return when (bytes[4].toInt()){
            0 -> true
            1 -> false
            else -> null
        }
    }
}
