/*
 * Decodes a raw power mode code into one of three modes.
 */
package com.pelrotix.WDAL.devices.lock.enums

enum class PowerMode(val raw: String) {
    Normal("0"),
    LowPower("1"),
    Storage("2");

    companion object {
        /**
         * Scans all three constants, so "2" gives Storage, while "3" matches none and gives null.
         */
        fun fromRaw(raw: String): PowerMode? {
            for (enum in values()) {
                if (enum.raw == raw) {
                    return enum
                }
            }
            return null
        }
    }
}
