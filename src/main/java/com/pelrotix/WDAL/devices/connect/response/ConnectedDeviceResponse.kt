/*
 * Describes one connected client; signal defaults to null when not given.
 */
package com.pelrotix.WDAL.devices.connect.response

data class ConnectedDeviceResponse(
    val hostname: String?,
    val ipaddr: String?,
    val signal: Int? = null
)
