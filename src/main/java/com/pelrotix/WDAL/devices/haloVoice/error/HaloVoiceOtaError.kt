/*
 * Reasons an OTA payload can be rejected, such as a missing UPDATE_STATE/UPDATE_STATUS marker, no
 * '=' separator or no recognizable state, each with its PelrotixError message.
 */
package com.pelrotix.WDAL.devices.haloVoice.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class HaloVoiceOtaError(override val message: String) : PelrotixError {
    INVALID_OTA_PAYLOAD("Invalid payload. No matching words were found to verify as an OTA result."),
    INVALID_OTA_STATE("Invalid payload. No valid OTAStatusState could be parsed."),
    INVALID_PROGRESS("Invalid payload. Inable to parse progress"),
    MISSING_EQUAL_SIGN("Invalid payload. No equal sign ('=') was found.")
}
