/*
 * Resumes a suspended coroutine once the device answers an APN request, and a SUCCESS task status
 * is the only success. Other statuses become failures, and a transport failure passes through
 * unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetApnCallback(private val cont: Continuation<Result<Unit>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                when (result.data.task) {
                    ConnectTask.SUCCESS -> {
                        cont.resume(Result.Success(Unit))
                    }
                    else -> {
                        // The failing status is carried by its enum name, so FAIL becomes
                        // WFRError("FAIL") wrapped in a PelrotixException.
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
