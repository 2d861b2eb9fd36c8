/*
 * Maps a device's removal response to a Boolean and resumes the waiting coroutine, forwarding any
 * failure unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RemoveBleDeviceCallback(private val cont: Continuation<Result<Boolean>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // Only the exact string "true" gives Success(true); any other value, such as
                // "false" or "TRUE", gives Success(false) rather than a failure.
                when (result.data.removed) {
                    "true" -> cont.resume(Result.Success(true))
                    else -> cont.resume(Result.Success(false))
                }
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
