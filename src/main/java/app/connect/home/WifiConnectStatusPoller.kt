package app.connect.home

import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.delay
import logging.Logger2 as Logger

/**
 * After the router accepted a Wi-Fi network, polls its status until its internet status tells it
 * is on the network (or gives up), and reports the outcome through connectStatus and viewModelState.
 */
class WifiConnectStatusPoller(private val viewModel: ConnectWifiViewModel, private val information: WifiConnectInformation) {
    suspend operator fun invoke() {
        val maxNumRetries = 10
        val maxPollInterval = 8000L
        var pollCounter = 0
        // The router needs some time to join the network before its status means anything.
        delay(15000L)
        while (pollCounter <= maxNumRetries) {
            when (val statusResult = viewModel.connect?.requestStatusInformation(viewModel.username)) {
                is Result.Success -> {
                    val info: ConnectStatusInformation = statusResult.data
                    val internetStatus = info.internet_status
                    if (internetStatus != null && (internetStatus.startsWith("Connected to") || internetStatus.startsWith("Limited") || internetStatus.startsWith("Captive"))) {
                        viewModel.viewModelState.postValue(SetupStep.Connected)
                        viewModel.connectInfo.postValue(information)
                        viewModel.connectStatus.postValue(AuthState.Connected)
                        return
                    }
                }
                is Result.Failure -> Logger.log(statusResult.error.toString())
                else -> {}
            }
            pollCounter++
            delay(maxPollInterval)
        }
        viewModel.connectStatus.postValue(AuthState.AuthFailed)
        viewModel.viewModelState.postValue(SetupStep.ConnectionFailed)
    }
}
