/*
 * Holds a device's build details as five nullable strings, usable wherever a Payload is expected.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class ConnectBuild (
    val firmware: String?,
    val bootloader: String?,
    val serial_no: String?,
    val macaddr: String?,
    val version: String?
): Payload {
}
