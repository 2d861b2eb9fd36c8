/*
 * Turns a device response into a Boolean that says whether the device is provisioned, and resumes
 * the waiting coroutine with it. A failure is passed on unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MonitorBluetoothDeviceCallback(private val cont: Continuation<Result<Boolean>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // Only the exact string "true" counts as provisioned, so "false", any other text
                // or different casing all resume with Success(false).
                if (result.data.provisioned == "true") {
                    cont.resume(Result.Success(true))
                } else {
                    cont.resume(Result.Success(false))
                }
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
