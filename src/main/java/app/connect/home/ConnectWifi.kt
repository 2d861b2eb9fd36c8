/*
 * Starts a Wi-Fi connection on the device and then confirms it by polling the device status.
 * Before the request, the chosen SSID is removed from the shown scan list and the state moves to
 * Authenticating. A failed or missing response posts AuthFailed and ConnectionFailed at once.
 * After a successful request, polling runs in viewModelScope, so invoke returns without waiting
 * for the outcome.
 */
package app.connect.home

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.connect.ConnectWifiViewModel
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class ConnectWifi(private val viewModel: ConnectWifiViewModel, private val information: WifiConnectInformation) {
    suspend operator fun invoke() {
        // Shows every scanned network except the one being joined; all records with that SSID are
        // dropped.
        val previousResults = arrayListOf<WifiScanRecord>()
        viewModel.scanRecords.forEach {
            if (it.ssid != information.SSID) {
                previousResults.add(it)
            }
        }
        viewModel.scanResults.postValue(previousResults)
        viewModel.connectStatus.postValue(AuthState.Authenticating)
        viewModel.connectInfo.postValue(information)
        // This is null when viewModel.connect is null, which falls through to the else branch
        // below.
        val result = viewModel.connect?.connectToWifiNetwork(viewModel.username, information)
        when(result) {
            is Result.Success -> {
                Logger.log(result.data.toString())
                viewModel.viewModelScope.launch {
                    // The counter runs from 0 through 10, giving 11 status requests. With the 15 s
                    // initial wait and an 8 s wait after every request, failure is posted about
                    // 103 s after launch (15 + 11 × 8).
                    val maxNumRetries = 10
                    val maxPollInterval = 8000L
                    var pollCounter = 0
                    delay(15000L)
                    while (pollCounter <= maxNumRetries) {
                        when (val statusResult = viewModel.connect?.requestStatusInformation(viewModel.username)) {
                            is Result.Success -> {
                                val info: ConnectStatusInformation = statusResult.data
                                val internetStatus = info.internet_status
                                if (internetStatus != null) {
                                    // The prefixes are matched case-sensitively, and limited or
                                    // captive-portal connections also count as connected. A null
                                    // internet_status or any other text keeps polling.
                                    if (internetStatus.startsWith("Connected to", ignoreCase = false) || internetStatus.startsWith("Limited", ignoreCase = false) || internetStatus.startsWith("Captive", ignoreCase = false)) {
                                        viewModel.viewModelState.postValue(SetupStep.Connected)
                                        viewModel.connectInfo.postValue(information)
                                        viewModel.connectStatus.postValue(AuthState.Connected)
                                        // Ends polling here so the failure states after the loop
                                        // are not posted.
                                        return@launch
                                    }
                                }
                            }
                            is Result.Failure -> Logger.log(statusResult.error.toString())
                            else -> {}
                        }
                        pollCounter++
                        delay(maxPollInterval)

                    }
                    // The connection was not confirmed within the retry limit

                    viewModel.connectStatus.postValue(AuthState.AuthFailed)
                    // A failed connect request skips polling entirely and posts the failed state
                    // directly.
                    viewModel.viewModelState.postValue(SetupStep.ConnectionFailed)

                }

            }
            is Result.Failure -> {
                Logger.log(result.error.toString())
                viewModel.connectStatus.postValue(AuthState.AuthFailed)
                viewModel.viewModelState.postValue(SetupStep.ConnectionFailed)
            }
            else -> {
                viewModel.connectStatus.postValue(AuthState.AuthFailed)
                viewModel.viewModelState.postValue(SetupStep.ConnectionFailed)
            }
        }

    }

}
