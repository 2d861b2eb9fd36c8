/*
 * Resumes a suspended coroutine with true when the device answers a BLE sensor config write, and
 * forwards any failure unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WriteConfigBleSensorCallback(private val cont: Continuation<Result<Boolean>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // Any successful response counts as true, and its contents, including the task
                // status, are not inspected.
                cont.resume(Result.Success(true))
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
