/*
 * Builds the client-side GATT model of the device by creating four service models and registering
 * them with the BluetoothDeviceData base in its init block. Each service stays reachable as a
 * property, so callers can get at its characteristics directly.
 */
package com.pelrotix.WDAL.devices.albevo.gatt

import com.pelrotix.WDAL.devices.albevo.gatt.services.AlbeVoConfigurationService
import com.pelrotix.WDAL.devices.albevo.gatt.services.AlbeVoOTAService
import com.pelrotix.WDAL.devices.albevo.gatt.services.AlbeVoSpectrumAnalyzerService
import com.pelrotix.WDAL.devices.pelrotix.services.DeviceInformationService
import gatt.BluetoothDeviceData
import gatt.PageSource

class AlbeVoGatt: BluetoothDeviceData(PageSource.client) {

    val deviceInformationService = DeviceInformationService()
    val spectrumAnalyzerService = AlbeVoSpectrumAnalyzerService()
    val configurationService = AlbeVoConfigurationService()
    val otaService = AlbeVoOTAService()

    init {
        addServices(*arrayOf(deviceInformationService, spectrumAnalyzerService, configurationService, otaService))
    }

}
