/*
 * Handles one OTA check callback by turning its error, event type and result into either a resumed
 * coroutine or a thrown PelrotixException. A suspended caller passes in its Continuation. invoke
 * then resumes it with the OTAReportingResult when an update is available, or with null when none
 * is. The caller therefore gets the update details rather than a yes-or-no flag.
 */
package com.pelrotix.WDAL.devices.haloHub

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventType
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.models.OTAReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AvailableOtaUpdateReporter(
    private val inlineHub: HaloHub,
    private val continuation: Continuation<OTAReportingResult?>
    , private val haloHub: HaloHub
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    override fun invoke(
        error: PelrotixError?,
        eventType: OTAEventType,
        result: OTAReportingResult?
    ) {
        when {
            // The null result is tested first, so it throws the cast error even when error is also
            // set.
            result == null -> {
                HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST
                    .also {
                        Log.e(HaloHub.TAG, "Error checking OTA update available: $it")
                        throw PelrotixException(it)
                    }
            }
            error != null -> {
                Log.e(HaloHub.TAG, "Error checking OTA update available: $error")
                throw PelrotixException(error)
            }
            else -> {
                // Each failure branch throws to whoever calls invoke and leaves the continuation
                // unresumed. The continuation must be resumed only once, because Kotlin rejects a
                // second resume with IllegalStateException.
                when(eventType) {
                    OTAEventType.UPDATE_AVAILABLE -> continuation.resume(result)
                    OTAEventType.NO_UPDATES_AVAILABLE -> continuation.resume(null)
                    else -> {
                        // Any other event, such as UPDATE_CANCELLED, is treated as the wrong
                        // answer to an availability check.
                        HaloHubError.INCORRECT_EVENT_FOUND_FOR_OTA_CHECK
                            .also {
                                Log.e(HaloHub.TAG, it.message)
                                throw PelrotixException(it)
                            }
                    }
                }
            }
        }
    }
}
