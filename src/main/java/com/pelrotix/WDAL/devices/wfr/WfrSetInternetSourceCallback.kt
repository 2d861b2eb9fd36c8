/*
 * Resolves a suspended request that sets the unit's internet source, using the WFR command reply.
 * A transport failure is rewrapped with its error. A reply whose task is SUCCESS resumes with
 * true, and one with any other task resumes with a failure built from the reply's error or,
 * lacking one, COMMAND_FAILED.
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

internal class WfrSetInternetSourceCallback(
    private val cont: Continuation<Result<Boolean>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {
            // The task field, not the transport outcome, decides whether the command took effect.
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
