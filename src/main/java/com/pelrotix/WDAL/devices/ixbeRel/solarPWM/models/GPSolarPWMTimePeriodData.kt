/*
 * Holds one history record's readings as display-ready strings, already scaled with units or
 * "N/A", plus its decoded status flags.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models

data class GPSolarPWMTimePeriodData(
    val maxBattery1Voltage: String,
    val minBattery1Voltage: String,
    val chargeAmpHoursBattery1: String,
    val chargeAmpHoursBattery2: String,
    val maxBattery2Voltage: String,
    val minBattery2Voltage: String,
    val morningBattery2SOC: String,
    val maximumPVCurrent: String,
    val morningBattery1SOC: String,
    val nightLength: String,
    val state: GPSolarPWMHistoryState
)
