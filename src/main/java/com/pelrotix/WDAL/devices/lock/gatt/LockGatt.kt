/*
 * Groups the lock's GATT services into one client-side device model: the lock, battery level and
 * device information service objects are created as fields and registered with the parent through
 * addServices during construction.
 */
package com.pelrotix.WDAL.devices.lock.gatt

import com.pelrotix.WDAL.devices.lock.gatt.services.LockService
import com.pelrotix.WDAL.devices.pelrotix.services.BatteryLevelService
import com.pelrotix.WDAL.devices.pelrotix.services.DeviceInformationService
import gatt.BluetoothDeviceData
import gatt.PageSource

class LockGatt : BluetoothDeviceData(PageSource.client) {
    val lockService = LockService()
    val batteryLevelService = BatteryLevelService()
    val deviceInformationService = DeviceInformationService()

    init {
        addServices(
            lockService, batteryLevelService, deviceInformationService
        )
    }
}
