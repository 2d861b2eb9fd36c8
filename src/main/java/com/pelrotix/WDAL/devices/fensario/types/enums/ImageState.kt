/*
 * Maps image states to integer codes from 0 to 4 and turns a raw code back into a state.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class ImageState(val raw: Int) {
    UNKNOWN(0),
    TESTING(1),
    ACCEPTED(2),
    REJECTED(3),
    ABORTED(4);

    companion object {
        /**
         * Codes outside 0 through 4 give null, not UNKNOWN.
         */
        fun fromRaw(raw: Int): ImageState? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
