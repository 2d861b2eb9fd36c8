/*
 * Turns the callback of an OTA cancel request into a Boolean for a suspended caller. invoke
 * resumes the given Continuation with true only on UPDATE_CANCELLED. A null result, a reported
 * error or any other event is logged and thrown as PelrotixException, so the coroutine never
 * receives false.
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

internal class CancelOtaUpdateReporter(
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
            // Result is tested before error, so a null result reports the cast error even when the
            // device also sent an error.
            result == null -> {
                HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST
                    .also {
                        Log.e(HaloHub.TAG, "Error cancelling OTA Update: $it")
                        throw PelrotixException(it)
                    }
            }
            error != null -> {
                Log.e(HaloHub.TAG, "Error cancelling OTA Update: $error")
                throw PelrotixException(error)
            }
            else -> {
                when(eventType) {
                    OTAEventType.UPDATE_CANCELLED -> continuation.resume(true)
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
