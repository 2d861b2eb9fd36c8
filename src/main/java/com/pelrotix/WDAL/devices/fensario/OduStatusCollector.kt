/*
 * Routes ODU status notifications by their first byte to one of three parsers, each feeding a
 * separate piece of device state: IDU status, command status or current angles. Each handled
 * branch logs the state value after its update attempt.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.ODUStatusParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the local fensario object with incoming characteristics data
 */
internal class OduStatusCollector (
    private val parser: ODUStatusParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        // A value needs a selector byte plus at least one more byte, so empty and one-byte arrays
        // are dropped without logging.
        if (value.size <= 1) {
            return
        }

        // Selector values other than 0, 1 and 6 fall through with no update and no log; for
        // example, a payload starting with 2 is ignored.
        when (value[0].toInt()) {
            0 -> { // IDU Status
                // The parsed number is converted with toInt before it is stored. A null result
                // keeps the old status, which the log then repeats.
                parser.parseIduStatus(value)?.also { fensario._iduStatus.value = it.toInt() }
                Logger.log(
                    message = "IDU Status: ${fensario.iduStatus.value} <ODU Status Characteristic>",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.ODUService,
                    tag = fensario._TAG,
                    stackId = "addOduServiceObservers"
                )
            }
            1 -> { // SLK Command Status
                (parser.parseOduStatus(value))?.also { fensario._oduStatus.value = it }
                Logger.log(
                    message = "SLK Command Status: ${fensario.oduStatus.value} <ODU Status Characteristic>",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.ODUService,
                    tag = fensario._TAG,
                    stackId = "addOduServiceObservers"
                )
            }
            6 -> { // Get Current Azimuth and Elevation
                parser.parseCurrentAngles(value)?.also { fensario._currentAngles.value = it }
                Logger.log(
                    message = "Current Angles: ${fensario.currentAngles.value} <ODU Status Characteristic>",
                    event = LoggerEventType.ReadingDevice,
                    dataType = LoggerDataType.ODUService,
                    tag = fensario._TAG,
                    stackId = "addOduServiceObservers"
                )
            }
        }
    }
}
