/*
 * Collects model number bytes: each emission is parsed by the shared Device Information parser
 * and, when the result is non-null, merged into AlbeVo's device information state, then logged.
 */
package com.pelrotix.WDAL.devices.albevo

import kotlinx.coroutines.flow.update
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each parsed Device Information value into the modelNumber field of AlbeVo's device
 * information state.
 */
internal class ModelNumberCollector(
    private val deviceInformationParser: DeviceInformationParser,
    private val albeVo: AlbeVo
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // A null parse skips the merge and the log, keeping the earlier modelNumber.
        deviceInformationParser.parseDeviceInformationProperty(value)?.let {
            // update copies the current value under a compare-and-set retry, so fields written by
            // the sibling revision and serial collectors survive.
            albeVo._albeVoDeviceInformation.update { info -> info.copy(
                modelNumber = it
            ) }
            Logger.log(
                "Model Number: " + it + " <Model Number Characteristic>",
                LoggerEventType.ReadingDevice,
                LoggerDataType.DeviceInformationService,
                albeVo._TAG,
                "addDeviceInformationServiceObservers"
            )
        }
    }
}
