/*
 * Wraps a connection report callback as a function object; invoke passes each
 * ConnectionReportingResult straight through, unfiltered and unchanged.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult

internal class SetWifiConnectionCallback(
    private val onResponseReceived: (ConnectionReportingResult) -> Unit
) : (ConnectionReportingResult) -> Unit {
    override fun invoke(connectionReportingResult: ConnectionReportingResult) {
        onResponseReceived(connectionReportingResult)
    }
}
