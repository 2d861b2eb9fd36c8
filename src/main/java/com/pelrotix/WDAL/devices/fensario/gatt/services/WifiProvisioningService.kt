package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * Holds five characteristics rather than four. Each default creates a new object per instance, and
 * each property is the same object registered with GattServiceModel.
 */
class WifiProvisioningService(
        val scanControlChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL.uuid),
        val scanResultChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SCAN_RESULT.uuid),
        val provisioningStatusChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_PROVISIONING_STATUS.uuid),
        val passwordConfigChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG.uuid),
        val ssidConfigChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SSID_CONFIG.uuid)
): GattServiceModel(
        PelrotixUUIDs.SERVICE_WIFI_BLE_PROV.uuid,
        arrayOf(scanControlChar, scanResultChar, provisioningStatusChar, passwordConfigChar, ssidConfigChar)
)
