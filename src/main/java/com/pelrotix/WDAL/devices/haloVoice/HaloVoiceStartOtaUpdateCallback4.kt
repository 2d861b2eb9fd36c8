/*
 * Processes OTA status replies. An error passed in, or a PelrotixException from parsing the
 * payload, is reported with the device's stored state and progress before its local OTA fields are
 * cleared. A parsed snapshot instead updates those fields and is then passed to onStatusChanged.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.haloVoice.ota.HaloVoiceOtaProcess
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAStatusSnapshot

internal class HaloVoiceStartOtaUpdateCallback4(
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
    private val haloVoice: HaloVoice
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(payload: String?, error: PelrotixError?) {
        if (error != null) {
            /* Something went wrong, reset this :( */
            onStatusChanged.invoke(
                OTAStatusSnapshot(
                    haloVoice.currentOtaState,
                    haloVoice.currentOtaProgress,
                    error
                )
            )
            // Clearing comes after the report, so the error snapshot is not built from reset
            // values.
            haloVoice.resetLocalOtaProperties()
            return
        }

        // Marked as in progress before the null check, so an error-free call without a payload
        // still flags the update as running but reports nothing.
        haloVoice.isOtaInProgress = true

        if (payload == null) return

        try {
            /* we got our payload */
            val otaSnapshot = HaloVoiceOtaProcess.getOtaSnapshot(payload)

            /* set them state and progress on our haloVoice class */
            haloVoice.currentOtaState = otaSnapshot.state
            haloVoice.currentOtaProgress = otaSnapshot.progress

            /* send this back to our callback */
            onStatusChanged.invoke(otaSnapshot)
        } catch (e: PelrotixException) {
            onStatusChanged.invoke(
                OTAStatusSnapshot(
                    haloVoice.currentOtaState,
                    haloVoice.currentOtaProgress,
                    e.error
                )
            )
            haloVoice.resetLocalOtaProperties()
        }
    }
}
