/*
 * Turns OTA reports into OTAStatusSnapshot updates while keeping the hub's stored OTA state and
 * progress current. An error or a null result yields an error snapshot from the stored values and
 * then clears them via resetLocalOtaProperties; an error-free result is first written to the hub
 * and then reported through its own snapshot conversion.
 */
package com.pelrotix.WDAL.devices.haloHub

import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState

public class StartOtaUpdateReportingCallback(
    public val inlineHub: HaloHub,
    private val onStatusChanged: (OTAStatusSnapshot) -> Unit,
    private val hub: HaloHub
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    override fun invoke(e: PelrotixError?, event: OTAEventType, result: OTAReportingResult?) {
        result?.let { otaReportingResult ->
            e?.let {
                // Built before the reset, so the snapshot carries the state and progress from
                // before this error.
                onStatusChanged(OTAStatusSnapshot(hub.currentOtaState, hub.currentOtaProgress, it))

                hub.resetLocalOtaProperties()
            } ?: run {
                otaReportingResult.run {
                    // Here a null updateState becomes IDLE; if the conversion below throws, the
                    // error snapshot uses these freshly stored values.
                    hub.currentOtaState = updateState ?: OTAUpdateState.IDLE
                    hub.currentOtaProgress = progress

                    try {
                        onStatusChanged(otaReportingResult.toOtaStatusSnapshot())
                    } catch (exception: PelrotixException) {
                        onStatusChanged(OTAStatusSnapshot(hub.currentOtaState, hub.currentOtaProgress, exception.error))
                    }
                }
            }
        } ?: HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST
            .also {
                onStatusChanged(OTAStatusSnapshot(hub.currentOtaState, hub.currentOtaProgress, it))

                hub.resetLocalOtaProperties()
            }
    }
}
