/*
 * Receives OTA reporting callbacks and finishes a suspended Boolean wait. It resumes that wait
 * with true only for an UPDATE_RESUMED event. Any other event, and any error passed alongside a
 * result, is logged under the hub tag and thrown as a PelrotixException. That exception reaches
 * whoever invoked the callback, not the suspended caller, so the wait stays open. A continuation
 * may be resumed only once, so a second UPDATE_RESUMED delivery throws IllegalStateException.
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

class OtaReportingHandler(
    private val inlineFunHub: HaloHub,
    private val continuation: Continuation<Boolean>,
    private val hub: HaloHub,
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    override fun invoke(
        error: PelrotixError?,
        eventType: OTAEventType,
        result: OTAReportingResult?,
    ) {
        // When a result is present, a reported error is handled before the event type and ends the
        // call by throwing.
        result?.let {
            error?.let {
                Log.e(HaloHub.TAG, "Error resuming OTA Update: $error")
                throw PelrotixException(error)
            }

            when (eventType) {
                OTAEventType.UPDATE_RESUMED -> {
                    continuation.resume(true)
                }
                else -> {
                    val e = HaloHubError.INCORRECT_EVENT_FOUND_FOR_OTA_CHECK
                    Log.e(HaloHub.TAG, e.message)
                    throw PelrotixException(e)
                }
            }
        } ?: run {
            // When no result is present, the error argument is not examined, and this fixed error
            // constant is used in its place.
            val err = HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST
            err?.let {
                Log.e(HaloHub.TAG, "Error resuming OTA Update: $err")
                throw PelrotixException(err)
            }

            when (eventType) {
                OTAEventType.UPDATE_RESUMED -> {
                    continuation.resume(true)
                }
                else -> {
                    val e = HaloHubError.INCORRECT_EVENT_FOUND_FOR_OTA_CHECK
                    Log.e(HaloHub.TAG, e.message)
                    throw PelrotixException(e)
                }
            }
        }
    }

}
