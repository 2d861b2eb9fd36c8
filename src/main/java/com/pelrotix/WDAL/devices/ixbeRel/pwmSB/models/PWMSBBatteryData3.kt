package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

/** The third battery data block: charge and non-charge voltages as display strings, and fault counts. */
data class PWMSBBatteryData3(
    val chargeVoltageHigh: String,
    val chargeVoltageMid: String,
    val chargeVoltageLow: String,
    val nonChargeVoltageHigh: String,
    val nonChargeVoltageLow: String,
    val groundFaultTimes: String,
    val crossPoleTimes: String
)
