/*
 * Describes the PWMSB GATT service by its UUID. Its read and write characteristics are passed to
 * the base model in that order, and either can be replaced through the constructor.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

class PWMSBService(
    val readChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ.uuid),
    val writeChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_WRITE.uuid)
) : GattServiceModel(PelrotixUUIDs.SERVICE_GP_PWM_SB.uuid, arrayOf(readChar, writeChar))
