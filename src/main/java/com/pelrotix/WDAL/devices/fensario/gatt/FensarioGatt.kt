/*
 * Builds the client-side GATT layout for a Fensario device by creating five service models and
 * registering them with the base class. Each service is also kept as a property, so callers can
 * reach its characteristics directly.
 */
package com.pelrotix.WDAL.devices.fensario.gatt

import com.pelrotix.WDAL.devices.fensario.gatt.services.FensarioIDUService
import com.pelrotix.WDAL.devices.fensario.gatt.services.FensarioODUService
import com.pelrotix.WDAL.devices.fensario.gatt.services.FensarioOTAService
import com.pelrotix.WDAL.devices.fensario.gatt.services.WifiProvisioningService
import com.pelrotix.WDAL.devices.pelrotix.services.DeviceInformationService

import gatt.BluetoothDeviceData
import gatt.PageSource

class FensarioGatt: BluetoothDeviceData(PageSource.client) {
    val deviceInformationService = DeviceInformationService()
    val iduService = FensarioIDUService()
    val oduService = FensarioODUService()
    val otaService = FensarioOTAService()
    val wifiProvisioningService = WifiProvisioningService()

    /**
     * This init block follows all five property initializers, so each service already exists when
     * it is registered.
     */
    init {
        addServices(
            iduService,
            deviceInformationService,
            oduService,
            otaService,
            wifiProvisioningService
        )
    }
}
