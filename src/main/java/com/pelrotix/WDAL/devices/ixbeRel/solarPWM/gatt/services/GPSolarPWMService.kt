package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import gatt.GattCharacteristic

/**
 * Callers can override the defaults, and whichever characteristics are passed are the ones given
 * to GattServiceModel.
 */
class GPSolarPWMService(
    val readChar: GattCharacteristic = GattCharacteristic(
        PelrotixUUIDs.CHARACTERISTIC_GP_SOLAR_PWM_READ.uuid
    ),
    val writeChar: GattCharacteristic = GattCharacteristic(
        PelrotixUUIDs.CHARACTERISTIC_GP_SOLAR_PWM_WRITE.uuid
    )
) :
    GattServiceModel(
        PelrotixUUIDs.SERVICE_GP_SOLAR_PWM.uuid,
        arrayOf(readChar, writeChar)
    ) {
}
