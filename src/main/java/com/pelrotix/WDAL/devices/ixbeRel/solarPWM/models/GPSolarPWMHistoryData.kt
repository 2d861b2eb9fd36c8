/*
 * Groups daily and monthly period records with a day count and per-battery amp-hour totals, all
 * kept as strings.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models

data class GPSolarPWMHistoryData(
    val dailyData: List<GPSolarPWMTimePeriodData>,
    val monthlyData: List<GPSolarPWMTimePeriodData>,
    val numberOfDays: String,
    val totalBattery1AmpHours: String,
    val totalBattery2AmpHours: String
)
