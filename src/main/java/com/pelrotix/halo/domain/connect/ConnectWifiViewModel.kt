/*
 * Drives joining a Wi-Fi network from a Connect device: connectToWifi picks the scan response for
 * the chosen SSID, sends the join request, and on success hands the info to
 * WifiConnectStatusPoller. Progress reaches the UI through LiveData for auth state, setup step and
 * scan list. scanResponses, scanRecords and connect must be filled in before a join.
 */
package com.pelrotix.halo.domain.connect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connect.home.WifiConnectStatusPoller
import app.di4.SettingsProvider
import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectScanResponse
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.network.Result
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.launch
import logging.Logger2

class ConnectWifiViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {
    val scanResults = MutableLiveData<List<WifiScanRecord>>()
    var connect: Connect? = null
    val viewModelState = MutableLiveData<SetupStep>()
    val connectInfo = MutableLiveData<WifiConnectInformation>()
    val connectStatus = MutableLiveData<AuthState>()
    val busy = MutableLiveData<Boolean>()
    /**
     * Account name passed with every join request; change it before calling connectToWifi to use
     * another login.
     */
    var username: String = "admin"

    var scanResponses: List<ConnectScanResponse> = arrayListOf()


    /**
     * Source list for scanResults; connectToWifi reads it but never changes it.
     */
    val scanRecords = arrayListOf<WifiScanRecord>()

    init {
        // Default connection information; the instance is not kept
        WifiConnectInformation("", ConnectNetworkEncryptionType.WPA_WPA2, "")
    }

    fun connectToWifi(ssid: String, password: String) {

        // Rebuilds the visible list from scanRecords without the chosen SSID; e.g. records A, B, A
        // with ssid A post just [B].
        val arrayList: ArrayList<WifiScanRecord> = arrayListOf()
        for (result in scanRecords) {
            if (result.ssid != ssid) {
                arrayList.add(result)
            }
        }
        scanResults.value = arrayList

        connectStatus.value = AuthState.Authenticating

        var connectionInformation: WifiConnectInformation? = null
        // No break: if several responses share the SSID, the last one wins, and connectInfo is set
        // once per match.
        for (result in scanResponses) {
            if (result.ssid == ssid) {
                connectionInformation = WifiConnectInformation(result.ssid, result.encrypt, password)
                connectInfo.value = connectionInformation
            }
        }

        // postValue below lets these updates come from whatever thread the getAssets() dispatcher
        // uses.
        viewModelScope.launch(dispatchers.getAssets()) {
            // Null when no scan response matched or no Connect device is set; the else branch then
            // posts the failed state, as a failed request does.
            val result = connectionInformation?.let { info -> connect?.let { it.connectToWifiNetwork(username, info) } }
            when (result) {
                is Result.Success -> {
                    Logger2.log(result.data.toString())
                    connectionInformation?.let { info ->
                        viewModelScope.launch {
                            WifiConnectStatusPoller(this@ConnectWifiViewModel, info)()
                        }
                    }
                }
                is Result.Failure -> {
                    Logger2.log(result.error.toString())
                    connectStatus.postValue(AuthState.AuthFailed)
                    viewModelState.postValue(SetupStep.ConnectionFailed)
                }
                else -> {
                    connectStatus.postValue(AuthState.AuthFailed)
                    viewModelState.postValue(SetupStep.ConnectionFailed)
                }
            }
        }
    }

    fun setSetupStep(state: SetupStep) = updateState(state)

    /** Joins a network of the last scan; an open one takes no password. */
    fun setNetwork(ssid: String, password: String) = connectToWifi(ssid, password)

    fun updateState(state: SetupStep) {
        Logger2.log("viewModelState: ${state.name}")
        // setValue must be called on the main thread, unlike the postValue calls in connectToWifi.
        viewModelState.value = state
    }
}
