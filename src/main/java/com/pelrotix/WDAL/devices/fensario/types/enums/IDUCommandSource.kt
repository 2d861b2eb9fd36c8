/*
 * Maps the sources that can issue an IDU command to integer codes and turns a raw code back into a
 * source.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class IDUCommandSource(val raw: Int) {
    NONE(0),
    IDUFP(1),
    APP(2),
    IDUBP(3),
    USERCL(4),
    CLOUD(5),
    INVALID(6);

    companion object {
        /**
         * A code of 6 gives INVALID, while 7 or higher, or any negative code, gives null.
         */
        fun fromRaw(raw: Int): IDUCommandSource? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
