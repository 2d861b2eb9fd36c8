/*
 * Streams the connected hub's sensor advertising data into the view model's bluetoothDataEvent,
 * logging each item and returning at once when no hub is connected or no such flow exists.
 */
package app.hub.home

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class SensorAdvertisingDataCollector(private val viewModel: HubHomeViewModel) {
    suspend fun collect() {
        val hub = viewModel.connectedHub ?: return
        val sensorAdvertisingData = hub.sensorAdvertisingData ?: return
        sensorAdvertisingData.collect(SensorAdvertisingDataEmitter(viewModel))
    }

    class SensorAdvertisingDataEmitter(private val viewModel: HubHomeViewModel) : FlowCollector<BluetoothData?> {
        override suspend fun emit(value: BluetoothData?) {
            value?.let {
                Logger2.log("Result: $it")
                // Unlike the other collectors here, this assigns value directly instead of calling
                // postValue, so each non-null item is set in the emitting coroutine's context.
                viewModel.bluetoothDataEvent.value = it
            }
        }
    }
}
