package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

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


    // The search state under the names the Wi-Fi search screen's handlers use.

    /** The connection state of the device being found. */
    val connectionState get() = wifiConnectionState

    /** Whether Wi-Fi is on, so that a connected device can be moved on from. */
    val isReady: StateFlow<Boolean> = wifiEnabledState.map { it == true }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** How many times the search was retried; after 4 the screen stops moving back a step. */
    val attempts = MutableStateFlow(0)
    val signalLevel get() = attempts

    /** Set when the screen moved on by itself after a connection. */
    val stepChanged = MutableStateFlow(false)

    /** The serial number the device reported. */
    val serialNumber = MutableStateFlow("")

    fun setStep(step: Int) = setWifiStep(step)
    fun setStage(step: Int) = setWifiStep(step)
    fun setPage(step: Int) = setWifiStep(step)
    fun updateStep(step: Int) = setWifiStep(step)
    fun showDeviceListStep(step: Int) = setWifiStep(step)

    /** Counts a retry and goes back to [step]. */
    fun retry(step: Int) {
        attempts.value = attempts.value + 1
        setWifiStep(step)
    }

    /** Shows or hides the screen's progress: the search state, which the answer of the device lookup clears. */
    fun setShowProgress(show: Boolean) {
        wifiSearchingState.value = show
    }

    /** Set back to 3 by the Wi-Fi status check when the device is not on the internet yet. */
    var time = 0

    /** Whether the search is running, and the current step, as the handlers name them. */
    val isSearching get() = wifiSearchingState
    val step get() = wifiStepState

    /** The current step as a plain value; setting it moves the search to that step. */
    var state: Int
        get() = wifiStepState.value ?: 0
        set(value) = setWifiStep(value)

    /** Whether the found device reported an internet connection on its last status check. */
    var isConnected = false
}
