/*
 * Pairs an indoor and an outdoor Status, either possibly null.
 */
package com.pelrotix.WDAL.devices.wfr.response

data class StatusWrapper (
    val indoor: Status?,
    val outdoor: Status?
)
