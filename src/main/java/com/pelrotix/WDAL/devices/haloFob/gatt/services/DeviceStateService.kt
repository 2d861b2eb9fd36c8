/*
 * Groups acceleration, button-state and RSSI characteristics into one GATT service model and
 * passes each one's non-null values on to its own shared flow. Each source is relayed by a
 * separate coroutine started during construction. Notifications for all three characteristics are
 * switched on or off together.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.services

import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.AccelerationCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.ButtonStatesCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.RssiCharacteristic
import com.pelrotix.WDAL.devices.haloFob.models.Acceleration
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import ble2.GattServiceModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow

class DeviceStateService(
    private val accelerationCharacteristic: AccelerationCharacteristic = AccelerationCharacteristic(),
    private val buttonStatesCharacteristic: ButtonStatesCharacteristic = ButtonStatesCharacteristic(),
    private val rssiCharacteristic: RssiCharacteristic = RssiCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_DEVICE_STATE.uuid,
    arrayOf(accelerationCharacteristic, buttonStatesCharacteristic, rssiCharacteristic)
) {
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Like the other two flows, it has no replay: collectors get only values emitted after they
     * subscribe, and values emitted while nothing is collecting are lost.
     */
    val accelerationFlow = MutableSharedFlow<Acceleration>()

    val buttonStatesFlow = MutableSharedFlow<Triple<Int, Int, Int>>()

    val rssiFlow = MutableSharedFlow<Int>()

    init {
        observeCharacteristics()
    }

    /**
     * Each collect keeps running for as long as its source flow is active, so every source needs
     * its own launch. A single coroutine would never get past the first collect.
     */
    private fun observeCharacteristics() {
        // Forward acceleration flow
        scope.launch {
            accelerationCharacteristic.acceleration.collect { acceleration ->
                acceleration?.let {
                    accelerationFlow.emit(it)
                }
            }
        }

        // Forward button states flow
        scope.launch {
            buttonStatesCharacteristic.buttonStates.collect { states ->
                states?.let {
                    buttonStatesFlow.emit(it)
                }
            }
        }

        // Forward RSSI flow
        scope.launch {
            rssiCharacteristic.rssi.collect { rssi ->
                rssi?.let {
                    rssiFlow.emit(it)
                }
            }
        }
    }

    fun disableNotifications() {
        accelerationCharacteristic.disableNotifications()
        buttonStatesCharacteristic.disableNotifications()
        rssiCharacteristic.disableNotifications()
    }

    /**
     * Enables acceleration, then button, then RSSI notifications. The relay coroutines have been
     * running since construction, so incoming values reach the public flows at once.
     */
    fun enableNotifications() {
        accelerationCharacteristic.enableNotifications()
        buttonStatesCharacteristic.enableNotifications()
        rssiCharacteristic.enableNotifications()
    }
}
