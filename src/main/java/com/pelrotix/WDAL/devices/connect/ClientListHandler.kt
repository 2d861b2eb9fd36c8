/*
 * Resumes a suspended client list request with the connected devices from a successful connect
 * response. Failures are passed through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Client list callback handler
internal class ClientListHandler(
    private val cont: Continuation<Result<List<ConnectedDeviceResponse>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // A device is kept only if it has both an ipaddr and a hostname. If every entry
                // lacks one of them, the request still succeeds, with an empty list.
                val devices = result.data.GetClients
                    .filter { it.ipaddr != null && it.hostname != null }
                cont.resume(Result.Success(devices))
            }
            is Result.Failure -> cont.resume(result)
        }
    }
}
