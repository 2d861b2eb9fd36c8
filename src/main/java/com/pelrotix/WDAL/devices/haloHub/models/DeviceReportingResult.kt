package com.pelrotix.WDAL.devices.haloHub.models

import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ReportingConnectionStatus
import com.pelrotix.WDAL.devices.haloHub.error.ScanError
import com.pelrotix.WDAL.devices.haloHub.interfaces.ScanEventResult

/**
 * Implements ScanEventResult so it can be handled alongside HaloSymeZaResult; unlike that class,
 * deviceName and deviceAddress may be null here.
 */
data class DeviceReportingResult(
    val deviceReportingAction: DeviceReportingAction,
    override val scanInterface: ProvisioningInterface,
    override val scanError: ScanError?,
    override val resultId: Int,
    val deviceName: String?,
    val deviceAddress: String?,
    val connectionStatus: ReportingConnectionStatus
) : ScanEventResult
