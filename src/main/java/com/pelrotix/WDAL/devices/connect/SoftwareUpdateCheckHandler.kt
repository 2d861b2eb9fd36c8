/*
 * Resumes the suspended software update check with the Boolean result the callback delivers.
 * Success and failure both pass through untouched.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Software update check callback handler
internal class SoftwareUpdateCheckHandler(
    private val cont: Continuation<Result<Boolean>>
) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        cont.resume(result)
    }
}
