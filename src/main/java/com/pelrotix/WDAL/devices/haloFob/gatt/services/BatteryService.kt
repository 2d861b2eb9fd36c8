/*
 * Wraps a percentage characteristic as a GATT service model and passes on its non-null readings
 * through a shared flow. Callers ask for a reading with requestBatteryPercentage and get the value
 * by collecting batteryPercentageFlow.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.services

import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.PercentageCharacteristic
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow

class BatteryService(
    private val percentageCharacteristic: PercentageCharacteristic = PercentageCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_BATTERY.uuid,
    arrayOf(percentageCharacteristic)
) {
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Has no replay, so a collector sees only values emitted after it subscribes; a reading that
     * arrives while nothing is collecting is dropped.
     */
    val batteryPercentageFlow = MutableSharedFlow<Float>()

    /**
     * Placed after scope and the flow so both exist before the collector coroutine starts using
     * them.
     */
    init {
        observeCharacteristics()
    }

    private fun observeCharacteristics() {
        // Forward battery percentage flow
        scope.launch {
            percentageCharacteristic.batteryPercentage.collect { percentage ->
                percentage?.let {
                    batteryPercentageFlow.emit(it)
                }
            }
        }
    }

    fun requestBatteryPercentage() {
        percentageCharacteristic.requestBatteryPercentage()
    }
}
