/*
 * Resolves a suspended request that updates a network saved on a WFR unit. The reply's task
 * decides success: SUCCESS resumes with true, and any other task resumes with a failure carrying
 * the device's error as a WFRError or else COMMAND_FAILED. A transport failure reaches the caller
 * unchanged.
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

internal class WfrUpdateSavedNetworkCallback(
    private val cont: Continuation<Result<Boolean>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Success) {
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
        } else if (result is Result.Failure) {
            // Unlike the restart callback, this one resumes the failure object as is rather than
            // rebuilding it.
            cont.resume(result)
        }
    }
}
