/*
 * Maps the battery temperature unit to its raw code. fromRaw returns null for any string that
 * matches neither code.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBBatteryTempUnitEnum(val raw: String) {
    Celsius("0"),
    Fahrenheit("1");

    companion object {
        fun fromRaw(raw: String): PWMSBBatteryTempUnitEnum? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
