/*
 * Delivers the list of networks saved on a WFR unit to a suspended caller. The reply's task
 * decides the outcome: SUCCESS resumes with the reply's SavedNetworks field as is, and any other
 * task resumes with a failure. A transport failure is passed through.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.wfr.response.WFRSavedNetwork
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrSavedNetworksCallback(
    private val cont: Continuation<Result<List<WFRSavedNetwork>>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Success) {
            if (result.data.task == WFRTask.SUCCESS) {
                cont.resume(Result.Success(result.data.SavedNetworks))
            } else {
                val error = result.data.error
                // A device-supplied error value is wrapped in WFRError. Without one, the caller
                // gets COMMAND_FAILED instead.
                if (error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(error))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }
        } else if (result is Result.Failure) {
            cont.resume(result)
        }
    }
}
