/*
 * Decodes whether the hardware or a mobile device issued the last lock-state request.
 */
package com.pelrotix.WDAL.devices.lock.enums

enum class LastLockStatusRequestSource(val raw: String) {
    Hardware("10"),
    MobileDevice("11");

    companion object {
        /**
         * Returns the constant whose code equals raw exactly, or null when none does.
         */
        fun fromRaw(raw: String): LastLockStatusRequestSource? {
            for (enum in values()) {
                if (enum.raw == raw) {
                    return enum
                }
            }
            return null
        }
    }
}
