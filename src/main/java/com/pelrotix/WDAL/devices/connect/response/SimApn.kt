/*
 * One APN entry: name and apn are required, while selected and custom may be null.
 */
package com.pelrotix.WDAL.devices.connect.response

data class SimApn(
    val selected: Boolean?,
    val custom: String?,
    val name: String,
    val apn: String,
)
