/*
 * Keeps the device's hardware revision as a string StateFlow fed by the characteristic's incoming
 * byte values. Construction starts an IO-dispatcher coroutine that collects each value, parses it
 * with the device information parser and publishes any non-null result, so hardwareRevision reads
 * null until the first successful parse.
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

class HardwareRevisionCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val _hardwareRevision: MutableStateFlow<String?> = MutableStateFlow(null)
    val hardwareRevision: StateFlow<String?> = _hardwareRevision

    /**
     * Placed after scope and the flow fields, which Kotlin initialises in declaration order;
     * launching earlier would find them unset.
     */
    init {
        observeData()
    }

    private fun observeData() {
        val parser = DeviceInformationParser()
        scope.launch {
            value.collect {
                val revision = parser.parseDeviceInformationProperty(it)
                // A null parse keeps the previous revision, and the log below then prints that
                // older value or null.
                if (revision != null) {
                    _hardwareRevision.value = revision
                }

                Logger.log("Raw hardware revision: ${it.contentToString()}\nParsed: ${_hardwareRevision.value}", LoggerEventType.ReadingDevice, LoggerDataType.DeviceInformationService, TAG, "observeData")
            }
        }
    }
}
