/*
 * Maps a credential reply of the form key=value to one of four results, each carrying the error to
 * report or null on success. Text with no '=' or an unrecognised value becomes UNKNOWN.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.haloVoice.error.AVSCredentialError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class AVSCredentialResult(val raw: String, val error: PelrotixError?) {
    SUCCESS("SUCCESS", null),
    FAILURE("FAILURE", AVSCredentialError.INCORRECT_CREDENTIALS),
    SYNTAX_ERROR("SYNTAX_ERROR", AVSCredentialError.INCORRECT_SYNTAX),
    UNKNOWN("SOME_UNKNOWN_RESULT_RECEIVED", AVSCredentialError.UNKNOWN_ERROR);

    companion object {
        fun fromRaw(raw: String): AVSCredentialResult = run {
            var result: AVSCredentialResult? = null
            // Only the piece after the first '=' is compared, so "result=SUCCESS" gives SUCCESS,
            // "result=SUCCESS=x" still gives SUCCESS, and "SUCCESS" alone gives UNKNOWN.
            val resultPair = raw.split("=")
            if (resultPair.size > 1) {
                for (value in values()) {
                    if (value.raw == resultPair[1]) {
                        result = value
                        break
                    }
                }
                result ?: UNKNOWN
            }
            else UNKNOWN
        }
    }
}
