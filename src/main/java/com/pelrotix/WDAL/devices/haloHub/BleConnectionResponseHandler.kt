/*
 * Adapts a connection-report callback into a callable object that passes each result on to it
 * unchanged, so it can be handed wherever a plain function of that result is expected.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult

internal class BleConnectionResponseHandler(private val onResponseReceived: (ConnectionReportingBLEResult) -> Unit) :
    (ConnectionReportingBLEResult) -> Unit {
    override fun invoke(result: ConnectionReportingBLEResult) = onResponseReceived(result)
}
