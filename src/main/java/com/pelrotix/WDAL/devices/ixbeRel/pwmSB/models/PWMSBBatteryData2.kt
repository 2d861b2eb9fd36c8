package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

/**
 * The second battery data block, each value a display string: volts ("12.6 V") or a duration in
 * minutes, as the parser formats it.
 */
data class PWMSBBatteryData2(
    val historyVoltageBurst: String,
    val historyVoltageHigh: String,
    val historyVoltageLow: String,
    val historyVoltageExpired: String,
    val ambVoltageBurst: String,
    val ambVoltageHigh: String,
    val ambVoltageLow: String,
    val ambVoltageExpired: String
)
