/*
 * Turns each emitted hardware revision byte array into a parsed value, merges it into AlbeVo's
 * device information state flow and records it in the log.
 */
package com.pelrotix.WDAL.devices.albevo

import kotlinx.coroutines.flow.update
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each parsed Device Information value into the hardwareRevision field of AlbeVo's
 * device information state.
 */
internal class HardwareRevisionCollector(
    private val deviceInformationParser: DeviceInformationParser,
    private val albeVo: AlbeVo,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Only a non-null parse result updates the state and logs; otherwise the stored
        // hardwareRevision is left unchanged.
        deviceInformationParser.parseDeviceInformationProperty(value)?.let {
            // update rather than a plain assignment re-reads the latest info, so a concurrent
            // firmwareRevision write isn't lost; the lambda may run more than once.
            albeVo._albeVoDeviceInformation.update { info ->
                info.copy(
                    hardwareRevision = it
                ) }
            Logger.log(
                "Hardware Revision : " + it + " <Hardware Revision Characteristic>",
                LoggerEventType.ReadingDevice,
                LoggerDataType.DeviceInformationService,
                albeVo._TAG,
                "addDeviceInformationServiceObservers"
            )
        }
    }
}
