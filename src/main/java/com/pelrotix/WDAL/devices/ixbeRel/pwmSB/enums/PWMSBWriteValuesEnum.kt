/*
 * Holds eight-character command templates as lists of single-character strings. Each starts with
 * "&", then a letter that picks a command group and two characters that pick a target. The last
 * four positions hold either fixed characters or "X" placeholders. Nothing here fills those in, so
 * a caller must replace each "X" before sending. Entries that share a group and target differ only
 * in their fixed characters.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBWriteValuesEnum(val raw: List<String>) {
    /**
     * The unlock command has two placeholder positions, followed by two fixed zeros.
     */
    UnlockingCommand(arrayOf("&", "G", "A", "A", "X", "X", "0", "0").toList()),

    BatteryTypeGel(arrayOf("&", "H", "1", "C", "0", "0", "0", "0").toList()),
    BatteryTypeFlooded(arrayOf("&", "H", "1", "C", "0", "1", "0", "0").toList()),
    BatteryTypeLFP(arrayOf("&", "H", "1", "C", "0", "2", "0", "0").toList()),
    BatteryTypeAGM(arrayOf("&", "H", "1", "C", "0", "3", "0", "0").toList()),
    BatteryTypeCustom(arrayOf("&", "H", "1", "C", "0", "4", "0", "0").toList()),

    /**
     * Temperature unit and charging enable share one target, and positions five and six encode
     * both together; for example, "02" is Celsius with charging enabled.
     */
    CelsiusChargingDisabled(arrayOf("&", "H", "1", "D", "0", "0", "0", "0").toList()),
    FahrenheitChargingDisabled(arrayOf("&", "H", "1", "D", "0", "1", "0", "0").toList()),
    CelsiusChargingEnabled(arrayOf("&", "H", "1", "D", "0", "2", "0", "0").toList()),
    FahrenheitChargingEnabled(arrayOf("&", "H", "1", "D", "0", "3", "0", "0").toList()),

    ForceAbsorption(arrayOf("&", "K", "0", "1", "0", "1", "0", "0").toList()),
    ForceFloat(arrayOf("&", "K", "0", "1", "0", "2", "0", "0").toList()),

    SoftReset(arrayOf("&", "L", "D", "D", "0", "1", "0", "0").toList()),
    FactoryReset(arrayOf("&", "L", "D", "D", "0", "0", "0", "0").toList()),
    HistoryReset(arrayOf("&", "L", "D", "D", "0", "2", "0", "0").toList()),

    /**
     * Each voltage setter leaves all four trailing positions as placeholders.
     */
    SetBatteryOverVoltage(arrayOf("&", "N", "1", "3", "X", "X", "X", "X").toList()),
    SetEqualizationVoltage(arrayOf("&", "N", "0", "D", "X", "X", "X", "X").toList()),
    SetAbsorptionVoltage(arrayOf("&", "N", "0", "A", "X", "X", "X", "X").toList()),
    SetFloatVoltage(arrayOf("&", "N", "0", "9", "X", "X", "X", "X").toList()),
    SetReAbsorbVoltage(arrayOf("&", "N", "0", "B", "X", "X", "X", "X").toList()),
    SetDeepDischargeWarningVoltage(arrayOf("&", "N", "1", "0", "X", "X", "X", "X").toList()),

    /**
     * This setter takes only two placeholder characters and keeps the last two as "00". The
     * duration setters below use four placeholders instead.
     */
    SetDeepDischargeWarningTimeDelay(arrayOf("&", "N", "0", "6", "X", "X", "0", "0").toList()),
    SetEqualizationDuration(arrayOf("&", "N", "0", "F", "X", "X", "X", "X").toList()),
    SetAbsorptionDuration(arrayOf("&", "N", "0", "C", "X", "X", "X", "X").toList()),
    SetEqualizationInterval(arrayOf("&", "N", "0", "4", "X", "X", "0", "0").toList()),
    SetTemperatureCompensation(arrayOf("&", "N", "0", "3", "X", "X", "0", "0").toList())
}
