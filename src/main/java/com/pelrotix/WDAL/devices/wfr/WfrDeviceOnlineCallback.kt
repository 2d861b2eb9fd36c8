package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.network.Result
import transport.ResponseDetails
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class WfrDeviceOnlineCallback(
    private val cont: Continuation<Result<Boolean>>,
    private val wfr: WFR
) : (Int, ByteArray, ResponseDetails) -> Unit {
    override fun invoke(statusCode: Int, data: ByteArray, callback: ResponseDetails) {
        // Only -1 means offline. Any HTTP code, even an error, means the unit answered.
        val online = statusCode != -1
        cont.resume(Result.Success(online))
        wfr.resolveDeviceConnectionState(statusCode)
    }
}
