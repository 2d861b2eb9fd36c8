/*
 * Fetches the client list for the view model's username and posts it to connectedDevices wrapped
 * in OnceValue: null on failure, and on success only the devices whose signal is not null.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import app.notifications.OnceValue
import logging.Logger2

class GetClientListLambda(
    private val viewModel: ConnectHomeViewModel
) {

    suspend operator fun invoke() {
        // With no connect object the response is null, the else branch runs and nothing is posted.
        val response = viewModel.connect?.getClientList(viewModel.username)
        when (response) {
            is Result.Failure -> {
                Logger2.log(response.error.toString())
                viewModel.connectedDevices.postValue(OnceValue(null))
            }

            is Result.Success -> {
                Logger2.log("Success: data -> ${response.data}")
                viewModel.connectedDevices.postValue(OnceValue((response.data as Iterable<ConnectedDeviceResponse>).filter { it.signal != null }))
            }

            else -> {}
        }
    }
}
