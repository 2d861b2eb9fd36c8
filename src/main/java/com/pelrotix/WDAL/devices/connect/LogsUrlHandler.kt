/*
 * Resumes a suspended logs request with the url taken from a successful connect response. Failures
 * are passed through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Logs URL callback handler
internal class LogsUrlHandler(
    private val cont: Continuation<Result<String?>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        // A null url still resumes as a success, not as a failure.
        when (result) {
            is Result.Success -> cont.resume(Result.Success(result.data.url))
            is Result.Failure -> cont.resume(result)
        }
    }
}
