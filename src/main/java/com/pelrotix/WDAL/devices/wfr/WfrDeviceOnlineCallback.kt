/*
 * Reports whether a WFR unit answered: status code -1 resumes the caller with false, and any other
 * code, such as 200 or 500, resumes it with true.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.network.Result
import com.github.kittinunf.fuel.core.FuelError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrDeviceOnlineCallback(
    private val cont: Continuation<Result<Boolean>>,
    private val wfr: WFR
) : (Int, ByteArray, FuelError?) -> Unit {
    override fun invoke(statusCode: Int, data: ByteArray, callback: FuelError?) {
        val online = statusCode != -1
        cont.resume(Result.Success(online))
        // Runs after the caller has been resumed and receives the raw status code.
        wfr.resolveDeviceConnectionState(statusCode)
    }
}
