/*
 * Holds the two warning flags decoded from the status warning word.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

data class PWMSBWarning(
    val batteryLowVoltage: Boolean,
    val pvCurrentOverTempDerailing: Boolean
)
