/*
 * Maps the lock's current locked or unlocked state to and from its raw string code.
 */
package com.pelrotix.WDAL.devices.lock.enums

enum class CurrentLockStatus(val raw: String) {
    Locked("14"),
    Unlocked("15");

    companion object {
        /**
         * Checks for an exact string match against each constant in turn; unmatched input such as
         * "13" returns null.
         */
        fun fromRaw(raw: String): CurrentLockStatus? {
            for (enum in values()) {
                if (enum.raw == raw) {
                    return enum
                }
            }
            return null
        }
    }
}
