/*
 * Converts a WFR command reply into the result of a suspended call asking which Wi-Fi network the
 * unit is on. invoke resumes the stored continuation once per handled branch: a SUCCESS task
 * yields a WFRConnectedWifiResponse, while any other task or a transport failure yields a failure.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRConnectedWifiResponse
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrConnectedWifiCallback(
    private val cont: Continuation<Result<WFRConnectedWifiResponse>>
) : (Result<WFRResponseObject>) -> Unit {
    override fun invoke(result: Result<WFRResponseObject>) {
        if (result is Result.Success) {
            if (result.data.task == WFRTask.SUCCESS) {
                val response = WFRConnectedWifiResponse(
                    result.data.task,
                    result.data.wfrInterface,
                    result.data.ssid,
                    result.data.bssid
                )
                cont.resume(Result.Success(response))
            } else {
                // When the device sends no error value, the generic COMMAND_FAILED error is used
                // so the caller still gets a failure.
                val error = result.data.error
                if (error != null) {
                    cont.resume(Result.Failure(PelrotixException(WFRError(error))))
                } else {
                    cont.resume(Result.Failure(PelrotixException(ConnectError.COMMAND_FAILED)))
                }
            }
        } else if (result is Result.Failure) {
            // Transport failures pass through unchanged.
            cont.resume(result)
        }
    }
}
