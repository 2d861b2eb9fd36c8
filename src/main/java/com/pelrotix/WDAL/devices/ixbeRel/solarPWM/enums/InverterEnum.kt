/*
 * Maps five-digit raw status strings to inverter states; fromRaw returns the exact match or null,
 * so "00002" gives null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums

enum class InverterEnum(val raw: String) {
    InverterOn("00000"),
    OffByInterfaceKey("00005"),
    OffByLVD("00001");

    companion object {
        fun fromRaw(raw: String): InverterEnum? {
            for (ie in entries) {
                if (ie.raw == raw) {
                    return ie
                }
            }

            return null
        }
    }
}
