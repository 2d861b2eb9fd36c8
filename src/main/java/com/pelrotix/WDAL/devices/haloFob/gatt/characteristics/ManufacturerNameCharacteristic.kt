/*
 * Publishes the manufacturer name from the characteristic's incoming bytes as a nullable string
 * StateFlow, parsed with the same device information parser as the hardware revision and model
 * number characteristics. The collecting coroutine starts in init on the IO dispatcher and runs
 * for each value the base class emits.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ManufacturerNameCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_MANUFACTURER_NAME.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val _manufacturerName: MutableStateFlow<String?> = MutableStateFlow(null)
    val manufacturerName: StateFlow<String?> = _manufacturerName

    init {
        observeData()
    }

    private fun observeData() {
        val parser = DeviceInformationParser()
        scope.launch {
            value.collect {
                val version = parser.parseDeviceInformationProperty(it)
                // Null results are skipped, so a failed parse never replaces a name already
                // received.
                if (version != null) {
                    _manufacturerName.value = version
                }

                // Runs for every payload, parsed or not.
                Logger.log("Raw manufacturer name: ${it.contentToString()}\nParsed: ${_manufacturerName.value}", LoggerEventType.ReadingDevice, LoggerDataType.DeviceInformationService, TAG, "observeData")
            }
        }
    }
}
