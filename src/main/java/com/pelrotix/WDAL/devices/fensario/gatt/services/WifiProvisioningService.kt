package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.BundleUtils

import characteristic.ComposableLambdas

/**
 * Holds five characteristics rather than four. Each default creates a new object per instance, and
 * each property is the same object registered with BundleUtils.
 */
class WifiProvisioningService(
        val scanControlChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL.uuid),
        val scanResultChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SCAN_RESULT.uuid),
        val provisioningStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_PROVISIONING_STATUS.uuid),
        val passwordConfigChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_PASSWORD_CONFIG.uuid),
        val ssidConfigChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SSID_CONFIG.uuid)
): BundleUtils(
        PelrotixUUIDs.SERVICE_WIFI_BLE_PROV.uuid,
        scanControlChar,
        scanResultChar,
        provisioningStatusChar,
        passwordConfigChar,
        ssidConfigChar
)
