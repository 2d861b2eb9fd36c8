/*
 * Parses each byte value received by the model number characteristic with the device information
 * parser and keeps the last non-null result in modelNumber, which stays null until one arrives.
 * Collection starts from init in an IO-dispatcher coroutine; unlike the sibling characteristics,
 * nothing here is logged.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ModelNumberCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val _modelNumber: MutableStateFlow<String?> = MutableStateFlow(null)
    val modelNumber: StateFlow<String?> = _modelNumber

    init {
        observeData()
    }

    private fun observeData() {
        val parser = DeviceInformationParser()
        scope.launch {
            value.collect {
                val modelNumber = parser.parseDeviceInformationProperty(it)
                // Failed parses are ignored rather than clearing the stored model number.
                if (modelNumber != null) {
                    _modelNumber.value = modelNumber
                }
            }
        }
    }
}
