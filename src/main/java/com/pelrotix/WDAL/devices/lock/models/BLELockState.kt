/*
 * Immutable snapshot of the lock's reported state: hardware health, then for the primary and the
 * secondary lock the source of the last status request, the last status and the current status.
 * Every field is nullable.
 */
package com.pelrotix.WDAL.devices.lock.models

import com.pelrotix.WDAL.devices.lock.enums.CurrentLockStatus
import com.pelrotix.WDAL.devices.lock.enums.HardwareHealth
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatus
import com.pelrotix.WDAL.devices.lock.enums.LastLockStatusRequestSource

data class BLELockState(
    val hardwareHealth: HardwareHealth?,

    // Primary lock information
    val lastPrimaryLockStatusRequestSource: LastLockStatusRequestSource?,
    val lastPrimaryLockStatus: LastLockStatus?,
    val currentPrimaryLockStatus: CurrentLockStatus?,

    // Secondary lock information
    val lastSecondaryLockStatusRequestSource: LastLockStatusRequestSource?,
    val lastSecondaryLockStatus: LastLockStatus?,
    val currentSecondaryLockStatus: CurrentLockStatus?,
)
