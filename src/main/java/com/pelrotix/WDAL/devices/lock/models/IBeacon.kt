/*
 * Value type for an iBeacon identity; equality compares UUID text, major and minor, and the hash
 * combines the same three parts.
 */
package com.pelrotix.WDAL.devices.lock.models

import java.util.UUID

class IBeacon(val uuid: UUID, val major: Int, val minor: Int) {
    override fun equals(other: Any?): Boolean {
        if (other is IBeacon) {
            val that = other
            return that.uuid.toString() == uuid.toString() && that.major == major && that.minor == minor
        }
        return false
    }

    override fun hashCode(): Int {
        var code = uuid.hashCode()
        code = 31 * code + major
        return 31 * code + minor
    }
}
