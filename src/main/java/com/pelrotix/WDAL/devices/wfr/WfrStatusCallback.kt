/*
 * Decodes the status reply from a WFR unit and resumes a suspended caller with a WFRStatus. Only
 * HTTP 200 bodies are parsed. Any other code becomes a failure built by
 * ConnectError.fromStatusCode, and a JSON syntax error is logged under wfr.TAG and reported as
 * DECODING_FAILURE.
 */
package com.pelrotix.WDAL.devices.wfr

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.StatusWrapper
import com.pelrotix.WDAL.devices.wfr.response.WFRSingleStatus
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import com.github.kittinunf.fuel.core.FuelError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrStatusCallback(
    private val cont: Continuation<Result<WFRStatus>>,
    private val wfr: WFR
) : (Int, ByteArray, FuelError?) -> Unit {
    override fun invoke(statusCode: Int, data: ByteArray, callback: FuelError?) {
        try {
            if (statusCode == 200) {
                // The String constructor decodes the body as UTF-8, and a new Gson instance parses
                // it on each call.
                var status = Gson().fromJson(String(data), WFRStatus::class.java)
                // Fall back to the single-status layout when no indoor status is present
                if (status.status.indoor == null) {
                    // The same bytes are parsed a second time in the other layout. Its single
                    // status goes into the wrapper's first argument with null in the second, and
                    // the task is set to SUCCESS.
                    val singleStatus = Gson().fromJson(String(data), WFRSingleStatus::class.java)
                    val statusWrapper = StatusWrapper(singleStatus.status, null)
                    status = WFRStatus(WFRTask.SUCCESS, statusWrapper)
                }
                cont.resume(Result.Success(status))
            } else {
                cont.resume(Result.Failure(PelrotixException(ConnectError.fromStatusCode(statusCode))))
            }

        } catch (e: JsonSyntaxException) {
            Log.e(wfr.TAG, "Error: Unable to decode JSON -> ${e.localizedMessage}")
            cont.resume(Result.Failure(PelrotixException(ConnectError.DECODING_FAILURE)))
        }
    }
}
