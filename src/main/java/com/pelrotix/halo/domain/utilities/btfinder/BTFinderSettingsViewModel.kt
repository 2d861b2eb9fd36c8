/*
 * Holds the Bluetooth finder's settings as independent mutable state flows with no logic tying
 * them together; each starts false except the vibration flag and the integer RSSI threshold.
 */
package com.pelrotix.halo.domain.utilities.btfinder

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BTFinderSettingsViewModel : ViewModel() {
    val isScanning = MutableStateFlow(false)

    val isConnecting = MutableStateFlow(false)

    val isAutoConnect = MutableStateFlow(false)
    val isNotificationsEnabled = MutableStateFlow(false)
    val isLoggingEnabled = MutableStateFlow(false)
    /**
     * Starts at -120; nothing here bounds or validates it.
     */
    val rssiThreshold = MutableStateFlow(-120)

    val isVibrationEnabled = MutableStateFlow(true)

    val isKeepAlive = MutableStateFlow(false)
    val isAutoReconnect = MutableStateFlow(false)
    val isDebugMode = MutableStateFlow(false)

    val isFilterEnabled = MutableStateFlow(false)
    val isBackgroundScan = MutableStateFlow(false)
    val isShowRssi = MutableStateFlow(false)
    val isLowPower = MutableStateFlow(false)
}
