/*
 * Mutable progress record mixing numeric and string fields; every field has a default, so
 * construction needs no arguments.
 */
package com.pelrotix.WDAL.devices.fensario.types

data class OTAInformation(
    var firmwareSize: Int = 0,
    var blocksRemaining: Int = 0,
    var totalDownloaded: Float = 0f,
    var percentDone: Float = 0f,
    var firmwareUpToDate: String = "",
    var downloadInProgress: String = "",
    var downloadProgress: String = "",
    var jobName: String = ""
)
