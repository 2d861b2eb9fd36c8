/*
 * Checks how the WFR result callbacks turn a WFRResponseObject into the Result<Boolean> they
 * resume a continuation with. Captured is a bare Continuation that stores each resume. One
 * instance can therefore be resumed repeatedly and inspected between calls. reply builds a
 * successful transport result for a task and optional error text, and errorOf unwraps the typed
 * error from a Failure.
 */
package com.pelrotix.WDAL.devices.wfr

import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.wfr.enums.WFRTask
import com.pelrotix.WDAL.devices.wfr.response.WFRResponseObject
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class WfrCallbacksTest {

    private class Captured : Continuation<Result<Boolean>> {
        var value: Result<Boolean>? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: kotlin.Result<Result<Boolean>>) {
            // getOrThrow rethrows if a callback resumes with an exception, so the test fails
            // instead of leaving value null.
            value = result.getOrThrow()
        }
    }

    private fun reply(task: WFRTask, error: String? = null) = Result.Success(WFRResponseObject(task, error = error))

    /**
     * The casts throw if the result is a Success or its error is not a PelrotixException, which
     * fails the test.
     */
    private fun errorOf(result: Result<Boolean>?) = ((result as Result.Failure).error as PelrotixException).error

    @Test
    fun updateCheckTakesNoneAsUpToDate() {
        val cont = Captured()
        val callback = CheckForSoftwareUpdateCallback(cont)
        // SUCCESS means an update is available (true) and NONE means up to date (false). Error
        // text becomes the exception message; without text, the error is COMMAND_FAILED.
        callback(reply(WFRTask.SUCCESS))
        assertEquals(Result.Success(true), cont.value)
        callback(reply(WFRTask.NONE))
        assertEquals(Result.Success(false), cont.value)
        callback(reply(WFRTask.ERROR, "E42"))
        assertEquals("E42", errorOf(cont.value).message)
        callback(reply(WFRTask.ERROR))
        assertSame(ConnectError.COMMAND_FAILED, errorOf(cont.value))
    }

    @Test
    fun updateAndSavedNetworkFailOnAnyTaskButSuccess() {
        val cont = Captured()
        // Unlike the update check, NONE is a failure here.
        WFRUpdateSoftwareCallback(cont)(reply(WFRTask.NONE))
        assertSame(ConnectError.COMMAND_FAILED, errorOf(cont.value))
        WFRUpdateSoftwareCallback(cont)(reply(WFRTask.SUCCESS))
        assertEquals(Result.Success(true), cont.value)

        WfrUpdateSavedNetworkCallback(cont)(reply(WFRTask.ERROR, "bad key"))
        assertEquals("bad key", errorOf(cont.value).message)
        val failure = Result.Failure(Exception("timeout"))
        // A transport failure passes through as the very same instance.
        WfrUpdateSavedNetworkCallback(cont)(failure)
        assertSame(failure, cont.value)
    }
}
