/*
 * Maps the disabled/enabled mode to raw "0"/"1". fromRaw returns null for any other string.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums

enum class PWMSBOperationModeEnum(val raw: String) {
    Disabled("0"),
    Enabled("1");

    companion object {
        fun fromRaw(raw: String): PWMSBOperationModeEnum? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
