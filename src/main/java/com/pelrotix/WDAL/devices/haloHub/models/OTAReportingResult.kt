/*
 * Holds an OTA update report with every field nullable, and converts it to an OTAStatusSnapshot,
 * which needs an update state.
 */
package com.pelrotix.WDAL.devices.haloHub.models

import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAError
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState

data class OTAReportingResult(
    val updateName: String?,
    val versionName: String?,
    val targetHardware: IOTTargetHardware?,
    val updateState: OTAUpdateState?,
    val progress: Int?,
    val error: PelrotixError?
) {
    @Throws(PelrotixException::class)
    fun toOtaStatusSnapshot(): OTAStatusSnapshot {
        // A null updateState throws PelrotixException; a null progress or error passes through
        // unchanged.
        return OTAStatusSnapshot(
            updateState ?: throw PelrotixException(OTAError.NO_VALID_UPDATE_STATE_FOUND),
            progress,
            error
        )
    }

    companion object {
        /**
         * Every field is null, so calling toOtaStatusSnapshot on this result always throws.
         */
        fun getEmptyResult() = OTAReportingResult(null, null, null, null, null, null)
    }
}
