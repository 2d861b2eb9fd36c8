/*
 * Holds a device status snapshot as a Payload; every field is nullable, and nested parts reuse the
 * build, plan, auth, GPS and scan types.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * Flags such as has_starlink and signal levels such as wifi_signal are strings, not Boolean or
 * numbers.
 */
data class ConnectStatusInformation(
    val model: String?,
    val outdated: Boolean?,
    val wifi_signal: String?,
    val modem_signal: String?,
    val internet_status: String?,
    val has_starlink: String?,
    val has_bluetooth: String?,
    val current_connection: String?,
    val board: ConnectBuild?,
    val subscription: DataPlan?,
    val auth: Auth?,
    val policy: String?,
    val product: String?,
    val factory_settings: String?,
    val board_odu: ConnectBuild?,
    val gps: GlobalPS?,
    val scan: List<ConnectScanResponse>?,
    val variant: String?,
    val api_version: String?
): Payload
