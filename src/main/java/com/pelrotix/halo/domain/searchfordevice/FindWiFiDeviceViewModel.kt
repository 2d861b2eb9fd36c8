package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.ViewModel
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import kotlinx.coroutines.flow.MutableStateFlow

class FindWiFiDeviceViewModel : ViewModel() {
    /**
     * Starts at step 0, disconnected, Wi-Fi assumed enabled, not searching, with an empty SSID.
     */
    val wifiStepState = MutableStateFlow<Int?>(0)
    val wifiConnectionState = MutableStateFlow<NetworkConnectionState?>(NetworkConnectionState.DISCONNECTED)
    val wifiEnabledState = MutableStateFlow<Boolean?>(true)
val wifiSearchingState = MutableStateFlow(false)
    val wifiSsidState = MutableStateFlow("")

    fun setWifiStep(step: Int) {
        wifiStepState.value = step
    }
    fun setWifiEnabled(value: Boolean) {
        wifiEnabledState.value = value
    }
    /** Back to the starting state. */
    fun reset() {
        wifiStepState.value = 0
        wifiConnectionState.value = NetworkConnectionState.DISCONNECTED
        wifiSearchingState.value = false
        wifiSsidState.value = ""
    }

}
