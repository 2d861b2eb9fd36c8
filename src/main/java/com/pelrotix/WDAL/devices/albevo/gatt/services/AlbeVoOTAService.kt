package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic
import java.util.UUID

// The bootloader characteristic is kept as a property but not passed to the service's characteristic list
class AlbeVoOTAService(
    val bootloaderChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_BOOTLOADER.uuid),
    serviceUUID: UUID = PelrotixUUIDs.SERVICE_OTA.uuid,
    obCharacteristics: Array<GattCharacteristic> = arrayOf()
): GattServiceModel(
    serviceUUID,
    obCharacteristics
)
