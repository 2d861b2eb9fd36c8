/*
 * Forwards the quick setup result as is to the waiting coroutine, with no inspection of its
 * success or failure.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetQuickSetupCallback(private val cont: Continuation<Result<Unit>>) :
    (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resume(result)
    }
}
