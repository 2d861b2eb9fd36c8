/*
 * Holds one non-null serial number string in serial_no.
 */
package com.pelrotix.WDAL.devices.connect.response

data class ConnectSerialRequest(
    val serial_no: String
)
