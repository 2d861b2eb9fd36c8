package com.pelrotix.halo.domain.voice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import symeza.AuthState
import symeza.SetupStep
import logging.Logger2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HaloVoiceDataConnectionViewModel : ViewModel() {
    //region Variables
    //Returned Search Data
    val scanResults = MutableLiveData<List<WifiScanRecord>>()

    //Current step of the connection setup
    val connectionState = MutableLiveData<SetupStep>()

    //Network currently selected or connected
    val selectedNetwork = MutableLiveData<WifiScanRecord?>()
    /**
     * One mutable record filled in by setNetworkSsid and setNetworkSecurity. It starts with an
     * empty SSID, zero and WPA2AES.
     */
    val newNetwork = WifiScanRecord("", 0, APSecurityType.WPA2AES)

    //Current state of the auth validation
    val authState = MutableLiveData<AuthState>()

    //Access point configuration of the connected network
    val apConfiguration = MutableLiveData<APConfiguration?>()
    var connectedNetwork = WifiScanRecord("", 0, APSecurityType.WPA2AES)//initial state for not being connected
    private var password = ""

    //Hardcoded list of available networks
    val defaultNetworks: List<WifiScanRecord> = listOf(
        WifiScanRecord(
            "Acme2ghzD29DFF",
            100,
            APSecurityType.WPA2AES
        ),
        WifiScanRecord(
            "Acme2ghzD29CCF",
            100,
            APSecurityType.WPA2AES
        ),
        WifiScanRecord(
            "Acme-Guest",
            100,
            APSecurityType.WPA2AES
        ),
        WifiScanRecord(
            "LinkSyS 23423",
            100,
            APSecurityType.WPA2AES
        ),
        WifiScanRecord(
            "LinkSyS 038265",
            100,
            APSecurityType.WPA2AES
        ),
        WifiScanRecord(
            "LinkSyS 23432",
            100,
            APSecurityType.WPA2AES
        )
    )

    //endregion
    init {
        // Start at the first launch step
        connectionState.postValue(SetupStep.FirstLaunch)
    }

    fun connectToWifi() {
        // This filter runs once, before the coroutine, using the SSID as it is now. An empty SSID
        // matches none of the defaults.
        scanResults.postValue(//available networks without the one being joined
            defaultNetworks.filter { it.ssid != newNetwork.ssid }
        )

        // Runs on the main dispatcher. Calling again during the wait starts a second, independent
        // attempt.
        viewModelScope.launch {
            Logger2.log("ConnectToWifi: ${connectionState.value?.name}")
            selectedNetwork.postValue(newNetwork)//Show Users what network you are trying to connect to
            authState.postValue(AuthState.Authenticating)
            // Authenticating stays posted for five seconds before either outcome.
            delay(5_000L)
            // Only the exact password "error" takes the failure path. Any other value, empty
            // included, connects.
            if (password == "error") {
                connectionState.postValue(SetupStep.ConnectionFailed)
                authState.postValue(AuthState.AuthFailed)
            } else {
                connectionState.postValue(SetupStep.Connected)
                authState.postValue(AuthState.Connected)
                // This is a separate record, so later SSID or security setters leave
                // connectedNetwork as it is.
                connectedNetwork = WifiScanRecord(newNetwork.ssid, 0, newNetwork.security)
                apConfiguration.postValue(
                    APConfiguration(
                        connectedNetwork.ssid,
                        password,
                        connectedNetwork.security
                    )
                )//return ap config
                selectedNetwork.postValue(connectedNetwork)//update new connected network
            }
        }
    }

    fun setPassword(password: String) {
        this.password = password
        // The password stays out of the log, while SSID and security are logged as given.
        Logger2.log("Network Password: ***")
    }

    fun setNetworkSsid(ssid: String) {
        newNetwork.ssid = ssid
        Logger2.log("Network SSID: ${newNetwork.ssid}")
    }

    fun setNetworkSecurity(security: APSecurityType) {
        newNetwork.security = security
        Logger2.log("Network Security: ${newNetwork.security}")
    }

}
