/*
 * Tracks battery percentage as a Float StateFlow built from the percentage characteristic's
 * incoming bytes. A coroutine launched in init on the IO dispatcher parses each value with the
 * percentage parser, stores non-null results and logs the raw and parsed forms;
 * requestBatteryPercentage calls the base class's asyncRead.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.characteristics

import com.pelrotix.WDAL.devices.haloFob.parser.PercentageCharacteristicParser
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

class PercentageCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_PERCENTAGE.uuid) {
    private val scope = CoroutineScope(Dispatchers.IO)

    private val _batteryPercentage: MutableStateFlow<Float?> = MutableStateFlow(null)
    val batteryPercentage: StateFlow<Float?> = _batteryPercentage

    init {
        observeData()
    }

    private fun observeData() {
        val parser = PercentageCharacteristicParser()
        scope.launch {
            value.collect {
                val percentage = parser.parseBatteryPercentage(it)
                // The parser's result is converted to Float before storing; a null result leaves
                // the previous percentage in place.
                if (percentage != null) {
                    _batteryPercentage.value = percentage.toFloat()
                }

                Logger.log("Raw Battery Percentage: ${it.contentToString()}\nParsed: ${_batteryPercentage.value}", LoggerEventType.ReadingDevice, LoggerDataType.BATTERY_SERVICE, TAG, "observeData")
            }
        }
    }

    fun requestBatteryPercentage() {
        asyncRead(null)
    }
}
