package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

/**
 * Each characteristic is a public property and is also registered with GattServiceModel under
 * SERVICE_CONNECTIVITY_STATUS. Callers therefore use the same instances the service registers, and
 * passing a substitute replaces it in both places.
 */
class IoTConnectivityStatusService(
    val internetSourceChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_INTERNET_SOURCE.uuid),
    val internetStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_INTERNET_STATUS.uuid),
    val cloudStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CLOUD_STATUS.uuid),
    val cellularCarrierChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_CARRIER.uuid),
    val cellularTowerIdChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_TOWER_ID.uuid),
    val cellularSignalStrengthChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_SIGNAL_STRENGTH.uuid),
    val cellularCarrierPriorityChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_CARRIER_PRIORITY.uuid),
) :
    GattServiceModel(
        PelrotixUUIDs.SERVICE_CONNECTIVITY_STATUS.uuid,
        arrayOf(
            internetSourceChar,
            internetStatusChar,
            cloudStatusChar,
            cellularCarrierChar,
            cellularTowerIdChar,
            cellularSignalStrengthChar,
            cellularCarrierPriorityChar
        )
    )
