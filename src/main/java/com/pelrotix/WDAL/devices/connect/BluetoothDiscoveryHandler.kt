/*
 * Turns a callback-style connect response into a resumed coroutine. On success it hands back the
 * response's Bluetooth results list, and on failure it passes the failure through.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.BluetoothResult
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Bluetooth discovery callback handler
internal class BluetoothDiscoveryHandler(
    private val cont: Continuation<Result<List<BluetoothResult>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        // The failure is resumed as it came in, with no rewrapping, because its type already fits
        // any result type.
        when (result) {
            is Result.Success -> cont.resume(Result.Success(result.data.results))
            is Result.Failure -> cont.resume(result)
        }
    }
}
