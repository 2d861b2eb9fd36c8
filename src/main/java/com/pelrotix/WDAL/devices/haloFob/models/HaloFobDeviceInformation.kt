/*
 * Collects five device-information strings, each empty by default, and reports whether every one
 * of them has been filled.
 */
package com.pelrotix.WDAL.devices.haloFob.models

data class HaloFobDeviceInformation(
    var manufacturerName: String = "",
    var modelNumber: String = "",
    var serialNumber: String = "",
    var hardwareRevision: String = "",
    var firmwareRevision: String = ""
) {
    /**
     * True only when none of the five strings is empty; a string of only whitespace still counts
     * as filled.
     */
    val isComplete: Boolean
        get() =
            listOf(
                manufacturerName,
                modelNumber,
                serialNumber,
                hardwareRevision,
                firmwareRevision
            ).all { it.isNotEmpty() }
}
