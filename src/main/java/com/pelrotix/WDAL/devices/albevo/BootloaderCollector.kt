/*
 * Parses each received byte array into bootloader data, publishes it on AlbeVo's bootloader state
 * and logs it.
 */
package com.pelrotix.WDAL.devices.albevo

import com.pelrotix.WDAL.devices.albevo.parser.SWBootloaderParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class BootloaderCollector(
    private val parser: SWBootloaderParser,
    private val albeVo: AlbeVo
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // A null parse result skips both the state write and the log, so the previous bootloader
        // value stays.
        parser.parseBootloader(value)?.let {
            albeVo._bootloaderData.value = it
            Logger.log(
                "Bootloader data: " + it + " <Bootloader Characteristic>",
                LoggerEventType.ReadingDevice,
                LoggerDataType.OTAService,
                albeVo._TAG,
                "addOTAServiceObservers"
            )
        }
    }
}
