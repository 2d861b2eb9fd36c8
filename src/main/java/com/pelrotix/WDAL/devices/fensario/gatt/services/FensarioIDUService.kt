package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * Each default builds a fresh characteristic per instance. The property and the argument passed to
 * GattServiceModel under SERVICE_IDU are the same object.
 */
class FensarioIDUService(
        val iduInfoChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IDU_INFO.uuid),
        val iduLifeCycleChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IDU_LIFECYCLE.uuid),
        val iduRequestChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST.uuid),
        val iduStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IDU_STATUS.uuid)
): GattServiceModel(
        PelrotixUUIDs.SERVICE_IDU.uuid,
        arrayOf(iduInfoChar, iduLifeCycleChar, iduRequestChar, iduStatusChar)
)
