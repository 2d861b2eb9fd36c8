/*
 * Resumes the coroutine waiting on a connect to a saved network. A failed request is handed on as
 * is, task SUCCESS yields true, and any other task yields a Failure.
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

class ConnectToSavedNetworkCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // The same Failure object is passed on, so its error reaches the caller unchanged.
            cont.resume(result)
        } else if (result is Result.Success) {

            if (result.data.task == WFRTask.SUCCESS) {
                cont.resume(Result.Success(true))
            } else {
                // An error code in the reply is preferred over the generic COMMAND_FAILED.
                if (result.data.error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        }
    }

}
