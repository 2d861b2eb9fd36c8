/*
 * Starts Bluetooth discovery on the connected device and posts only the results whose names
 * contain the filter.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.response.BluetoothResult
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

suspend fun filterBluetoothDevices(viewModel: ConnectHomeViewModel, nameFilter: String) {
     when (val result = viewModel.connect?.beginBluetoothDiscovery(viewModel.username)) {
        is Result.Success -> {
            // Matching is case-sensitive; a failure or a missing connect leaves the list
            // untouched.
            viewModel.bluetoothResultsList.postValue(result.data.filter { it.name.contains(nameFilter) })
        }
        is Result.Failure -> {
        }
        else -> {}
    }
}
