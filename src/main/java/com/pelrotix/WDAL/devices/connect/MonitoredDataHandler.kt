/*
 * Resumes a suspended monitored data request with the Bluetooth data list from a successful
 * connect response. Failures are passed through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Monitored data callback handler
internal class MonitoredDataHandler(
    private val cont: Continuation<Result<List<BluetoothData>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        // Unlike the client and SIM handlers, no entries are filtered here. The data list is
        // returned exactly as received.
        when (result) {
            is Result.Success -> cont.resume(Result.Success(result.data.data))
            is Result.Failure -> cont.resume(result)
        }
    }
}
