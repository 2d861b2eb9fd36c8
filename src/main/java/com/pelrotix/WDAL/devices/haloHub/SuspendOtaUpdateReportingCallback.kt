/*
 * Bridges callback-style OTA reporting into a suspended caller by resuming the held Continuation
 * from whichever path invoke takes.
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
import kotlin.coroutines.resumeWithException

/**
 * Resumes the continuation with true only for UPDATE_STOPPED with a result and no error. Every
 * other case logs and resumes the continuation with PelrotixException.
 */
public class SuspendOtaUpdateReportingCallback(
    public val inlineHub: HaloHub,
    private val continuation: Continuation<Boolean>,
    private val hub: HaloHub
) : (PelrotixError?, OTAEventType, OTAReportingResult?) -> Unit {
    /**
     * Every path resumes the continuation exactly once, so invoke must run at most once per
     * continuation; a second resume is rejected by standard continuations with
     * IllegalStateException.
     */
    override fun invoke(e: PelrotixError?, event: OTAEventType, result: OTAReportingResult?) {
        result?.let {
            // An error takes precedence: with both a result and e present, the event is never
            // checked.
            e?.let {
                Log.e(HaloHub.TAG, "Error suspending OTA Update: $it")

                // The continuation is resumed with the exception, so the suspended caller receives it.
                continuation.resumeWithException(PelrotixException(it))
            } ?: run {
                when (event) {
                    OTAEventType.UPDATE_STOPPED -> {
                        continuation.resume(true)
                    }

                    else -> {
                        // For example, an error-free result with event UPDATE_COMPLETE ends here,
                        // failing the call instead of resuming with false.
                        HaloHubError.INCORRECT_EVENT_FOUND_FOR_OTA_CHECK
                            .also {
                                Log.e(HaloHub.TAG, it.message)

                                continuation.resumeWithException(PelrotixException(it))
                            }
                    }
                }
            }
        } ?: HaloHubError.INVALID_OTA_REPORTING_RESULT_CAST
            .also {

                // A null result fails the call with INVALID_OTA_REPORTING_RESULT_CAST regardless
                // of e and event.
                Log.e(HaloHub.TAG, "Error suspending OTA Update: $it")

                continuation.resumeWithException(PelrotixException(it))
            }
    }
}
