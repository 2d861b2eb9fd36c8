/*
 * Holds the latest humidity reading as a Float StateFlow, converting each byte value the
 * characteristic receives through the humidity parser in a coroutine started at construction.
 * requestHumidity calls the base class's asyncRead; readings reach humidity only through the
 * collected value flow.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.haloFob.parser.HumidityCharacteristicParser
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

class HumidityCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_HUMIDITY.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val _humidity: MutableStateFlow<Float?> = MutableStateFlow(null)
    val humidity: StateFlow<Float?> = _humidity

    init {
        observeData()
    }

    private fun observeData() {
        val parser = HumidityCharacteristicParser()
        scope.launch {
            value.collect {
                val percentage = parser.parseHumidity(it)
                // Unparsable payloads leave the last reading unchanged; StateFlow also skips
                // re-emitting a value equal to the current one, so repeated identical readings do
                // not notify collectors.
                if (percentage != null) {
                    _humidity.value = percentage.toFloat()
                }

                Logger.log("Raw Humidity: ${it.contentToString()}\nParsed: ${_humidity.value}", LoggerEventType.ReadingDevice, LoggerDataType.ENVIRONMENTAL_SERVICE, TAG, "observeData")
            }
        }
    }

    fun requestHumidity() {
        asyncRead(null)
    }
}
