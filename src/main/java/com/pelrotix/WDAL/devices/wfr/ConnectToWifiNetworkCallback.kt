/*
 * Resumes the coroutine waiting on a Wi-Fi connect with the device's verdict. It uses the same
 * three-way split as the saved-network connect: request failure, SUCCESS, or any other task.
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

class ConnectToWifiNetworkCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            cont.resume(result)
        } else if (result is Result.Success) {

            // Success carries only true, and the reply's other fields are not read.
            if (result.data.task == WFRTask.SUCCESS) {
                cont.resume(Result.Success(true))
            } else {
                // Example: a reply with a non-SUCCESS task and an error code resumes with
                // Failure(PelrotixException(WFRError(code))).
                if (result.data.error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        }
    }

}
