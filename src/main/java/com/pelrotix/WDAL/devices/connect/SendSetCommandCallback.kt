/*
 * Reports the outcome of a set command to a completion function, and only a SUCCESS task status
 * yields Success(Unit). A transport failure is forwarded with its original error, and every other
 * status becomes a COMMAND_FAILED failure.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result

internal class SendSetCommandCallback(private val onCompletion: (Result<Unit>) -> Unit) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Failure -> {
                // A new Failure is built from the received error so that it fits the Result<Unit>
                // type that onCompletion expects.
                onCompletion(Result.Failure(result.error))
            }
            is Result.Success -> {
                when (result.data.task) {
                    ConnectTask.SUCCESS -> {
                        onCompletion(Result.Success(Unit))
                    }
                    else -> {
                        val error = PelrotixException(ConnectError.COMMAND_FAILED)
                        onCompletion(Result.Failure(error))
                    }
                }
            }
        }
    }
}
