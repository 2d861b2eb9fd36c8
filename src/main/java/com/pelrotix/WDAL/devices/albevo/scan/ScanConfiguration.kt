/*
 * Describes a scan by its start and stop frequency, resolution and scans per frequency. The
 * secondary constructor copies those four values out of a ScanConfigurationType's preset
 * configuration.
 */
package com.pelrotix.WDAL.devices.albevo.scan

import com.pelrotix.WDAL.devices.albevo.scan.enums.ScanConfigurationType

data class ScanConfiguration(
        val startFrequency: Int,
        val stopFrequency: Int,
        val scanResolution: Int,
        val scansPerFrequency: Int
) {
    constructor(scanConfigurationType: ScanConfigurationType):this(
            scanConfigurationType.scanConfiguration.startFrequency,
            scanConfigurationType.scanConfiguration.stopFrequency,
            scanConfigurationType.scanConfiguration.scanResolution,
            scanConfigurationType.scanConfiguration.scansPerFrequency
    )
}
