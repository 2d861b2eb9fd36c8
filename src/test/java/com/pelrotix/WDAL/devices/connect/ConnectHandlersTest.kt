/*
 * Checks the handlers and callbacks that turn a Connect device's ConnectResponseObject into typed
 * results, along with ICCID cleanup, status code mapping, resource ids and endpoint URLs. Some
 * handlers resume a Continuation, which Captured records. The others call a plain lambda that
 * gathers results in a list. Each reply comes from reply, with resource id 1 and an empty url,
 * copied with only the field a handler reads.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.enums.ConnectEndpoint
import com.pelrotix.WDAL.devices.connect.enums.ConnectTask
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.connect.model.ResourceIdManager
import com.pelrotix.WDAL.devices.connect.response.Auth
import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.WDAL.devices.connect.response.Modem
import com.pelrotix.WDAL.devices.connect.response.changeICCID
import com.pelrotix.WDAL.devices.connect.response.toICCIDFormat
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ConnectHandlersTest {

    /** Keeps what a handler resumes with. */
    private class Captured<T> : Continuation<T> {
        /**
         * This stays null until resumed, so null means the handler never resumed.
         */
        var value: T? = null
        override val context = EmptyCoroutineContext
        override fun resumeWith(result: kotlin.Result<T>) {
            // getOrThrow rethrows a resumed exception inside the handler call, so a handler that
            // resumes with an exception fails the test right there.
            value = result.getOrThrow()
        }
    }

    private fun reply(task: ConnectTask = ConnectTask.SUCCESS) = ConnectResponseObject(resourceid = 1, task = task, url = "")

    /**
     * Unwraps the PelrotixException inside a Failure to get its error value. A Success or any
     * other exception type makes a cast throw.
     */
    private fun <T> failedWith(result: Result<T>?): Any? = ((result as Result.Failure).error as PelrotixException).error

    @Test
    fun listRepliesDropIncompleteEntriesAndPassFailuresOn() {
        val clients = Captured<Result<List<ConnectedDeviceResponse>>>()
        val complete = ConnectedDeviceResponse("laptop", "192.168.1.5")
        // A null in either field drops an entry, so of the three only complete is kept.
        ClientListHandler(clients)(
            Result.Success(reply().copy(GetClients = listOf(ConnectedDeviceResponse(null, "192.168.1.4"), complete, ConnectedDeviceResponse("tv", null)))),
        )
        assertEquals(Result.Success(listOf(complete)), clients.value)

        val sims = Captured<Result<List<ConnectSimInfo>>>()
        val withIccid = ConnectSimInfo(null, "SIM 1", 1, true, emptyList(), "8901")
        // The second SIM differs only by slot and a null iccid, and it is dropped.
        SimInfoHandler(sims)(Result.Success(reply().copy(SimInfo = listOf(withIccid, withIccid.copy(slot = 2, iccid = null)))))
        assertEquals(Result.Success(listOf(withIccid)), sims.value)

        val failure = Result.Failure(Exception("gone"))
        val failed = Captured<Result<List<ConnectedDeviceResponse>>>()
        ClientListHandler(failed)(failure)
        // A failure is passed on as the same object, not wrapped again.
        assertSame(failure, failed.value)
    }

    @Test
    fun checkUpdateMapsTasksToAnswersOrFailure() {
        val results = mutableListOf<Result<Boolean>>()
        val callback = SendCheckUpdateCommandCallback { results += it }
        callback(Result.Success(reply(ConnectTask.SUCCESS)))
        callback(Result.Success(reply(ConnectTask.NO_INTERNET)))
        callback(Result.Success(reply(ConnectTask.UNKNOWN_REQUEST)))
        // SUCCESS answers true and NO_INTERNET answers false, and both count as successful
        // results.
        assertEquals(Result.Success(true), results[0])
        assertEquals(Result.Success(false), results[1])
        // UNKNOWN_REQUEST is neither answer, so it becomes a failure carrying COMMAND_FAILED.
        assertSame(ConnectError.COMMAND_FAILED, failedWith(results[2]))
    }

    @Test
    fun setCommandsFailOnAnyTaskButSuccess() {
        val results = mutableListOf<Result<Unit>>()
        SendSetCommandCallback { results += it }(Result.Success(reply(ConnectTask.NONE)))
        SendSetCommandCallback { results += it }(Result.Success(reply(ConnectTask.SUCCESS)))
        // NONE is not SUCCESS, so it fails with COMMAND_FAILED.
        assertSame(ConnectError.COMMAND_FAILED, failedWith(results[0]))
        assertEquals(Result.Success(Unit), results[1])

        val apn = Captured<Result<Unit>>()
        SetApnCallback(apn)(Result.Success(reply(ConnectTask.FAIL)))
        // SetApnCallback fails in another way: its failure message is the text FAIL, matching the
        // task.
        assertEquals("FAIL", (apn.value as Result.Failure).error.message)
    }

    @Test
    fun sensorAnswersAreTrueOnlyForTheExactWordTrue() {
        val provisioned = Captured<Result<Boolean>>()
        MonitorBluetoothDeviceCallback(provisioned)(Result.Success(reply().copy(provisioned = "true")))
        assertEquals(Result.Success(true), provisioned.value)
        MonitorBluetoothDeviceCallback(provisioned)(Result.Success(reply().copy(provisioned = "TRUE")))
        // Matching is case-sensitive, so TRUE gives false.
        assertEquals(Result.Success(false), provisioned.value)

        val removed = Captured<Result<Boolean>>()
        RemoveBleDeviceCallback(removed)(Result.Success(reply()))
        // A plain successful reply with nothing set answers false, not a failure.
        assertEquals(Result.Success(false), removed.value)
    }

    /**
     * Only the ICCID varies, so equality between two modems compares that field alone.
     */
    private fun modem(iccid: String?) =
        Modem(iccid, "Acme", null, null, null, null, null, false, null, null, null, null, null, null, null, null, null)

    private fun status(auth: Auth?) = ConnectStatusInformation(
        "GW1000", null, null, null, null, null, null, null, null, null, auth, null, null, null, null, null, null, null, null,
    )

    @Test
    fun iccidKeepsOnlyItsDigits() {
        val auth = Auth(modem("8901 2601-2345"), null, null, null, null, null)
        // Spaces and dashes are stripped, leaving 890126012345.
        assertEquals(modem("890126012345"), changeICCID(auth).modem)
        val noModem = Auth(null, null, null, null, null, null)
        // With no modem, the same Auth object comes back.
        assertSame(noModem, changeICCID(noModem))
        // toICCIDFormat applies the same cleanup to the status's Auth, turning 89-01 into 8901,
        // and a null Auth stays null.
        assertEquals(status(Auth(modem("8901"), null, null, null, null, null)), status(Auth(modem("89-01"), null, null, null, null, null)).toICCIDFormat())
        assertNull(status(null).toICCIDFormat().auth)
    }

    @Test
    fun statusCodesAndResourceIds() {
        assertEquals(ConnectError.UNAUTHORIZED_REQUEST, ConnectError.fromStatusCode(401))
        // A code with no specific error, here 500, gives UNKNOWN_ERROR.
        assertEquals(ConnectError.UNKNOWN_ERROR, ConnectError.fromStatusCode(500))
        val ids = ResourceIdManager()
        // A new manager hands out 1 first and counts up by one per call.
        assertEquals(listOf(1, 2), listOf(ids.getId(), ids.getId()))
    }

    @Test
    fun credentialsWithQuerySignsReachTheDeviceIntact() {
        // The password holds &, = and a space, which would split or end a query value unless
        // encoded. Reading it back through OkHttp's parsed URL gives it unchanged.
        val url = ConnectEndpoint.constructEndpointFromCredentials(ConnectEndpoint.COMMAND, "192.168.1.1", "admin", "a&b=c d").toHttpUrl()
        assertEquals("a&b=c d", url.queryParameter("luci_password"))
        assertEquals("admin", url.queryParameter("luci_username"))
    }
}
