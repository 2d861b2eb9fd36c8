/*
 * Drives Wi-Fi provisioning of a HaloHub. connectToWifi looks up the chosen network in
 * scanResultList, drops it from that list, publishes the change, then asks haloHub to connect and
 * translates each callback into connectionStatus, connectionStep and, on success, apConfiguration
 * and wifiRecord. haloHub must be assigned before the call, or nothing is sent. scanResultList is
 * the mutable backing list; scanResults only ever receives copies of it.
 */
package com.pelrotix.halo.domain.device.dataconnection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningWifiSecurityType
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult
import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import symeza.SetupStep
import symeza.AuthState
import logging.Logger2

class HubDataConnectionViewModel : ViewModel() {
    var haloHub: HaloHub? = null
    val scanResults = MutableLiveData<List<HaloSymeZaResult>>()
    val connectionStep = MutableLiveData<SetupStep>()
    val wifiRecord = MutableLiveData<WifiScanRecord>()
    val connectionStatus = MutableLiveData<AuthState>()
    val apConfiguration = MutableLiveData<APConfiguration>()
    val scanResultList = java.util.ArrayList<HaloSymeZaResult>()

    init {
        connectionStep.value = SetupStep.FirstLaunch
    }

    fun connectToWifi(ssid: String, password: String) {
        // Read before the entry is removed below; no match, or a type that is not
        // ProvisioningWifiSecurityType, leaves null and the connect call falls back to open
        // security.
        val securityType = scanResultList.firstOrNull { it.deviceName == ssid }?.securityType as? ProvisioningWifiSecurityType
        // Clearing and refilling keeps the same list instance; every entry with this name goes, so
        // [A, B, C] with B becomes [A, C].
        scanResultList.filterTo(mutableListOf()) { it.deviceName != ssid }.let { updatedList ->
            scanResultList.clear()
            updatedList.forEach { scanResultList.add(it) }
            scanResults.value = scanResultList.toList()
        }
        wifiRecord.value = WifiScanRecord(ssid, 50, APSecurityType.Open)
        haloHub?.apply {
            setWifiConnection(
                ProvisioningConnectionCommand.CONNECT,
                1,
                ssid,
                password,
                securityType ?: ProvisioningWifiSecurityType.WIFI_OPEN_SECURITY,
            ) {
                Logger2.log("Connection result: $it")
                // An error wins over any event type and marks both status and step as failed.
                when (it.error != null) {
                    true -> {
                        connectionStatus.postValue(AuthState.AuthFailed)
                        connectionStep.postValue(SetupStep.ConnectionFailed)
                    }
                    false -> when (it.connectionEventType) {
                        // Only the status changes here; the step stays as it was until a later
                        // event.
                        ConnectionEventType.CONNECTION_INITIATED -> connectionStatus.postValue(AuthState.Authenticating)
                        ConnectionEventType.CONNECTION_SUCCEEDED -> {
                            connectionStatus.postValue(AuthState.Connected)
                            connectionStep.postValue(SetupStep.Connected)
                            apConfiguration.postValue(APConfiguration(ssid, password, APSecurityType.Open))
                            wifiRecord.postValue(WifiScanRecord(ssid, 50, APSecurityType.Open))
                        }
                        else -> {
                            connectionStatus.postValue(AuthState.AuthFailed)
                            connectionStep.postValue(SetupStep.ConnectionFailed)
                        }
                    }
                }
            }
        }
    }
}
