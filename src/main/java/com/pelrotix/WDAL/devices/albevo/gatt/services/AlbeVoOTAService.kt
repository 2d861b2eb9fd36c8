package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.BundleUtils
import characteristic.ComposableLambdas
import java.util.UUID

// The bootloader characteristic is kept as a property but not passed to the service's characteristic list
class AlbeVoOTAService(
    val bootloaderChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_BOOTLOADER.uuid),
    serviceUUID: UUID = PelrotixUUIDs.SERVICE_OTA.uuid,
    obCharacteristics: Array<ComposableLambdas> = arrayOf()
): BundleUtils(
    serviceUUID,
    obCharacteristics
)
