/*
 * Asks the device to monitor the given Bluetooth device and posts the returned flag to
 * isWritingConfig. Failure posts false, and a null connect posts nothing.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel

class MonitorBluetoothDevice(private val viewModel: ConnectHomeViewModel, private val deviceId: String) {
    suspend operator fun invoke() {
        val result = viewModel.connect?.monitorBluetoothDevice(viewModel.username, deviceId, "")
        when(result) {
            is Result.Success -> {
                viewModel.isWritingConfig.postValue(result.data)
            }
            is Result.Failure -> viewModel.isWritingConfig.postValue(false)
            else -> {}
        }
    }
}
