/*
 * Hands each non-null connection report from a flow to the callback and cancels the scope on
 * CONNECTION_SUCCEEDED, CONNECTION_FAILED, QUERY_SUCCEEDED or QUERY_FAILED; any other event type
 * leaves the collection running.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetConnectionHandlerEmitter(
    private val onResponseReceived: (ConnectionReportingResult) -> Unit,
    private val scope: CoroutineScope
): FlowCollector<ConnectionReportingResult?> {
    override suspend fun emit(result: ConnectionReportingResult?) {
        // Null emissions are dropped before both the callback and the cancel check, so they can
        // never end the collection.
        if (result == null) return
        onResponseReceived(result)
        when (result.connectionEventType) {
            ConnectionEventType.CONNECTION_SUCCEEDED -> scope.cancel()
            ConnectionEventType.CONNECTION_FAILED -> scope.cancel()
            ConnectionEventType.QUERY_SUCCEEDED -> scope.cancel()
            ConnectionEventType.QUERY_FAILED -> scope.cancel()
            else -> {}
        }
    }
}
