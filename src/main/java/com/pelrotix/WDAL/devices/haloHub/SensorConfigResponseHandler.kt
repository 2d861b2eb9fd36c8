/*
 * Wraps a callback so that each sensor config response, a task status paired with its list of
 * Bluetooth configs, is passed to that callback unchanged.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate

internal class SensorConfigResponseHandler(
    private val onResponseReceived: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit
) : (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit {
    override fun invoke(sensorConfigResponse: Pair<TaskStatusUpdate, List<BluetoothConfig>>) {
        onResponseReceived(sensorConfigResponse)
    }
}
