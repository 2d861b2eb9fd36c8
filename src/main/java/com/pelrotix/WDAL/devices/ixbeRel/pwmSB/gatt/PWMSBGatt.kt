/*
 * Builds a client-side device data model and registers one PWMSB service with it at construction.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt.services.PWMSBService
import gatt.BluetoothDeviceData
import gatt.PageSource

class PWMSBGatt : BluetoothDeviceData(PageSource.client) {
    val gpPWMSBService: PWMSBService = PWMSBService().also { addServices(it) }
}
