/*
 * Holds battery settings as unparsed raw strings, except the deep-discharge protection mode, which
 * is already a Boolean.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

data class PWMSBBatteryData1(
    val minChargeTemp: String,
    val maxChargeTemp: String,
    val temperatureCompensation: String,
    val eqInterval: String,
    val absorptionDuration: String,
    val deepDischargeProtectionTimeDelay: String,
    val chargingAlgorithm: String,
    val deepDischargeProtectionMode: Boolean
)
