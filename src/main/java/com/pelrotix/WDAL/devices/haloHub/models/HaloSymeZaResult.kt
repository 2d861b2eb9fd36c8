/*
 * Describes one scan event reported for a device, implementing ScanEventResult so it can be
 * handled together with DeviceReportingResult.
 */
package com.pelrotix.WDAL.devices.haloHub.models

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningSecurityType
import com.pelrotix.WDAL.devices.haloHub.enums.ScanEventAction
import com.pelrotix.WDAL.devices.haloHub.error.ScanError
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult

/**
 * deviceName and deviceAddress are non-null here, unlike in DeviceReportingResult; scanError is
 * the only nullable field.
 */
data class HaloSymeZaResult(
    val scanEventAction: ScanEventAction,
    override val scanInterface: ProvisioningInterface,
    override val scanError: ScanError?,
    val signalLevel: Int,
    override val resultId: Int,
    val deviceName: String,
    val deviceAddress: String,
    val securityType: ProvisioningSecurityType
) : ScanEventResult
