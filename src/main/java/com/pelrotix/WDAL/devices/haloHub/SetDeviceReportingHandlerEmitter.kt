/*
 * Unpacks each non-null triple of error, device reporting action and scan result into the
 * three-argument callback, then cancels the scope when the action is QUERY_COMPLETE,
 * QUERY_REFUSED, DEVICE_REMOVED or FAILED_TO_REMOVE_DEVICE, ending a collection that runs in that
 * scope.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlinx.coroutines.flow.FlowCollector

internal class SetDeviceReportingHandlerEmitter(
    private val onResponseReceived: (PelrotixError?, DeviceReportingAction, ScanEventResult?) -> Unit,
    private val scope: CoroutineScope
): FlowCollector<Triple<PelrotixError?, DeviceReportingAction, ScanEventResult?>?> {
    override suspend fun emit(value: Triple<PelrotixError?, DeviceReportingAction, ScanEventResult?>?) {
        if (value == null) return
        onResponseReceived(value.first, value.second, value.third)
        // Only the action decides termination: a triple with a non-null error but a non-terminal
        // action is delivered and collection continues.
        when (value.second) {
            DeviceReportingAction.QUERY_COMPLETE -> scope.cancel()
            DeviceReportingAction.QUERY_REFUSED -> scope.cancel()
            DeviceReportingAction.DEVICE_REMOVED -> scope.cancel()
            DeviceReportingAction.FAILED_TO_REMOVE_DEVICE -> scope.cancel()
            else -> {}
        }
    }
}
