/*
 * Resumes a suspended coroutine after the device answers a SIM slot request. Only a SUCCESS task
 * status counts as success, while a transport failure is passed on unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetSimSlotCallback(private val cont: Continuation<Result<Unit>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                when (result.data.task) {
                    ConnectTask.SUCCESS -> {
                        cont.resume(Result.Success(Unit))
                    }
                    else -> {
                        // Every non-SUCCESS status becomes a failure named after the enum
                        // constant, so NO_INTERNET becomes WFRError("NO_INTERNET") inside a
                        // PelrotixException.
                        cont.resume(Result.Failure(PelrotixException(WFRError(result.data.task.name))))
                    }
                }
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
