/*
 * Bundles one monitoring reading. Battery and temperature values are kept as strings, alongside an
 * inverter switch state and a battery state object.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models

import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.InverterEnum

/**
 * All properties are val and have no defaults, so every one must be supplied; only
 * inverterSwitchState may be null.
 */
data class GPSolarPWMMonitoringData(
    val battery1Voltage: String,
    val battery2Voltage: String,
    val battery1Current: String,
    val battery2Current: String,
    val battery1SOC: String,
    val battery2SOC: String,
    val battery1AmpHrs: String,
    val battery2AmpHrs: String,
    val internalTempC: String,
    val internalTempF: String,
    val inverterSwitchState: InverterEnum?,
    val batteryState: GPSolarPWMBatteryState
)
