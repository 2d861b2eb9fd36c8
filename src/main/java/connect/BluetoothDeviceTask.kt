package connect

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Pairs a Bluetooth sensor with the connected ConnecT router: the router starts monitoring the
 * sensor at [macAddress] (named by its address). Whether it took goes to isWritingConfig, which
 * the device-connect screen turns into the success dialog and registration, or the not-found notice.
 */
fun BluetoothDeviceTask(viewModel: ConnectHomeViewModel, macAddress: String): suspend CoroutineScope.() -> Unit = {
    val result = viewModel.connect?.monitorBluetoothDevice(viewModel.username, macAddress, macAddress)
    viewModel.isWritingConfig.postValue(result is Result.Success && result.data)
}
