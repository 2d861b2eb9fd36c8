/*
 * Builds the client-side Bluetooth data model for the Halo Hub by creating six GATT service
 * objects and registering them with the base class. Each service is also kept in a public
 * property, so callers reach its characteristics through these fields.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt

import com.pelrotix.WDAL.devices.haloHub.gatt.services.IOTOtaService
import com.pelrotix.WDAL.devices.haloHub.gatt.services.IOTProvisioningService
import com.pelrotix.WDAL.devices.haloHub.gatt.services.IoTConnectivityStatusService
import com.pelrotix.WDAL.devices.haloHub.gatt.services.IoTDevicePowerService
import com.pelrotix.WDAL.devices.haloHub.gatt.services.IoTGPSService
import com.pelrotix.WDAL.devices.pelrotix.services.DeviceInformationService

import gatt.BluetoothDeviceData
import gatt.PageSource

/**
 * PageSource.client goes to the base constructor, which runs before any property initializer here.
 */
class HaloHubGatt: BluetoothDeviceData(PageSource.client) {
    val iotProvisioningService = IOTProvisioningService()
    val iotOtaService = IOTOtaService()
    val iotConnectivityStatusService = IoTConnectivityStatusService()
    val iotDevicePowerService = IoTDevicePowerService()
    val iotGpsService = IoTGPSService()
    val deviceInformationService = DeviceInformationService()

    /**
     * Runs after the six property initializers above, so every service passed in is already built;
     * an init block placed above them would see null fields.
     */
    init {
        addServices(
            iotProvisioningService,
            iotOtaService,
            iotConnectivityStatusService,
            iotDevicePowerService,
            iotGpsService,
            deviceInformationService
        )
    }
}
