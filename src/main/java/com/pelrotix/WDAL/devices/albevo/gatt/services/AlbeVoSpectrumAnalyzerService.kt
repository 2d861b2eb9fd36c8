package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.BundleUtils
import characteristic.ComposableLambdas

/**
 * Groups the scan configuration, scan data and logging data characteristics under one service;
 * each defaults to its own UUID.
 */
class AlbeVoSpectrumAnalyzerService(
    val scanConfigChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid),
    val scanDataChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SCAN_DATA.uuid),
    val loggingDataChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_LOGGING_DATA.uuid)
): BundleUtils(
    PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid,
    arrayOf(
        scanConfigChar,
        scanDataChar,
        loggingDataChar
    )
)
