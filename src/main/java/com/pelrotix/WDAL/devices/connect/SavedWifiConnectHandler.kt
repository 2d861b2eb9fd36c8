/*
 * Resumes the suspended request to join a saved wifi network with the exact result the callback
 * receives, whether success or failure.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Connect to saved wifi callback handler
internal class SavedWifiConnectHandler(
    private val cont: Continuation<Result<Unit>>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resume(result)
    }
}
