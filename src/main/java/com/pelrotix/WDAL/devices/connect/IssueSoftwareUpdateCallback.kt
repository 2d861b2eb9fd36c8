/*
 * Resumes the suspended coroutine with whatever Result<Unit> arrives, so success and failure both
 * pass through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class IssueSoftwareUpdateCallback(private val cont: Continuation<Result<Unit>>) :
    (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        cont.resume(result)
    }
}
