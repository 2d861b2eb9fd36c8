/*
 * Maps two-digit raw strings to the four battery types; fromRaw does an exact, case-sensitive
 * match and otherwise returns null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums

enum class BatteryTypeEnum(val raw: String) {
    Sealed("00"),
    AGM("01"),
    Liquid("10"),
    LifePo("11");

    companion object {
        fun fromRaw(raw: String): BatteryTypeEnum? {
            for (bte in entries) {
                if (bte.raw == raw) {
                    return bte
                }
            }

            return null
        }
    }
}
