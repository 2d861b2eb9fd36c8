/*
 * Holds the lock's model number and hardware and firmware revisions; isComplete is true only when
 * none of them is empty.
 */
package com.pelrotix.WDAL.devices.lock.models

data class BLELockDeviceInformation(
    var modelNumber: String = "",
    var hardwareRevision: String = "",
    var firmwareRevision: String = "",
) {
    fun isComplete(): Boolean {
        return listOf(
            modelNumber,
            hardwareRevision,
            firmwareRevision
        ).none { it.isEmpty() }
    }
}
