/*
 * Maps raw code strings to battery charge states; fromRaw returns the entry whose raw string
 * matches exactly, or null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums

enum class BatteryChargeStateEnum(val raw: String) {
    Float("00"),
    BoostCharge("01"),
    EqualCharge("10"),
    /**
     * Idle is matched by its literal text rather than a two-digit code.
     */
    Idle("Idle");

    companion object {
        fun fromRaw(raw: String): BatteryChargeStateEnum? {
            for (bcse in entries) {
                if (bcse.raw == raw) {
                    return bcse
                }
            }

            return null
        }
    }
}
