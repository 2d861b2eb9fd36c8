/*
 * Parses each received byte array into a boost-enabled value, publishes it on AlbeVo's boost state
 * and logs it.
 */
package com.pelrotix.WDAL.devices.albevo

import com.pelrotix.WDAL.devices.albevo.parser.SWConfigurationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigurationCollector(
    private val parser: SWConfigurationParser,
    private val albeVo: AlbeVo
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Nothing is written or logged when the parser returns null, so the last boost value
        // stays.
        parser.parseBoostEnabled(value)?.let {
            albeVo._boostEnabled.value = it
            // The logged value is read back from the state just after the write.
            Logger.log(
                "Boost enabled: " + albeVo._boostEnabled.value + " <Configuration Characteristic>",
                LoggerEventType.ReadingDevice,
                LoggerDataType.ConfigurationService,
                albeVo._TAG,
                "addConfigurationServiceObservers"
            )
        }
    }
}
