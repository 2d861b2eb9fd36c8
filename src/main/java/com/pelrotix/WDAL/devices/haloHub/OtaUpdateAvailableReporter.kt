/*
 * Answers an OTA availability check with a Boolean for a suspended caller. invoke resumes the
 * given Continuation with true on UPDATE_AVAILABLE and false on NO_UPDATES_AVAILABLE. Only this
 * yes-or-no answer reaches the caller, yet a non-null OTAReportingResult is still required, or the
 * call throws.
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

internal class OtaUpdateAvailableReporter(
    private val inlineHub: HaloHub,
    private val continuation: Continuation<Boolean?>
    , private val haloHub: HaloHub
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    override fun invoke(
        error: PelrotixError?,
        eventType: OTAEventType,
        result: OTAReportingResult?
    ) {
        when {
            // This check runs before the error check, so a missing result throws the cast error
            // even if the device reported an error too.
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
                when(eventType) {
                    OTAEventType.UPDATE_AVAILABLE -> continuation.resume(true)
                    OTAEventType.NO_UPDATES_AVAILABLE -> continuation.resume(false)
                    else -> {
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
