/*
 * Holds the Wi-Fi setup state for a Fensario device: the scanned records, one network record being
 * edited, and LiveData fields the UI observes. Picking an SSID copies it into network and looks up
 * its security in scanRecords. Submitting a password builds an APConfiguration from network, drops
 * that SSID from scanResults, starts the network and error collectors, and then sends the
 * configuration to fensario. setState and its two aliases publish the current setup step.
 */
package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di4.SettingsProvider
import app.notifications.OnceValue
import app.fensario.coroutines.fensarioWifiErrorCollector
import app.fensario.coroutines.fensarioWifiNetworkCollector
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.fensario.types.APConfiguration
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkError
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import symeza.SetupStep
import kotlinx.coroutines.launch
import logging.Logger2

class FensarioWifiViewModel(val dispatchers: SettingsProvider):ViewModel(){
    var fensario: Fensario? = null
    val scanResults = MutableLiveData<List<WifiScanRecord>>()
    val state = MutableLiveData<SetupStep>()
    val selectedNetwork = MutableLiveData<WifiScanRecord>()
    val networkState = MutableLiveData<FensarioNetworkState>()
    val errors = MutableLiveData<OnceValue<FensarioNetworkError>>()
    val apConfiguration = MutableLiveData<APConfiguration>()
    /**
     * One mutable record shared by every setter: setSsid, setSecurity and updateConnectingSsid
     * change its fields in place, and selectedNetwork receives this same instance each time.
     */
    val network = WifiScanRecord("", 0, APSecurityType.WPA2AES)

    var savedNetwork = WifiScanRecord("", 0, APSecurityType.WPA2AES)

    private var password = ""

    /**
     * Resets security to Unknown first, so an SSID that is not in scanRecords ends as Unknown.
     * When several records share the SSID, the last match in list order wins; for example,
     * ("Home", WPA2AES) followed by ("Home", Unknown) leaves Unknown.
     */
    fun updateSecurityForSsid(ssid:String) {
        setSecurity(APSecurityType.Unknown)
        scanRecords.forEach {
            if (it.ssid == ssid) {
                setSecurity(it.security)
            }
        }
    }

    /**
     * Read by updateSecurityForSsid and filtered by submitPassword; assigning it does not publish
     * anything to scanResults.
     */
    var scanRecords: List<WifiScanRecord> = emptyList()

    fun submitPassword(password: String) {
        this.password = password
        // Logs a fixed mask, so the password text never reaches the log.
        Logger2.info("Network Password: ****")
        val config = APConfiguration(
            network.ssid,
            password,
            network.security
        )
        // Hides the submitted SSID from the list shown; records Home and Cafe with Home submitted
        // leave only Cafe.
        scanResults.value = scanRecords.filter{it.ssid != network.ssid}
        // Both collectors run in viewModelScope, so they are cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            fensarioWifiNetworkCollector(config)
        }
        viewModelScope.launch {
            fensarioWifiErrorCollector()
        }
        selectedNetwork.value = network
        // With no fensario set, nothing is sent to the device, yet the collectors and
        // selectedNetwork are still updated.
        fensario?.setApConfiguration(config)
    }

    fun setSsid(ssid: String) {
        this.network.ssid = ssid
        Logger2.info("Network SSID: ${this.network.ssid}")
    }

    fun setSecurity(security: APSecurityType) {
        this.network.security = security
        Logger2.info("Network Security: ${this.network.security}")
    }

    /**
     * Uses setValue, so it must be called on the main thread; updateSetupStep and moveToStep both
     * route here.
     */
    fun setState(state: SetupStep) {
        Logger2.info("viewModelState: ${state.name}")
        this.state.value = state
    }

    fun updateSetupStep(step: SetupStep) = setState(step)

    fun moveToStep(step: SetupStep) = setState(step)

    /** The network the user picked: its SSID, with the security its scan record reports. */
    fun updateSelectedSsid(ssid: String) {
        setSsid(ssid)
        updateSecurityForSsid(ssid)
    }

    /** Shows [ssid] as the network being connected to. */
    fun updateConnectingSsid(ssid: String) {
        // Changes only the SSID and keeps whatever security the record already had.
        network.ssid = ssid
        selectedNetwork.value = network
    }

    /** Sends the picked network with [password] (empty for an open one) to the antenna. */
    fun updatePassword(password: String) = submitPassword(password)
}
