/*
 * Maps the enable/disable strings to Boolean flags, and fromRaw returns null for unknown or null
 * input.
 */
package com.pelrotix.WDAL.devices.haloVoice.enums

enum class AlexaState(val raw: String, val value: Boolean) {
    ENABLE("enable", true),
    DISABLE("disable", false);

    companion object {
        fun fromRaw(raw: String?): AlexaState? = AlexaState.values().firstOrNull { s -> s.raw == raw }
    }
}
