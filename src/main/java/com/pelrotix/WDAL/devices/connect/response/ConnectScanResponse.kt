/*
 * Describes one network found by a scan: encryption type, ssid, channel, frequency kept as text,
 * quality percentage and signal.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.connect.enums.ConnectNetworkEncryptionType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class ConnectScanResponse (
    val encrypt: ConnectNetworkEncryptionType,
    val ssid: String,
    val channel: Int,
    val freq: String,
    val quality_percent: Int,
    val signal: Int
): Payload
