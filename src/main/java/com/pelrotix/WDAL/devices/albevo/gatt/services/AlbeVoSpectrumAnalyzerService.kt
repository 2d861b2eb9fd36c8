/*
 * Models the spectrum analyzer GATT service with three characteristics: scan configuration, scan
 * data and logging data. Each is a defaulted constructor parameter, so a caller can substitute its
 * own, and is passed in that order to the base service.
 */
package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

class AlbeVoSpectrumAnalyzerService(
    val scanConfigChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONFIGURATION.uuid),
    val scanDataChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SCAN_DATA.uuid),
    val loggingDataChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_LOGGING_DATA.uuid)
): GattServiceModel(
    PelrotixUUIDs.SERVICE_SPECTRUM_ANALYZER.uuid,
    arrayOf(
        scanConfigChar,
        scanDataChar,
        loggingDataChar
    )
)
