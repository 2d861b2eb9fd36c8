/*
 * Turns the device's reply to an admin password change into a Boolean and resumes the waiting
 * coroutine with it. Transport failures keep their error. A reply with task SUCCESS gives
 * Success(true), and any other reply gives a Failure.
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

class ChangeAdminPasswordCallback (
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // The error is rewrapped because the continuation expects Result<Boolean>, not the
            // response type.
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {

            // Any task but SUCCESS fails. The failure carries a WFRError built from the reply's
            // error code if one is set, else COMMAND_FAILED.
            if (result.data.task == WFRTask.SUCCESS) {
                // Password changed successfully
                cont.resume(Result.Success(true))
            } else {
                // Failed to change password
                if (result.data.error != null) {
                    // Get error and return
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    // Something else went wrong
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        }
    }

}
