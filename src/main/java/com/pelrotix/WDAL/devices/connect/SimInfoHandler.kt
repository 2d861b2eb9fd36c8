/*
 * Resumes a suspended SIM info request with the SIM entries from a successful connect response.
 * Failures are passed through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Sim Info callback handler
internal class SimInfoHandler(
    private val cont: Continuation<Result<List<ConnectSimInfo>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // Only entries with an iccid are kept. For example, three entries where one has a
                // null iccid resume with two, and if all lack it the result is an empty success.
                val simInfo = result.data.SimInfo.filter { it.iccid != null }
                cont.resume(Result.Success(simInfo))
            }
            is Result.Failure -> cont.resume(result)
        }
    }
}
