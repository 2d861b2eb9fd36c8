/*
 * Groups the hub's power readings into one GATT service with no behaviour of its own: four
 * characteristics are registered under SERVICE_DEVICE_POWER.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

/**
 * Passing a substitute characteristic replaces it both in the registered array and in the matching
 * property.
 */
class IoTDevicePowerService(
    val internalBatteryLevelChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_INTERNAL_BATTERY_LEVEL.uuid),
    val powerSourceChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE.uuid),
    val powerSourceVoltageChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE_VOLTAGE.uuid),
    val powerModeChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_POWER_MODE.uuid),
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_DEVICE_POWER.uuid,
    arrayOf(
        internalBatteryLevelChar,
        powerSourceChar,
        powerSourceVoltageChar,
        powerModeChar
    )
)
