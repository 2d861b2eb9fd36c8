/*
 * Resumes the suspended request to delete one saved network with the exact result the callback
 * receives, whether success or failure.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Delete saved network callback handler
internal class DeleteSavedNetworkHandler(
    private val cont: Continuation<Result<Unit>>
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resume(result)
    }
}
