/*
 * Stores each parsed ODU information notification in the device's state and logs the stored value.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.ODUInfoParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the local fensario object with incoming characteristics data
 */
internal class OduInfoCollector (
    private val parser: ODUInfoParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // A null parse leaves the previous information in place.
        parser.parseOduInformation(value)?.also { fensario._oduInformation.value = it }
        // Logging runs even when parsing failed, so the message then shows whatever value the
        // state already held.
        Logger.log(
            message = "ODU Information: ${fensario.oduInformation.value} <ODU Info Characteristic>",
            event = LoggerEventType.ReadingDevice,
            dataType = LoggerDataType.ODUService,
            tag = fensario._TAG,
            stackId = "addOduServiceObservers"
        )
    }
}
