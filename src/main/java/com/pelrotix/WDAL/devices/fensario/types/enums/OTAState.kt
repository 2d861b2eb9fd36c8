/*
 * Maps OTA states to integer codes from -1 to 3 and turns a raw code back into a state.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class OTAState(val raw: Int) {
    UNKNOWN(-1),
    NOT_READY(0),
    READY(1),
    ACTIVE(2),
    SHUTTING_DOWN(3);

    companion object {
        fun fromRaw(raw: Int): OTAState? {
            // A code of -1 gives UNKNOWN, and any unlisted code, for example 4, gives null.
            return values().firstOrNull { it.raw == raw }
        }
    }
}
