/*
 * Binds each named band preset to a ScanConfiguration built from four integer arguments.
 */
package com.pelrotix.WDAL.devices.albevo.scan.enums

import com.pelrotix.WDAL.devices.albevo.scan.ScanConfiguration

enum class ScanConfigurationType(val scanConfiguration: ScanConfiguration) {
    /**
     * Only the first two arguments differ between presets, for example 50_000_000 and 90_000_000
     * here. Each entry's instance is built once when the enum initializes and is shared by every
     * use.
     */
    LOWVHF(ScanConfiguration(50_000_000, 90_000_000, 6_000_000, 1)),
    HIGHVHF(ScanConfiguration(170_000_000, 220_000_000, 6_000_000, 1)),
    UHF(ScanConfiguration(450_000_000, 700_000_000, 6_000_000, 1)),
    DEFAULT(ScanConfiguration(122_000_000, 820_500_000, 6_000_000, 1)),
}
