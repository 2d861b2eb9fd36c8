/*
 * Watches a flow of network-change flags. While the WFR is connected, it drops the connection on
 * the first true flag and cancels the given scope.
 */
package com.pelrotix.WDAL.devices.wfr

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class DetectNetworkChangeCollector<T> (
    private val wfr: WFR,
    private val scope: CoroutineScope,
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Nothing happens while the WFR is not connected, or when the flag is false.
        if (wfr.connectionState.value == NetworkConnectionState.CONNECTED) {
            if (value) {
                // Local Network changed
                Log.d(wfr.TAG, "Network Change Detected")
                wfr.disconnect()
                scope.cancel(null)
            }
        }
    }

}
