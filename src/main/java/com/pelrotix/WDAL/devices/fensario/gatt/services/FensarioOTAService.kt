package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * Each characteristic argument is kept as a property and also handed to GattServiceModel, so a supplied
 * one replaces its default. Defaults are fresh per instance.
 */
class FensarioOTAService(
        val otaInfoChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_INFORMATION.uuid),
        val otaRequestChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_REQUEST.uuid),
        val otaJobNameChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_JOB_NAME.uuid),
        val otaStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_STATUS.uuid)
): GattServiceModel(
        PelrotixUUIDs.SERVICE_FENSARIO_OTA.uuid,
        arrayOf(otaInfoChar, otaRequestChar, otaJobNameChar, otaStatusChar)
)
