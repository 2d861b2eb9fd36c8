package com.pelrotix.WDAL.devices.haloHub.interfaces

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.error.ScanError

/**
 * Common view of DeviceReportingResult and HaloSymeZaResult; scanError may be null.
 */
interface ScanEventResult {
    val scanInterface: ProvisioningInterface
    val scanError: ScanError?
    val resultId: Int
}
