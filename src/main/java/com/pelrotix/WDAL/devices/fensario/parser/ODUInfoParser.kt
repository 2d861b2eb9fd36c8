/*
 * Decodes the fixed 38-byte ODU information layout into an ODUInformation made entirely of
 * strings. The 4-byte, 2-byte and 1-byte fields are read at fixed offsets and turned into text.
 * The last four bytes become a dotted address.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.ODUInformation
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toInt
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.toUInt
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class ODUInfoParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_ODU_INFO
    override val service = LoggerDataType.ODUService

    fun parseOduInformation(bytes: ByteArray) : ODUInformation? {
        // The fixed fields span offsets 0–37. Every value is returned as a decimal string.
        return if (bytes.size < 38) null else {
            val busVoltage12V = bytes.toInt(0).toString()
            // Single bytes are signed here, so a raw 0xFF is shown as "-1".
            val lnbLimitSet = bytes[4].toString()
            val lnbXciCommand = bytes[5].toString()
            val reflectorTiltTuner = bytes.toShort(6).toString()
            val promOtaStatus = bytes[8].toString()
            val osdMode = bytes[9].toString()
            val reflectorAzTuner = bytes.toShort(10).toString()
            val skewTuner = bytes.toShort(12).toString()
            val appCrc = bytes.toUInt(14).toUInt().toString()
            val promCrc = bytes.toUInt(18).toUInt().toString()
            val latitudeDecimalDegrees = (bytes.toInt(22) / -100).toString()
            val longitudeDecimalDegrees = (bytes.toInt(26) / -100).toString()
            val altitudeMeters = (bytes.toInt(30) / -100).toString()
            // dotted form: top byte, next byte, low 16 bits
            val btAddress =  run {
                // Example: 0x0A0B0C0D becomes "10.11.3085", because the top byte is 10, the next
                // is 11 and the low 16 bits are 3085. The mask -0x1000000 is 0xFF000000 written as
                // an Int.
                val btAddress = bytes.toUInt(34)
                ((btAddress) and -0x1000000 ushr 24).toUInt().toString()+"."+
                        ((btAddress) and 0xFF0000 ushr 16).toUInt().toString()+"."+
                        ((btAddress) and 0xFFFF).toUInt().toString()
            }

            // The arguments are all strings passed by position, so reordering either this list or
            // the ODUInformation constructor would swap values without any compile error.
            ODUInformation(busVoltage12V, lnbLimitSet, lnbXciCommand, reflectorTiltTuner,
                promOtaStatus, osdMode, reflectorAzTuner, skewTuner, appCrc, promCrc,
                latitudeDecimalDegrees, longitudeDecimalDegrees, altitudeMeters, btAddress)
        }
    }
}
