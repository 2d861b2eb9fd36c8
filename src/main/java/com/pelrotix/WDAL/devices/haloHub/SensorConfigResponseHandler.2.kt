package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate

/**
 * Wraps the lambda as a function-type class and adds no behaviour of its own.
 */
internal class SensorConfigResponseHandler(private val onResponseReceived: (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit) :
    (Pair<TaskStatusUpdate, List<BluetoothConfig>>) -> Unit {
    override fun invoke(response: Pair<TaskStatusUpdate, List<BluetoothConfig>>) =
        onResponseReceived(response)
}
