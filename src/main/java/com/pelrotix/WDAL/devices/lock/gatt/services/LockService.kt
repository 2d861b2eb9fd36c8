/*
 * Models the lock's GATT service under the lock service UUID, with four characteristics that each
 * default to one built from its own UUID constant. The constructor properties and the array passed
 * to the parent are the same objects, so callers can reach any characteristic through its
 * property.
 */
package com.pelrotix.WDAL.devices.lock.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

class LockService(
    val lockStateChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE.uuid),
    val lockStateRequestChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid),
    val lockProximityModeChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_LOCK_PROXIMITY_MODE.uuid),
    val lockPowerModeChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE.uuid),
) : GattServiceModel(
    serviceUUID = PelrotixUUIDs.SERVICE_BLE_LOCK.uuid,
    obCharacteristics = arrayOf(lockStateChar, lockStateRequestChar, lockProximityModeChar, lockPowerModeChar),
)
