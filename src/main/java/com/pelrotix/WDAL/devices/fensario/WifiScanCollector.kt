/*
 * Collects raw scan bytes from a flow and parses each array. Successful results are added to the
 * Fensario's temporary list, and every emission is logged.
 */
package com.pelrotix.WDAL.devices.fensario

import com.pelrotix.WDAL.devices.fensario.parser.ScanResultParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each raw scan notification into a scan record and keeps it on the fensario's temporary
 * list.
 */
internal class WifiScanCollector(
    private val parser: ScanResultParser,
    private val fensario: Fensario,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        val scanRecord = parser.parseWifiScanRecord(value)
        // A null parse result adds nothing to the list.
        scanRecord?.let { fensario.wifiScanRecordsTemp.add(it) }
        // Logging runs for every notification, even a failed parse, which logs an empty string.
        Logger.log(
            scanRecord?.toString() ?: "",
            LoggerEventType.ReadingDevice,
            LoggerDataType.WifiProvisioningService,
            fensario._TAG,
            "addWIFIBLEProvisioningServiceObservers",
        )
    }
}
