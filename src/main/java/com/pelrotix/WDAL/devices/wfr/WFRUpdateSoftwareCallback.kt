/*
 * Turns a callback that receives a WFRResponseObject result into the resumption of a suspended
 * coroutine with a Boolean result. A response whose task is SUCCESS yields Success(true). Any
 * other task gives a failure carrying the response's error or, when that is null, COMMAND_FAILED.
 * A transport failure passes its error through unchanged.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.wfr.enums.WFRError
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@JvmInline
internal value class WFRUpdateSoftwareCallback(private val cont: Continuation<Result<Boolean>>) :
    Function1<Result<WFRResponseObject>, Unit> {
    /**
     * Each call resumes cont once, so this must be invoked at most once per continuation.
     */
    override fun invoke(result: Result<WFRResponseObject>) {
        when (result) {
            is Result.Success -> {
                when(result.data.task) {
                    WFRTask.SUCCESS -> {
                        cont.resume(Result.Success(true))
                    }
                    else -> {

                        result.data.error?.let {
                            cont.resume(Result.Failure(
                                PelrotixException(WFRError(it))))
                                  }?: run {
                            cont.resume(Result.Failure(
                                PelrotixException(ConnectError.COMMAND_FAILED)))
                        }


                    }
                }
            }
            is Result.Failure -> {
                cont.resume(Result.Failure(result.error))
            }
        }
    }
}
