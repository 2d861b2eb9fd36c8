/*
 * Describes one SIM slot; only imsi and iccid may be null.
 */
package com.pelrotix.WDAL.devices.connect.response

data class ConnectSimInfo(
    val imsi: String?,
    val name: String,
    val slot: Int,
    val selected: Boolean,
    val providers: List<SimProviders>,
    val iccid: String?
)
