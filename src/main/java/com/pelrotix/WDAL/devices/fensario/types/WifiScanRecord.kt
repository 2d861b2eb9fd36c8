/*
 * Describes one scan result: SSID, integer signal and security type.
 */
package com.pelrotix.WDAL.devices.fensario.types

import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType

data class WifiScanRecord(
    var ssid: String,
    var signal: Int,
    var security: APSecurityType
)
