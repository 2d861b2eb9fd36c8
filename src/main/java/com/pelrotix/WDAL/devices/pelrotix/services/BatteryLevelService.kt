/*
 * Models the battery GATT service with one battery-level characteristic, built from its UUID by
 * default; a passed-in characteristic becomes both the service's only entry and batteryLevelChar.
 */
package com.pelrotix.WDAL.devices.pelrotix.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

class BatteryLevelService(
    batteryLevelChar: GattCharacteristic = GattCharacteristic(
        PelrotixUUIDs.CHARACTERISTIC_BATTERY_LEVEL.uuid
    )
)
    :
    GattServiceModel(
        PelrotixUUIDs.SERVICE_BATTERY.uuid,
        arrayOf<GattCharacteristic>(batteryLevelChar)
    ) {

    /**
     * Same object passed to GattServiceModel, exposed by name for callers.
     */
    val batteryLevelChar = batteryLevelChar


}
