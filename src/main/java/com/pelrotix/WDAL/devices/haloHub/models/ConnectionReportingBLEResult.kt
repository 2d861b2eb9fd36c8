/*
 * Carries one connection event on a provisioning interface; unlike ConnectionReportingResult, its
 * nullable error is a ConnectionErrorCode rather than a ScanError.
 */
package com.pelrotix.WDAL.devices.haloHub.models

import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionErrorCode
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface

data class ConnectionReportingBLEResult(
    val connectionEventType: ConnectionEventType,
    val connectionInterface: ProvisioningInterface,
    val error: ConnectionErrorCode?,
    val resultId: Int
)
