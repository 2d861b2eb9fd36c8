/*
 * Carries one connection event on a provisioning interface, with a nullable ScanError like
 * ScanEventResult's and an Int result id.
 */
package com.pelrotix.WDAL.devices.haloHub.models

import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.error.ScanError

data class ConnectionReportingResult(
    val connectionEventType: ConnectionEventType,
    val connectionInterface: ProvisioningInterface,
    val error: ScanError?,
    val resultId: Int
)
