/*
 * Passes each non-null scan triple from a flow to the callback and cancels the scope after
 * SCAN_STOPPED, SCAN_COMPLETED or SCAN_FAILED, ending a collection that runs there; other actions
 * keep it going.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetScanHandlerEmitter(
    private val onResponseReceived: (PelrotixError?, ScanEventAction, ScanEventResult?) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Triple<PelrotixError?, ScanEventAction, ScanEventResult?>?> {
    override suspend fun emit(value: Triple<PelrotixError?, ScanEventAction, ScanEventResult?>?) {
        if (value == null) return
        onResponseReceived(value.first, value.second, value.third)

        // The error slot plays no part here: a non-null error with a non-terminal action does not
        // stop the collection.
        when (value.second) {
            ScanEventAction.SCAN_STOPPED -> scope.cancel()
            ScanEventAction.SCAN_COMPLETED -> scope.cancel()
            ScanEventAction.SCAN_FAILED -> scope.cancel()

            else -> {}
        }
    }
}
