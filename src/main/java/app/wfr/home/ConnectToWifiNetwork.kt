/*
 * Asks the WFR device to join a Wi-Fi network and, if the request succeeds, polls the device
 * status in a coroutine launched in the view model's scope until an internet connection is
 * reported or the attempts run out. The function returns once the join request is answered, while
 * polling goes on in the background. Observers get the outcome through wifiState and
 * connectStatus, and through connectInfo on success.
 */
package app.wfr.home

import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.network.Result
import com.pelrotix.halo.domain.wfr.WFRWifiViewModel
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2

suspend fun WFRWifiViewModel.connectToWifiNetwork(
    SSID: String,
    encryptType: WFRNetworkEncryptResponseTypes,
    encryptType2: String
) {
    val v = wfr?.connectToWifiNetwork(username, SSID, encryptType, encryptType2)
    if (v is Result.Success) {
        Logger2.logger.log(v.data.toString())
        viewModelScope.launch {
            // The loop runs while count is 0 to 10, so the status is checked up to 11 times. Each
            // check is followed by an 8 s wait, so a network that never connects is reported
            // failed after about 15 + 11 × 8 = 103 s, plus request time.
            var count = 0
            delay(15000)
            var complete = false
            // Poll the device until it reports an internet connection or the attempts run out
            while (count <= 10) {
                val status = wfr?.getStatus()
                if (status is Result.Success) {
                    val status2 = status.data.status
                    // The indoor unit's status is used first, and the outdoor one only when the
                    // indoor value is null. If both are missing, the empty string never matches
                    // "Connected".
                    val ostatus = status2.indoor?.internet_status
                        ?: status2.outdoor?.internet_status ?: ""
                    if (ostatus.equals("Connected", ignoreCase = true)) {
                        complete = true
                        break
                    }
                } else if (status is Result.Failure) {
                    Logger2.logger.log(status.error.toString())
                }
                count++
                delay(8000)
            }
            if (complete) {
                wifiState.postValue(SetupStep.Connected)
                // The stored connection info always uses WPA and an empty third field, whatever
                // encryptType was passed in.
                this@connectToWifiNetwork.connectInfo.postValue(
                    WifiConnectInformation(
                        SSID,
                        ConnectNetworkEncryptionType.WPA,
                        ""
                    )
                )
                connectStatus.postValue(AuthState.Connected)
            } else {
                connectStatus.postValue(AuthState.AuthFailed)
                wifiState.postValue(SetupStep.ConnectionFailed)
            }
        }
    } else {
        // On a failed request, or with no WFR, the error is logged and the failed state is posted
        // as after polling runs out.
        if (v is Result.Failure) Logger2.logger.log(v.error.toString())
        connectStatus.postValue(AuthState.AuthFailed)
        wifiState.postValue(SetupStep.ConnectionFailed)
    }
}
