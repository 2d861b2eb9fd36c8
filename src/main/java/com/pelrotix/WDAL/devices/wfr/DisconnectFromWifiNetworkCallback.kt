/*
 * Resumes the coroutine waiting on a Wi-Fi disconnect with the device's verdict. The success case
 * is tested first here, but the outcome matches the other callbacks: task SUCCESS gives true,
 * other tasks give a Failure, and a failed request is passed on.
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

class DisconnectFromWifiNetworkCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Success) {

            // Other tasks fail with a WFRError from the reply's error code, or with COMMAND_FAILED
            // if there is none.
            if (result.data.task == WFRTask.SUCCESS) {
                // Disconnected from wifi network
                cont.resume(Result.Success(true))
            } else {
                // Failed to disconnect from current network
                if (result.data.error != null) {
                    // Get error and return
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    // Something else went wrong
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        } else if (result is Result.Failure) {
                // The Failure is forwarded unchanged and keeps its original error.
                cont.resume(result)
            }
        }

}
