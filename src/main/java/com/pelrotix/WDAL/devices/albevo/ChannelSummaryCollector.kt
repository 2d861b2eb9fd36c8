package com.pelrotix.WDAL.devices.albevo

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces AlbeVo's channel summary with each full list the scan controller emits.
 */
internal class ChannelSummaryCollector(
    private val albeVo: AlbeVo
) : FlowCollector<List<ChannelDataEntry>> {
    override suspend fun emit(value: List<ChannelDataEntry>) {
        // Publish a mutable copy of the new entries
        albeVo._channelSummaryData.value = value.toMutableList()
        Logger.log(
            "Channel Summary data: " + value + " <Scan Controller>",
            LoggerEventType.ReadingDevice,
            LoggerDataType.Misc,
            albeVo._TAG,
            "addScanControllerObservers"
        )
    }
}
