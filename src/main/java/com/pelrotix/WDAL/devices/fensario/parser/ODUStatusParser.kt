/*
 * Decodes ODU status notifications into angles, an IDU status code or a three-part ODUStatus. Each
 * method reads its own fixed offsets and skips byte 0.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.ODUStatus
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toInt
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class ODUStatusParser :
    CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS
    override val service = LoggerDataType.ODUService

    /**
     * Bytes 1–4, 5–8 and 9–12 hold three 32-bit integers, which are converted to floats with no
     * scaling.
     */
    fun parseCurrentAngles(bytes: ByteArray) : CurrentAngles? {
        return if (bytes.size < 13) null else {
            val targetAzimuth = bytes.toInt(1).toFloat()
            val targetElevation = bytes.toInt(5).toFloat()
            val targetRelative = bytes.toInt(9).toFloat()
            // CurrentAngles takes elevation first and azimuth second, which is the reverse of the
            // order the fields are read.
            return CurrentAngles(targetElevation, targetAzimuth, targetRelative).also { log("Current Angles: $it") }
        }
    }

    /**
     * This uses the same layout as IDUStatusParser.parseIduStatus, with status at bytes 1–2 and a
     * 5-byte minimum.
     */
    fun parseIduStatus(bytes: ByteArray): Int? {
        return if (bytes.size < 5) null else {
            val status = bytes.toShort(1)
            status.toInt().also { log("IDUStatus: $it") }
        }
    }

    fun parseOduStatus(bytes: ByteArray): ODUStatus? {
        // Airline, link and lnb are 16-bit values at offsets 1, 3 and 5.
        return if (bytes.size < 7) null else {
            val airline = bytes.toShort(1).toInt()
            val link = bytes.toShort(3).toInt()
            val lnb = bytes.toShort(5).toInt()
            return ODUStatus(airline, link, lnb).also { log("ODUStatus: $it") }
        }
    }
}
