/*
 * A provider record with required provider, carrier and support strings and an optional list of
 * SimApn entries.
 */
package com.pelrotix.WDAL.devices.connect.response

data class SimProviders(
    val plan: String?,
    val support:String,
    val apns: List<SimApn>?,
    val carrier:String,
    val selected: Boolean?,
    val nocustom: Boolean?,
    val provider: String,
)
