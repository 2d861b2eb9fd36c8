/*
 * Connects a Bluetooth device and reacts to each connection state it reports. On setup completion
 * it removes the device from the view model's pending lists, records it as current, logs its GATT
 * services and starts RSSI collection. On disconnect, failure or timeout it marks a disconnect so
 * RSSI collection stops, clears the current device and cancels the caller's scope.
 * ConnectDeviceCoroutine wraps this as a suspend block.
 */
package com.pelrotix.halo.domain.utilities.btfinder

import androidx.lifecycle.viewModelScope
import ble.BluetoothDevice2
import ble.ConnectionState
import app.bluetooth.ConnectionOptions
import gatt.BluetoothDeviceData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger2

fun connectDevice(scope: CoroutineScope, device: BluetoothDevice2<out BluetoothDeviceData>, model: BTFinderViewModel) {
    val connectionOptions: ConnectionOptions = ConnectionOptions(5, 3, 185)

    device.connect(connectionOptions) { state ->
        Logger2.log("ConnectionState: $state")
        when (state) {
            ConnectionState.setupCompleted -> {
                // Each list drops only its first occurrence of the device.
                if (model.devicesToRetry.contains(device)) {
                    model.devicesToRetry.remove(device)
                }
                if (model.devicesPendingConnect.contains(device)) {
                    model.devicesPendingConnect.remove(device)
                }
                if (model.devicesSubscribed.contains(device)) {
                    model.devicesSubscribed.remove(device)
                }
                if (model.devicesNotifying.contains(device)) {
                    model.devicesNotifying.remove(device)
                }
                if (model.devicesReading.contains(device)) {
                    model.devicesReading.remove(device)
                }
                // Cleared so that RssiCollector does not cancel the new collection on its first
                // value.
                model.disconnectRequested = false
                model.logEvent(BTFinderViewModel.EventType.ConnectionEvent, "ConnectionState: $state")
                model.currentDevice = device
                // LiveData allows setValue only on the main thread, so this callback has to run
                // there.
                model.connectedDeviceLiveData.value = device
                model.connectionState.value = state
                // Builds one line per service followed by one line per characteristic: a service
                // with two characteristics gives three lines, each starting with a newline.
                model.currentDevice?.obGatt?.services?.let { services ->
                    var servicesSummary = ""
                    services.forEach { entry ->
                        servicesSummary += "\nService: ${entry.key}"
                        entry.value.characteristics.forEach { characteristicsEntry ->
                            servicesSummary += "\nUUID: ${characteristicsEntry.key}"
                        }
                    }

                    model.logEvent(BTFinderViewModel.EventType.GATTDiscoveryEvent, servicesSummary)
                }
                // Runs in the view model's scope, not the caller's, so it outlives scope.cancel
                // below until RssiCollector cancels this coroutine.
                model.viewModelScope.launch {
                    model.currentDevice?.let { device ->
                        val latestRssi = device.latestRssi
                        if (latestRssi != null) {
                            latestRssi.collect(
                                RssiCollector(model, this)
                            )
                        }
                    }

                }
            }
            ConnectionState.disconnected,
            ConnectionState.connectionFailed,
            ConnectionState.connectionAttemptTimedOut -> {
                // Makes RssiCollector cancel its coroutine on the next RSSI value.
                model.disconnectRequested = true
                model.logEvent(BTFinderViewModel.EventType.DisconnectionEvent, "ConnectionState: $state")
                model.connectionState.value = state
                model.currentDevice = null
                // Cancels the scope passed in, which ends the coroutine that started this
                // connection.
                scope.cancel()
            }
            else -> {
                model.logEvent(BTFinderViewModel.EventType.ConnectionEvent, "ConnectionState: $state")
            }
        }
    }
}

/** [connectDevice] as the block the details screen launches; the third argument is unused. */
class ConnectDeviceCoroutine(
    private val device: BluetoothDevice2<out BluetoothDeviceData>,
    private val model: BTFinderViewModel,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = connectDevice(scope, device, model)
}
