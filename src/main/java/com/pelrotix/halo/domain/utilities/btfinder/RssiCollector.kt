/*
 * Logs and publishes each RSSI value for the connected device, and cancels its collecting
 * coroutine once a disconnect is requested.
 */
package com.pelrotix.halo.domain.utilities.btfinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class RssiCollector(
    private val model: BTFinderViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (model.disconnectRequested) {
            // Cancellation is cooperative, so this value is still logged and published below.
            scope.cancel()
        }
        model.logEvent(BTFinderViewModel.EventType.RSSIUpdate, "RSSI: $value")
        model.rssiLiveData.value = value
    }
}
