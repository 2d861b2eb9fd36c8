/*
 * Holds the single PelrotixError for an OTA control command that lacks required parameters.
 */
package com.pelrotix.WDAL.devices.haloHub.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class OtaControlCommandError(override val message: String) : PelrotixError {
    INVALID_ACTION_PARAMETERS("Missing required parameters for the provided OTAEventAction")
}
