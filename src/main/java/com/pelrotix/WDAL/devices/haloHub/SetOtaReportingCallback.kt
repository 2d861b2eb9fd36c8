/*
 * Handles OTA reporting where no concrete result type is known: a null result reaches the callback
 * as INVALID_OTA_REPORTING_RESULT_CAST with the original event, and any non-null result throws
 * UnsupportedOperationException before the callback runs.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

public class SetOtaReportingCallback(
    public val hub: HaloHub,
    private val onResponseReceived: (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    override fun invoke(e: PelrotixError?, event: OTAEventType, result: OTAReportingResult?) {
        if (result != null) {
            // Results can only be handled where this reporting is inlined with a concrete result type
            throw UnsupportedOperationException()
        }
        // Whatever e holds is discarded in favour of this fixed error.
        onResponseReceived(HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST, event, null)
    }
}
