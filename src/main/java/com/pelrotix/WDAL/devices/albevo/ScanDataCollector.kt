/*
 * Forwards each non-empty byte array from the scan data flow to AlbeVo's scan controller and logs
 * the controller's response.
 */
package com.pelrotix.WDAL.devices.albevo

import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

internal class ScanDataCollector(
    private val albeVo: AlbeVo
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        // Zero-length arrays are dropped, so the scan controller never receives empty data from
        // here.
        if (value.isNotEmpty()) {
            // The response is used only for the log below.
            val response = albeVo.scanController.processNewScanData(value)
            Logger.log(
                "New scan data, parsing response: " + response + " <Scan Data Characteristic>",
                LoggerEventType.ReadingDevice,
                LoggerDataType.SpectrumAnalyzerService,
                albeVo._TAG,
                "addSpectrumAnalyzerServiceObservers"
            )
        }
    }
}
