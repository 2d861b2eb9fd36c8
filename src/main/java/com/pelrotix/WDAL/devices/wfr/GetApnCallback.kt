/*
 * Reads the APN string from the device's reply and resumes the waiting coroutine with it. Unlike
 * the Boolean callbacks here, success carries data: the apn field of a SUCCESS reply, with a
 * fallback text when that field is null.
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

class GetApnCallback(
    private val cont: Continuation<Result<String>>,
): (Result<WFRResponseObject>)->Unit {

    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Failure) {
            cont.resume(Result.Failure(result.error))
        } else if (result is Result.Success) {

            // Any task but SUCCESS fails with a WFRError or COMMAND_FAILED, and the apn field is
            // then not read.
            if (result.data.task == WFRTask.SUCCESS) {
                // Get apn from response object or N/A if not there
                val apn = result.data.apn
                // A SUCCESS reply with apn null still succeeds, with the text "N/A" as its value.
                if (apn != null) {
                    cont.resume(Result.Success(apn))
                } else {
                    cont.resume(Result.Success("N/A"))
                }

            } else {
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
