/*
 * Publishes the OTA job name from its characteristic, mapping a lone zero byte to null and
 * decoding anything else as UTF-8 text before logging it.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class OtaJobNameCollector (
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // get job file name; a single zero byte means there is none
        val jobName: String? = if (value.contentEquals(byteArrayOf(0x00))) {
            null
        } else {
            // An empty array gives an empty string rather than null, and invalid UTF-8 sequences
            // are replaced instead of causing a failure.
            String(value, Charsets.UTF_8)
        }
        fensario._otaJobName.value = jobName
        Logger.log(
            message = "OTA Job Name: ${jobName} <OTA Job Name Characteristic>",
            event = LoggerEventType.ReadingDevice,
            dataType = LoggerDataType.OTAService,
            tag = fensario._TAG,
            stackId = "addOtaServiceObservers"
        )
    }
}
