/*
 * Collects a flow of network-change flags. When a true value arrives while Connect's state is
 * CONNECTED, it logs the change, disconnects, and cancels the scope it was given.
 */
package com.pelrotix.WDAL.devices.connect

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

// Disconnects and cancels the collecting scope when a network change is reported while connected
internal class NetworkChangeCollector(
    private val connect: Connect,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Both conditions must hold, so false values and changes seen in any other state do
        // nothing.
        if(connect.connectionState.value == NetworkConnectionState.CONNECTED && value == true) {
            Log.d(connect.TAG, "Network Change Detected")
            connect.disconnect()
            scope.cancel()
        }
    }
}
