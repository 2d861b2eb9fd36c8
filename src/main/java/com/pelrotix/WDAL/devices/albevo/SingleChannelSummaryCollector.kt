/*
 * Stores each channel entry the scan controller emits as AlbeVo's single-channel summary and logs
 * it.
 */
package com.pelrotix.WDAL.devices.albevo

import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class SingleChannelSummaryCollector(
    private val albeVo: AlbeVo
) : FlowCollector<ChannelDataEntry> {
    override suspend fun emit(value: ChannelDataEntry) {
        // Each emission replaces the previous entry outright, with no merge as in the Device
        // Information collectors, so no history is kept.
        albeVo._singleChannelSummaryData.value = value
        Logger.log(
            "Single Channel Summary data: " + value + " <Scan Controller>",
            LoggerEventType.ReadingDevice,
            LoggerDataType.Misc,
            albeVo._TAG,
            "addScanControllerObservers"
        )
    }
}
