/*
 * Holds the UI state for choosing a Wi-Fi network for a WFR and joining it: scan results, setup
 * step, connection info, authentication state and a busy flag, all as LiveData. connectToWifi
 * hides the chosen network from the shown list, posts Authenticating, and then runs
 * connectToWifiNetwork on dispatchers.assets in viewModelScope.
 */
package com.pelrotix.halo.domain.wfr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di4.SettingsProvider
import app.wfr.home.connectToWifiNetwork
import com.pelrotix.WDAL.devices.connect.model.WifiConnectInformation
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.WDAL.devices.wfr.enums.WFRNetworkEncryptResponseTypes
import com.pelrotix.WDAL.devices.wfr.response.WFRScanResponse
import symeza.AuthState
import symeza.SetupStep
import kotlinx.coroutines.launch
import logging.Logger2

class WFRWifiViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {
    var wfr: WFR? = null
    val scanResults = MutableLiveData<List<WifiScanRecord>>()
    val wifiState = MutableLiveData<SetupStep>()
    val connectInfo = MutableLiveData<WifiConnectInformation>()
    val connectStatus = MutableLiveData<AuthState>()
    val busy = MutableLiveData<Boolean>()
    var username: String = "admin"
    var scanResponses: MutableList<WFRScanResponse> = arrayListOf()
    val scanRecords = arrayListOf<WifiScanRecord>()
    /**
     * Logs the step name and uses postValue, so it can be called from background coroutines.
     */
    fun postViewModelState(setupStep: SetupStep) {
        Logger2.log("viewModelState: ${setupStep.name}")
        wifiState.postValue(setupStep)
    }

    fun connectToWifi(ssid: String, encryptType: WFRNetworkEncryptResponseTypes, password: String) {
        // Filters scanRecords rather than scanResults, so the posted list is the stored records
        // minus every network named ssid; scanRecords itself is left unchanged.
        val updatedArray = scanRecords.filterNot { it.ssid == ssid }
        scanResults.postValue(updatedArray)
        connectStatus.postValue(AuthState.Authenticating)
        viewModelScope.launch(dispatchers.assets) { connectToWifiNetwork(ssid, encryptType, password) }
    }
}
