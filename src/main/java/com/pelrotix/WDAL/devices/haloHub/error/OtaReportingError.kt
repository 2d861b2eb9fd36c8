/*
 * Maps numeric OTA-reporting error codes to PelrotixError entries, each carrying its integer code
 * and a short message.
 */
package com.pelrotix.WDAL.devices.haloHub.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class OtaReportingError(val value: Int, override val message: String) :
    PelrotixError {
    NONE(0, "NONE"),
    ERROR_ONE(1, "ONE"),
    ERROR_TWO(2, "TWO"),
    ERROR_THREE(3, "THREE"),
    ERROR_FOUR(4, "FOUR"),
    ERROR_FIVE(5, "FIVE");

    companion object {
        /**
         * Returns the entry whose code matches, or null for any code outside 0 to 5, for example
         * 7.
         */
        fun fromValue(value: Int): OtaReportingError? {
            return values().firstOrNull { it.value == value }
        }
    }
}
