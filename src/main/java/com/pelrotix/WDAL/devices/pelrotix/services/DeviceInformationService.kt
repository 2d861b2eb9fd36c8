/*
 * Models the device-information GATT service with five characteristics: software, firmware and
 * hardware revision, model number and serial number. Each defaults to a new characteristic built
 * from its UUID. The constructor hands them to GattServiceModel in that fixed order and keeps the
 * same objects as named properties. A characteristic reached through the service's array and
 * through its property is therefore one instance.
 */
package com.pelrotix.WDAL.devices.pelrotix.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * Any argument may be overridden, and the override then fills both its array slot and the matching
 * property.
 */
class DeviceInformationService(
    softwareRevisionChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION.uuid),
    firmwareRevisionChar: GattCharacteristic =GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION.uuid),
    hardwareRevisionChar: GattCharacteristic =GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION.uuid),
    modelNumberChar: GattCharacteristic =GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER.uuid),
    serialNumberChar: GattCharacteristic =GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER.uuid)
) :
    GattServiceModel(
        PelrotixUUIDs.SERVICE_DEVICE_INFORMATION.uuid,
        arrayOf<GattCharacteristic>(
            softwareRevisionChar,
            firmwareRevisionChar,
            hardwareRevisionChar,
            modelNumberChar,
            serialNumberChar
        )
    ) {

    /**
     * These properties hold the same objects given to GattServiceModel, so callers can reach each
     * characteristic by name.
     */
    val softwareRevisionChar = softwareRevisionChar
    val firmwareRevisionChar = firmwareRevisionChar
    val hardwareRevisionChar = hardwareRevisionChar
    val modelNumberChar = modelNumberChar
    val serialNumberChar = serialNumberChar

}
