/*
 * Maps network error codes to error types so that a raw numeric code from the device can be turned
 * into a named error.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class FensarioNetworkErrorType(val code: Int) {
    INCORRECT_PASSWORD(1062),
    INVALID_SSID(1024),
    OTHER(0);

    companion object {
        /**
         * Scans the constants in order and returns null for any code not listed; a code of 0 gives
         * OTHER, not null.
         */
        fun fromCode(code: Int): FensarioNetworkErrorType? {
            return values().firstOrNull { it.code == code }
        }
    }
}
