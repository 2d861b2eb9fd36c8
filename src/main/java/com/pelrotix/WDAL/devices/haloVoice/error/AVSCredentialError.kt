/*
 * Errors for AVS sign-in, each supplying the message text PelrotixError requires; INCORRECT_SYNTAX
 * describes the client_id|redirect_uri|auth_code form that AVSCredentials.formatForHaloVoice
 * builds.
 */
package com.pelrotix.WDAL.devices.haloVoice.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class AVSCredentialError(override val message: String) : PelrotixError {
    INCORRECT_CREDENTIALS("AVS Authentication failed. Check your credentials and try again."),
    INCORRECT_SYNTAX("AVS Authentication failed. Command syntax should follow convention: client_id|redirect_uri|auth_code"),
    UNKNOWN_ERROR("AVS Authentication failed. Unknown error occurred.")
}
