/*
 * Issues a factory reset to the connected device and, on success, disconnects the view model after
 * three seconds.
 */
package app.connect.home

import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import kotlinx.coroutines.delay
import logging.Logger2

suspend fun factoryResetDevice(viewModel: ConnectHomeViewModel) {
    // With no connect the call yields null, which falls to the empty else branch; a failure is
    // only logged.
    when (val result = viewModel.connect?.issueFactoryReset(viewModel.username)) {
        is Result.Failure -> {
            Logger2.instance.log(result.error.toString())
        }
        is Result.Success -> {
            result.data
            Logger2.instance.log("Success: data -> $Unit")
            delay(3000)
            viewModel.disconnect()
        }
        else -> {}
    }
}
