package com.pelrotix.WDAL.managers

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.ota.OTACompatible
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Called with whether the device came back online after an OTA update. If it did, the device is
 * reconnected and told whether the reboot succeeded; otherwise the reboot is reported as failed.
 */
internal class AttemptReconnectionCallback(private val device: OTACompatible) : (Boolean) -> Unit {
    override fun invoke(deviceOnline: Boolean) {
        Log.d(PelrotixNetworkManager.TAG, "Is device online -> $deviceOnline")
        if (deviceOnline) {
            // The device must also be a NetworkPeripheral, or the cast throws inside this
            // coroutine. The reconnect result arrives later, after invoke has returned.
            PelrotixNetworkManager.scope.launch {
                (device as NetworkPeripheral).connect().collect { state ->
                    when (state) {
                        NetworkConnectionState.CONNECTED -> {
                            device.onRebootSuccessful()
                            // Cancelling this coroutine stops collecting after the first terminal
                            // state, so only one reboot result is reported.
                            cancel()
                        }
                        NetworkConnectionState.CONNECTION_FAILED -> {
                            device.onRebootFailure()
                            cancel()
                        }
                        else -> Unit
                    }
                }
            }
        } else {
            Log.d(PelrotixNetworkManager.TAG, "Timeout occurred. No device found.")
            // An offline device gets no connection attempt.
            device.onRebootFailure()
        }
    }
}
