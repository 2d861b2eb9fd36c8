/*
 * Sorts the device's reply to a check-update command into an outcome and reports it to a plain
 * completion function rather than to a coroutine. A transport failure is forwarded, and the task
 * status is mapped to true, false or a COMMAND_FAILED error.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result

internal class SendCheckUpdateCommandCallback(private val onCompletion: (Result<Boolean>) -> Unit) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Failure -> {
                onCompletion(Result.Failure(result.error))
            }
            is Result.Success -> {
                // SUCCESS gives true, while FAIL, NONE and NO_INTERNET all give Success(false)
                // rather than a failure.
                when (result.data.task) {
                    ConnectTask.SUCCESS -> {
                        onCompletion(Result.Success(true))
                    }
                    ConnectTask.FAIL, ConnectTask.NONE, ConnectTask.NO_INTERNET -> {
                        onCompletion(Result.Success(false))
                    }
                    // UNKNOWN_REQUEST is the one status turned into a failure, and it uses the
                    // COMMAND_FAILED error.
                    ConnectTask.UNKNOWN_REQUEST -> {
                        val error = PelrotixException(ConnectError.COMMAND_FAILED)
                        onCompletion(Result.Failure(error))
                    }
                    else -> {}
                }
            }
        }
    }
}
