package com.pelrotix.WDAL.devices.lock.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.BundleUtils
import characteristic.CharacteristicData

/**
 * Each characteristic defaults to a new instance keyed by its UUID, and the same instances go to
 * the base class, so the properties are the registered ones.
 */
class LockService(
    val lockStateChar: CharacteristicData = CharacteristicData(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE.uuid),
    val lockStateRequestChar: CharacteristicData = CharacteristicData(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid),
    val lockProximityModeChar: CharacteristicData = CharacteristicData(PelrotixUUIDs.CHARACTERISTIC_LOCK_PROXIMITY_MODE.uuid),
    val lockPowerModeChar: CharacteristicData = CharacteristicData(PelrotixUUIDs.CHARACTERISTIC_LOCK_POWER_MODE.uuid),
) : BundleUtils(
    serviceUUID = PelrotixUUIDs.SERVICE_BLE_LOCK.uuid,
    characteristics = arrayOf(lockStateChar, lockStateRequestChar, lockProximityModeChar, lockPowerModeChar),
)
