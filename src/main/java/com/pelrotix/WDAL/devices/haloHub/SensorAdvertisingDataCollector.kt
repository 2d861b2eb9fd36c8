/*
 * Relays each collected advertising data item unchanged into the hub's sensor advertising flow,
 * through its suspending emit.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import kotlinx.coroutines.flow.FlowCollector

internal class SensorAdvertisingDataCollector(private val hub: HaloHub) :
    FlowCollector<BluetoothData> {
    override suspend fun emit(value: BluetoothData) {
        hub._sensorAdvertisingData.emit(value)
    }
}
