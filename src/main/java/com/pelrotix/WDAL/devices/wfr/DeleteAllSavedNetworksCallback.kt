/*
 * Reports to the suspended caller whether the device removed all saved Wi-Fi networks, based on
 * the reply's task. A failed request passes straight through, SUCCESS gives true, and anything
 * else gives a Failure and never false.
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

class DeleteAllSavedNetworksCallback(
    private val cont: Continuation<Result<Boolean>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            cont.resume(result)
        } else if (result is Result.Success) {

            if (result.data.task == WFRTask.SUCCESS) {
                // All wifi's removed from saved networks
                cont.resume(Result.Success(true))
            } else {
                // No wifi networks were deleted
                if (result.data.error != null) {
                    // The device's error code becomes a WFRError inside the PelrotixException.
                    cont.resume(Result.Failure(PelrotixException(WFRError(result.data.error!!))))
                } else {
                    // The reply has no error code, so the generic COMMAND_FAILED is used.
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }

        }
    }

}
