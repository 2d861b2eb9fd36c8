/*
 * Maps the last recorded lock state to its raw string code.
 */
package com.pelrotix.WDAL.devices.lock.enums

enum class LastLockStatus(val raw: String) {
    Locked("13"),
    Unlocked("12");

    companion object {
        /**
         * Locked is "13" and Unlocked is "12", the reverse of numeric order; other input returns
         * null.
         */
        fun fromRaw(raw: String): LastLockStatus? {
            for (enum in values()) {
                if (enum.raw == raw) {
                    return enum
                }
            }
            return null
        }
    }
}
