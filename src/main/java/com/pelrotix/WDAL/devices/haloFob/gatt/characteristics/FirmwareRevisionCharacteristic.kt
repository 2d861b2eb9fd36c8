/*
 * Holds the device's firmware revision as a StateFlow of String. It is filled from the inherited
 * value flow by a coroutine on the IO dispatcher that starts at construction. Each byte array goes
 * through DeviceInformationParser.parseDeviceInformationProperty; a non-null result replaces the
 * held string, and every packet is logged with its raw bytes. Unlike the other characteristics
 * here, it has no methods to switch notifications.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import android.annotation.SuppressLint
import gatt.GattCharacteristic
import com.pelrotix.WDAL.devices.pelrotix.parser.DeviceInformationParser
import com.pelrotix.WDAL.logger.Logger
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.logger.LoggerEventType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class FirmwareRevisionCharacteristic(
) :
    GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION.uuid) {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until a packet parses; later packets that fail to parse keep the last revision.
     */
    private val _firmwareRevision = MutableStateFlow<String?>(null)
    val firmwareRevision: StateFlow<String?> get() = _firmwareRevision

    init {
        observeData()
    }

    private fun observeData() {

        val parser = DeviceInformationParser()

        scope.launch {
            value.collect {
                parser.parseDeviceInformationProperty(it)?.let {
                    _firmwareRevision.value = it
                }


                Logger.log(
                    "Raw firmware revision: ${
                        it.contentToString()
                    }\nParsed: ${_firmwareRevision.value}",
                    LoggerEventType.ReadingDevice,
                    LoggerDataType.DeviceInformationService,
                    TAG,
                    "observeData"
                )
            }
        }
    }

}
