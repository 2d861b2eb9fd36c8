/*
 * Resumes a suspended coroutine with the list of BluetoothConfig entries carried by a device
 * response, or with the failure as it was received.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ReadConfigBleSensorCallback(private val cont: Continuation<Result<List<BluetoothConfig>>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // The config list is handed over as the response holds it, so an empty list still
                // counts as success.
                cont.resume(Result.Success(result.data.config))
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
