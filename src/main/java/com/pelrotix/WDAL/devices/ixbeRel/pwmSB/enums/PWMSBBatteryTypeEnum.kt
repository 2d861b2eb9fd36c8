/*
 * Maps battery types to three-digit raw codes. fromRaw compares strings exactly, so "4" or " 004"
 * yields null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBBatteryTypeEnum(val raw: String) {
    Gel("000"),
    Liquid("001"),
    LifePO("002"),
    AGM("003"),
    CustomType("004"),
    SpecificType("005");

    companion object {
        fun fromRaw(raw: String): PWMSBBatteryTypeEnum? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
