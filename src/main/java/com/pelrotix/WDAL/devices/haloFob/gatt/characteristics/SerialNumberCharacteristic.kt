/*
 * Keeps the latest serial number string read from the device and exposes it as serialNumber.
 * Creating the object starts an IO-dispatcher coroutine that collects value, hands each byte array
 * to the device information parser and logs the outcome. Nothing in this class starts a read.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class SerialNumberCharacteristic : GattCharacteristic(
    PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER.uuid
) {
    private val scope = CoroutineScope(
        Dispatchers.IO
    )

    /**
     * Null until the parser first returns a string; a null result keeps the prior serial number
     * rather than clearing it.
     */
    private val _serialNumber = MutableStateFlow<String?>(null)
    public val serialNumber: StateFlow<String?> = _serialNumber

    init {
        observeData()
    }

    // Parses every raw value received and publishes it to serialNumber.
    private fun observeData() {
        val parser = DeviceInformationParser()
        scope.launch {
            value.collect { bytes ->
                parser.parseDeviceInformationProperty(
                    bytes = bytes
                )?.let { serialNumberValue ->
                    _serialNumber.value = serialNumberValue
                }
                // Logged for every emission, so a rejected array appears with its raw bytes next
                // to the previous serial number.
                Logger.log(
                    "Raw serial number: ${bytes.contentToString()}\n" +
                            "Parsed: ${_serialNumber.value}",
                    LoggerEventType.ReadingDevice,
                    LoggerDataType.DeviceInformationService,
                    TAG,
                    ::observeData.name
                )
            }
        }
    }

}
