/*
 * Holds five mutable device text fields that default to empty strings, and reports whether all of
 * them have been filled.
 */
package com.pelrotix.WDAL.devices.albevo.types

data class AlbeVoDeviceInformation(
    var modelNumber: String = "",
    var serialNumber: String = "",
    var hardwareRevision: String = "",
    var softwareRevision: String = "",
    var firmwareRevision: String = ""
) {
    /**
     * Returns true only when none of the five strings is empty; a value of only whitespace still
     * counts as filled.
     */
    fun isComplete(): Boolean {
        return listOf(
            modelNumber,
            serialNumber,
            hardwareRevision,
            softwareRevision,
            firmwareRevision
        ).all { it.isNotEmpty() }
    }
}
