/*
 * Publishes the device's temperature as a Float through temperature. An IO-dispatcher coroutine
 * started at construction collects value, parses each byte array and logs it. requestTemperature
 * only issues asyncRead(null) and does not touch the stored reading itself.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.haloFob.parser.TemperatureCharacteristicParser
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

public class TemperatureCharacteristic : GattCharacteristic(
    PelrotixUUIDs.CHARACTERISTIC_TEMPERATURE.uuid
) {
    private val scope = CoroutineScope(
        Dispatchers.IO
    )

    /**
     * Null until the first successful parse; a null parse keeps the last reading rather than
     * resetting it to null.
     */
    private val _temperature = MutableStateFlow<Float?>(null)
    public val temperature: StateFlow<Float?> = _temperature

    init {
        observeData()
    }

    // Parses every raw value received and publishes it to temperature.
    private fun observeData() {
        val parser = TemperatureCharacteristicParser()
        scope.launch {
            value.collect { bytes ->
                parser.parseTemperature(bytes)?.let { temperatureValue ->
                    _temperature.value = temperatureValue.toFloat()
                }
                // Runs after every emission, including rejected ones, in which case Parsed repeats
                // the earlier temperature.
                Logger.log(
                    "Raw temperature: ${bytes.contentToString()}\n" +
                            "Parsed: ${_temperature.value}",
                    LoggerEventType.ReadingDevice,
                    LoggerDataType.ENVIRONMENTAL_SERVICE,
                    TAG,
                    ::observeData.name
                )
            }
        }
    }

    public fun requestTemperature() {
        asyncRead(null)
    }

}
