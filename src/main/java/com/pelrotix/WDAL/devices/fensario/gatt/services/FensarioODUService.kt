package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * A passed-in characteristic is both exposed as a property and registered with GattServiceModel under
 * SERVICE_ODU. Defaults are never shared between instances.
 */
class FensarioODUService(
        val oduInfoChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO.uuid),
        val oduLifeCycleChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_ODU_LIFECYCLE.uuid),
        val oduRequestChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST.uuid),
        val oduStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS.uuid)
): GattServiceModel(
        PelrotixUUIDs.SERVICE_ODU.uuid,
        arrayOf(oduInfoChar, oduLifeCycleChar, oduRequestChar, oduStatusChar)
)
