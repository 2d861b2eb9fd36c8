/*
 * Maps the device's reply to a network change request onto a Boolean result for the suspended
 * caller held in cont. It follows the same rules as the admin password callback: SUCCESS resumes
 * with true, other tasks resume with a failure, and a transport failure is passed through.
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

class ChangeNetworkCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // Only the error is kept, in a new Failure typed for Result<Boolean>.
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {

            // True is the only success value, so a failed change is never reported as false.
            if (result.data.task == WFRTask.SUCCESS) {
                // Network changed
                cont.resume(Result.Success(true))
            } else {
                // Failed to change network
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
