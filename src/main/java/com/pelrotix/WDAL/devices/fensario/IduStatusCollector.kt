package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.IDUStatusParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the local fensario object with incoming characteristics data
 */
internal class IduStatusCollector(
    private val parser: IDUStatusParser,
    private val fensario: Fensario
) : FlowCollector<ByteArray> {
    /**
     * Status and command source are parsed independently from the same packet, so it may carry
     * either, both or neither.
     */
    override suspend fun emit(value: ByteArray) {
        parser.parseIduStatus(value)?.also {
            fensario._iduStatus.value = it.toInt()
            // Logged only when a status was parsed.
            Logger.log(
                message = "IDU Status: ${fensario._iduStatus.value}",
                event = LoggerEventType.ReadingDevice,
                dataType = LoggerDataType.IDUService,
                tag = fensario._TAG,
                stackId = "observeIduStatusCharacteristic"
            )
        }

        // the parsed command source itself is not stored; its presence resets the value to 0
        parser.parseIduCommandSource(value)?.also {
            fensario._iduCommandSource.value = 0
        }
    }
}
