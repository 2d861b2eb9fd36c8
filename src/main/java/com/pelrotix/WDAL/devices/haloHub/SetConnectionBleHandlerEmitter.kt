/*
 * Forwards each non-null BLE connection report from a flow to the callback, cancelling the given
 * scope on the four terminal connection and query outcomes so a collection running there ends.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetConnectionBleHandlerEmitter(
    private val onResponseReceived: (ConnectionReportingBLEResult) -> Unit,
    private val scope: CoroutineScope
): FlowCollector<ConnectionReportingBLEResult?> {
    override suspend fun emit(result: ConnectionReportingBLEResult?) {
        if (result == null) return
        onResponseReceived(result)
        // The callback runs first, so a terminal report still arrives; cancel() throws
        // IllegalStateException if the scope lacks a Job.
        when (result.connectionEventType) {
            ConnectionEventType.CONNECTION_SUCCEEDED -> scope.cancel()
            ConnectionEventType.CONNECTION_FAILED -> scope.cancel()
            ConnectionEventType.QUERY_SUCCEEDED -> scope.cancel()
            ConnectionEventType.QUERY_FAILED -> scope.cancel()
            else -> {}
        }
    }
}
