/*
 * Holds one OTA status report: the current state, plus progress and an error, either of which may
 * be null.
 */
package com.pelrotix.WDAL.ota

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

data class OTAStatusSnapshot(
    val state: OTAUpdateState,
    val progress: Int?,
    val error: PelrotixError?

) {
    companion object {

        /**
         * This is a getter, so each read builds a new IDLE snapshot with progress 0 and no error.
         */
        val default: OTAStatusSnapshot
            get() = OTAStatusSnapshot(OTAUpdateState.IDLE, 0, null)
    }
}
