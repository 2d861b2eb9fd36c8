/*
 * Models the configuration GATT service as one service UUID with a single configuration
 * characteristic, which is also exposed as configChar.
 */
package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

class AlbeVoConfigurationService(
    val configChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION.uuid)
): GattServiceModel(
    PelrotixUUIDs.SERVICE_CONFIGURATION.uuid,
    arrayOf(
        configChar
    )
)
