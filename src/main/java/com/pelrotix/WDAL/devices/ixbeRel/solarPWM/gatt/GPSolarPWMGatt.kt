/*
 * Builds the client-side device description by creating a PWMSB service and a solar PWM service,
 * then registering both through addServices during construction.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.gatt.services.PWMSBService
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.gatt.services.GPSolarPWMService

import gatt.BluetoothDeviceData
import gatt.PageSource

class GPSolarPWMGatt : BluetoothDeviceData(PageSource.client) {
    val gpSolarPWMService =
        GPSolarPWMService()

    val gpPWMService = PWMSBService()

    init {
        addServices(
            gpPWMService,
            gpSolarPWMService
        )
    }
}
