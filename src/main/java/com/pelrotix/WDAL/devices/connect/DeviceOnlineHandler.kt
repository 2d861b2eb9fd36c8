/*
 * Answers whether the device responded, then lets Connect update its connection state from the
 * same status code.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import com.github.kittinunf.fuel.core.FuelError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Device online callback handler
internal class DeviceOnlineHandler(
    private val cont: Continuation<Result<Boolean>>,
    private val connect: Connect
) : (Int, ByteArray, FuelError?) -> Unit {
    override fun invoke(code: Int, payload: ByteArray, info: FuelError?) {
        // Any code except -1 counts as online. The payload and the error are ignored.
        val online = code != -1
        cont.resume(Result.Success(online))
        // This runs after resuming, so the caller may continue before the state update.
        connect.resolveDeviceConnectionState(code)
    }
}
