/*
 * Publishes the readings of a temperature characteristic and a humidity characteristic, both
 * registered under the environmental service UUID, as two Float flows. Init starts IO coroutines
 * that forward non-null readings, and the request methods delegate to the characteristics.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.services

import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.HumidityCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.TemperatureCharacteristic
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class EnvironmentalService(
    private val temperatureCharacteristic: TemperatureCharacteristic = TemperatureCharacteristic(),
    private val humidityCharacteristic: HumidityCharacteristic = HumidityCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_ENVIRONMENTAL.uuid,
    arrayOf(
        temperatureCharacteristic,
        humidityCharacteristic
    )
) {
    private val scope = CoroutineScope(Dispatchers.IO)

    // Non-null readings from the characteristics are re-emitted here
    val temperatureFlow: MutableSharedFlow<Float> = MutableSharedFlow()
    /**
     * With no replay or buffer, a reading emitted while nobody subscribes is dropped, and emit
     * suspends until subscribers receive it.
     */
    val humidityFlow: MutableSharedFlow<Float> = MutableSharedFlow()

    /**
     * Runs after the flows above exist, because initializers and init blocks execute in
     * declaration order.
     */
    init {
        observeCharacteristics()
    }

    private fun observeCharacteristics() {
        scope.launch {
            temperatureCharacteristic.temperature.collect { temp ->
                if (temp != null) {
                    temperatureFlow.emit(temp)
                }
            }
        }

        // A separate coroutine keeps a suspended temperature emit from stalling humidity
        // forwarding.
        scope.launch {
            humidityCharacteristic.humidity.collect { humidity ->
                if (humidity != null) {
                    humidityFlow.emit(humidity)
                }
            }
        }
    }

    // Convenience methods to request data
    fun requestHumidity() {
        humidityCharacteristic.requestHumidity()
    }

    fun requestTemperature() {
        temperatureCharacteristic.requestTemperature()
    }
}
