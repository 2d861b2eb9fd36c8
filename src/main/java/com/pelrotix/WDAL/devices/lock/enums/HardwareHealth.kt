/*
 * Decodes a raw hardware health code into one of two states.
 */
package com.pelrotix.WDAL.devices.lock.enums

enum class HardwareHealth(val raw: String) {
    FullyOperational("0"),
    HardwareFault("1");

    companion object {
        /**
         * Searches for an exact string match, so anything other than "0" or "1", including " 0",
         * yields null.
         */
        fun fromRaw(raw: String): HardwareHealth? {
            for (enum in values()) {
                if (enum.raw == raw) {
                    return enum
                }
            }
            return null
        }
    }
}
