/*
 * Feeds each non-null OTA triple from a flow into the callback and cancels the scope for eight OTA
 * event types, ending a collection that runs in that scope; every other event type leaves it
 * running.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetOtaReportingHandlerEmitter(
    private val onResponseReceived: (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit,
    private val scope: CoroutineScope
): FlowCollector<Triple<PelrotixError?, OTAEventType, OTAReportingResult?>?> {
    override suspend fun emit(value: Triple<PelrotixError?, OTAEventType, OTAReportingResult?>?) {
        if (value == null) return
        onResponseReceived(value.first, value.second, value.third)
        // The callback has already run, so a cancelling event is still delivered: an
        // UPDATE_COMPLETE triple reaches the callback and then stops collection, while an event
        // outside these eight only reaches the callback.
        when (value.second) {
            OTAEventType.UNSUPPORTED_REQUEST -> scope.cancel()
            OTAEventType.UPDATE_AVAILABLE -> scope.cancel()
            OTAEventType.UPDATE_CANCELLED -> scope.cancel()
            OTAEventType.UPDATE_STOPPED -> scope.cancel()
            OTAEventType.CURRENT_FIRMWARE -> scope.cancel()
            OTAEventType.UPDATE_COMPLETE -> scope.cancel()
            OTAEventType.UPDATE_FAILED -> scope.cancel()
            OTAEventType.NO_UPDATES_AVAILABLE -> scope.cancel()
            else -> {}
        }
    }
}
