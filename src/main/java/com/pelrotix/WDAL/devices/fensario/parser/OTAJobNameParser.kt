/*
 * Returns the OTA job name carried by its characteristic.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class OTAJobNameParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_JOB_NAME
    override val service = LoggerDataType.OTAService

    fun parseOtaJobName(bytes: ByteArray): String? {
        return if (bytes.size < 1) null else {
            // Decodes the whole payload as UTF-8, keeping any trailing NUL padding.
            String(bytes)
        }
    }
}
