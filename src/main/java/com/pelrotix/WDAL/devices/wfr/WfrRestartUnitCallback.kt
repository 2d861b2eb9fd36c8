/*
 * Maps the reply to a restart-unit command onto a Boolean result for a suspended caller. A
 * transport failure is rewrapped with its error, and a SUCCESS task resumes with true. Any other
 * task resumes with a failure carrying the device's error or COMMAND_FAILED, so false is never
 * produced.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrRestartUnitCallback(
    private val cont: Continuation<Result<Boolean>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // A new Failure carries the same error into the Boolean-typed result.
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {
            if (result.data.task == WFRTask.SUCCESS) {
                cont.resume(Result.Success(true))
            } else {
                val error = result.data.error
                if (error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(error))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }
        }
    }
}
