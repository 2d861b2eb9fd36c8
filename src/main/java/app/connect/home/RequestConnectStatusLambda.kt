/*
 * Requests status information for a serial number and updates the view model from the answer. A
 * failure, or a board whose serial differs from currentSerial, marks the connection failed,
 * disconnects and clears connect. A matching board has its status posted and stored, may start the
 * admin login, and records the modem ICCID. With no connect object the response is null and
 * nothing changes.
 */
package app.connect.home

import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import app.notifications.OnceValue
import logging.Logger2

class RequestConnectStatusLambda(
    private val viewModel: ConnectHomeViewModel,
    private val serialNo: String
) {

    suspend operator fun invoke() {
        val response = viewModel.connect?.requestStatusInformation(serialNo)
        when (response) {
            is Result.Failure -> {
                Logger2.log(response.error.toString())
                viewModel.connectionState = NetworkConnectionState.CONNECTION_FAILED
                viewModel.connect?.disconnect()
                // Clearing connect after disconnecting makes the other lambdas that call through
                // connect?. skip their requests instead of using the dropped link.
                viewModel.connect = null
                viewModel.connectionStateFlow.postValue(NetworkConnectionState.CONNECTION_FAILED)
                // A refused password: the router is there and asks for its admin password (the refused one is not tried again).
                if (response.error.toString().contains("username and/or password")) { viewModel.username = ""; viewModel.isConfigured.postValue(true) }
            }

            is Result.Success -> {
                Logger2.log("Success: data -> ${response.data}")
                // Only a board serial equal to currentSerial counts. A null board gives a null
                // serial, which fails the check unless currentSerial is also null.
                if ((response.data as ConnectStatusInformation).board?.serial_no == viewModel.currentSerial) {
                    viewModel.statusInfoLiveData.postValue(OnceValue(response.data as ConnectStatusInformation))
                    viewModel.statusInfo = response.data as ConnectStatusInformation
                    // The router took the password the user typed: it is kept in the router's cloud user config.
                    viewModel.typedPassword?.takeIf { it == serialNo }?.let { viewModel.typedPassword = null; viewModel.startAdminLogin(it) }
                    val iccid = ((response.data as ConnectStatusInformation).auth)?.modem?.iccid
                    // deviceSerialPending is overwritten only when an ICCID is present, so an
                    // earlier value survives a status without one.
                    if (iccid != null) {
                        viewModel.deviceSerialPending =
                            (response.data as ConnectStatusInformation).auth?.modem?.iccid
                    }
                } else {
                    // The connected board is not the expected one: drop the connection.
                    viewModel.connectionState = NetworkConnectionState.CONNECTION_FAILED
                    viewModel.connect?.disconnect()
                    viewModel.connect = null
                    viewModel.connectionStateFlow.postValue(NetworkConnectionState.CONNECTION_FAILED)
                }

            }

            else -> {}
        }
    }
}
