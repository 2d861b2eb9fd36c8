/*
 * Delivers the results of a Wi-Fi scan on a WFR unit to a suspended caller. A transport failure
 * passes through unchanged, a SUCCESS task resumes with the reply's scan list, and any other task
 * resumes with a failure.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.wfr.response.WFRScanResponse
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrScanWifiCallback(
    private val cont: Continuation<Result<List<WFRScanResponse>>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Success) {
            if (result.data.task == WFRTask.SUCCESS) {
                cont.resume(Result.Success(result.data.scan))
            } else {
                // The device's own error code, when present, takes precedence over the generic
                // COMMAND_FAILED, so the caller sees the device's reason where one was sent.
                val error = result.data.error
                if (error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(error))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }
        } else if (result is Result.Failure) {
            cont.resume(result)
        }
    }
}
