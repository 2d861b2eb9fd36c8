/*
 * Maps network connection states to the byte codes that represent them and turns a raw byte back
 * into a state.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class FensarioNetworkState(val raw: Byte) {
    Connecting(0),
    Connected(1),
    Disconnected(2),
    Unknown(3),
    Unavailable(4);

    companion object {
        /**
         * Bytes 0 through 4 map to the states in declaration order; any other byte gives null
         * rather than Unknown.
         */
        fun fromRaw(raw: Byte): FensarioNetworkState? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
