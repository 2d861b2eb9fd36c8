/*
 * Resumes a suspended monitor list request with the response's WhiteList entries. On failure it
 * passes the failure back unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.WhiteList
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Monitor list callback handler
internal class MonitorListHandler(
    private val cont: Continuation<Result<List<WhiteList>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        // Success yields the WhiteList as it came, with no filtering, so an empty list means the
        // response held no entries.
        when (result) {
            is Result.Success -> cont.resume(Result.Success(result.data.WhiteList))
            is Result.Failure -> cont.resume(result)
        }
    }
}
