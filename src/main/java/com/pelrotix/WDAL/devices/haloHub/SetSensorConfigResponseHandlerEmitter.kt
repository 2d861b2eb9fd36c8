/*
 * Delivers a task status paired with Bluetooth configs to the callback and then cancels the scope
 * on every value, so a collection running there handles only the first emission.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetSensorConfigResponseHandlerEmitter(
    private val onResponseReceived: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Pair<TaskStatusUpdate, List<BluetoothConfig>>> {
    override suspend fun emit(value: Pair<TaskStatusUpdate, List<BluetoothConfig>>) {
        onResponseReceived(value)
        scope.cancel()
    }
}
