/*
 * Handles device reporting where no concrete result type is known: a null result reaches the
 * callback as INVALID_DEVICE_REPORTING_RESULT_CAST with the original action, and any non-null
 * result throws UnsupportedOperationException.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

public class SetDeviceReportingCallback(
    val hub: HaloHub,
    private val onResponseReceived: (PelrotixError?, DeviceReportingAction, ScanEventResult?) -> Unit,
) : (PelrotixError?, DeviceReportingAction, ScanEventResult?) -> Unit {
    override fun invoke(
        e: PelrotixError?,
        event: DeviceReportingAction,
        result: ScanEventResult?
    ) {
        if (result != null) {
            // Results can only be handled where this reporting is inlined with a concrete result type
            throw UnsupportedOperationException()
        }
        // The incoming error e is replaced rather than forwarded, so even a null e yields this
        // error.
        onResponseReceived(HaloHubError.INVALID_DEVICE_REPORTING_RESULT_CAST, event, null)
    }
}
