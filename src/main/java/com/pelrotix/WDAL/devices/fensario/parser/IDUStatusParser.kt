/*
 * Reads two 16-bit fields from an IDU status notification, each decoded on its own from the same
 * payload.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.enums.IDUCommandSource
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class IDUStatusParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_IDU_STATUS
    override val service = LoggerDataType.IDUService

    fun parseIduCommandSource(bytes: ByteArray): IDUCommandSource? {
        // Both readers need at least 5 bytes, although each one touches only two of them.
        return if (bytes.size < 5) null else {
            // Offsets 3 and 4 hold the command source code.
            val source = bytes.toShort(3).toInt()
            IDUCommandSource.fromRaw(source).also { log("IDU Command Source: $it") }
        }
    }

    fun parseIduStatus(bytes: ByteArray): Int? {
        return if (bytes.size < 5) null else {
            val status = bytes.toShort(1)
            status.toInt().also { log("IDUStatus: $it") }
        }
    }
}
