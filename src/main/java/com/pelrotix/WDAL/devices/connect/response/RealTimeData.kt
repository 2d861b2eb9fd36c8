/*
 * Holds three optional real-time data strings, each possibly null.
 */
package com.pelrotix.WDAL.devices.connect.response

data class RealTimeData(
    val gps_data: String?,
    val hb_data: String?,
    val rt_data: String?,
)
