/*
 * Reports to the suspended caller whether the device deleted one saved Wi-Fi network. The reply's
 * task decides: SUCCESS resumes with true, and any other task resumes with a Failure built from
 * the reply's error code or COMMAND_FAILED.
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

class DeleteSavedNetworkCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            // A request failure skips the reply checks and reaches the caller unchanged.
            cont.resume(result)
        } else if (result is Result.Success) {

            // A non-SUCCESS task counts as an error here even when no error code is set.
            if (result.data.task == WFRTask.SUCCESS) {
                // Wifi removed from saved networks
                cont.resume(Result.Success(true))
            } else {
                // Wifi not deleted
                if (result.data.error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        }
    }

}
