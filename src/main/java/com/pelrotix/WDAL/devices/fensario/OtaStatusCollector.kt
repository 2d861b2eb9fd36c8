/*
 * Handles OTA status notifications for the ODU: parsed download progress is stored and logged, and
 * a parsed firmware flag is passed on as the ODU OTA availability flag. The two parts are
 * independent, so a payload may update either, both or neither.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.OTAStatusParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class OtaStatusCollector (
    private val parser: OTAStatusParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Progress is converted with toInt before storage, so any fractional part is lost.
        parser.parseDownloadProgress(value)?.also {
            fensario._oduOtaProgress.value = it.toInt()
            Logger.log(
                message = "ODU OTA Progress: ${fensario._oduOtaProgress.value} <OTA Status Characteristic>",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.OTAService,
                tag = fensario._TAG,
                stackId = "addOtaServiceObservers"
            )
        }

        parser.parseFirmwareUpToDate(value)?.also {
            val oduOta = it
            // The parsed boolean is forwarded unchanged as the availability value.
            fensario.setOtaAvailableFlags(Fensario.FensarioOTAType.ODU, oduOta)
            Logger.log(
                message = "IDU Firmware Version Mismatch: ${oduOta} <OTA Status Characteristic>",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.OTAService,
                tag = fensario._TAG,
                stackId = "addOtaServiceObservers"
            )
        }
    }
}
