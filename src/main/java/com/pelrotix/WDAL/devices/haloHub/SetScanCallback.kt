package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

/**
 * Passes the error and event through unchanged. A non-null result throws, so the callback always
 * receives a null result.
 */
public class SetScanCallback(
    private val hub: HaloHub,
    private val onResponseReceived: (PelrotixError?, ScanEventAction, ScanEventResult?) -> Unit
) : (PelrotixError?, ScanEventAction, ScanEventResult?) -> Unit {
    override fun invoke(e: PelrotixError?, event: ScanEventAction, result: ScanEventResult?) {
        if (result != null) {
            // Results can only be handled where this reporting is inlined with a concrete result type
            throw UnsupportedOperationException()
        }
        onResponseReceived(e, event, null)
    }
}
