/*
 * Turns the device's reply to a software update check into a yes/no answer for the suspended
 * caller. Unlike the other callbacks here, two tasks count as a valid answer, so Success(false)
 * means up to date rather than a failed request.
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

class CheckForSoftwareUpdateCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // Transport failures keep their error and skip the task check.
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {

            // Task SUCCESS maps to true and NONE to false. Any other task fails with a WFRError
            // from the reply's error code, or with COMMAND_FAILED if none is set.
            when (result.data.task) {
                WFRTask.SUCCESS -> {
                    // Software update available
                    cont.resume(Result.Success(true))
                }
                WFRTask.NONE -> {
                    // Software up to date
                    cont.resume(Result.Success(false))
                }
                else -> {
                    // Failed to perform request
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

}
