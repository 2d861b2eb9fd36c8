/*
 * Groups one status reading of a PWMSB device into a single immutable value, with most
 * measurements kept as text and the failure, operation and warning details held in their own model
 * types.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTypeEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBChargeStateEnum

/**
 * As a data class it gets value equality, copy and toString from these fields. Battery type and
 * charge state are nullable, so they may be absent. The cumulative generation total stays split
 * into high and low word strings and is not combined here.
 */
data class PWMSBStatusData(
    val chargeCurrent: String,
    val pwmDigits: String,
    val batteryVoltage: String,
    val endOfChargeVoltage: String,
    val failure: PWMSBFailure,
    val operation: PWMSBOperation,
    val nightLength: String,
    val operatingCounter: String,
    val firmwareVersion: String,
    val batteryType: PWMSBBatteryTypeEnum?,
    val socPercent: String, //State of charge
    val pvVoltage: String, //PV Voltage
    val chargeState: PWMSBChargeStateEnum?,
    val warningWord: PWMSBWarning,
    val serialNumber: String,
    val deviceIdentifier: String,
    val internalTempC: String,
    val internalTempF: String,
    val externalTempC: String,
    val todayCharge: String,
    val yesterdayCharge: String,
    val beforeYesterdayCharge: String,
    val threeDaysBeforeYesterdayCharge: String,
    val lastSevenDaysCharge: String,
    val recordedDays: String,
    val highWordCumulativePowerGeneration: String,
    val lowWordCumulativePowerGeneration: String,
    val productionYear: String,
    val productionMonth: String,
    val productionDay: String,
    val manufacturerIdentifier: String
)
