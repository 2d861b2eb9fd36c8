/*
 * Runs PelrotixNetworkManager discovery against a router and a Wi-Fi ranger served on this
 * machine. The Wi-Fi gateway is pointed at whichever host the test starts. discover initialises
 * the manager, scans with one method and waits for the first non-empty device list, which must
 * hold exactly one device. That device is then cast to Connect or WFR, and its API is exercised
 * against the replies set on the host.
 */
package com.pelrotix.WDAL.managers

import android.app.Application
import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.WDAL.devices.connect.error.ConnectError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.devices.wfr.WFR
import com.pelrotix.WDAL.network.Result
import hosts.lan.ConnectRouter
import hosts.lan.WifiRanger
import hosts.lan.pointWifiGateway
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The network manager finds a router at the Wi-Fi gateway (a stand-in on this machine) and reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkDiscoveryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val router = ConnectRouter()
    private val ranger = WifiRanger()

    @After
    fun stop() {
        // The manager is refreshed before the hosts stop, and both hosts are stopped whichever one
        // the test started.
        PelrotixNetworkManager.refresh()
        router.stop()
        ranger.stop()
    }

    private fun discover(method: NetworkDiscoveryMethods) = runBlocking {
        PelrotixNetworkManager.init(context)
        // The scan and the wait share a ten-second bound. The final callback does nothing because
        // results are read from the flow.
        PelrotixNetworkManager.startNetworkScan(method, 10_000, null) {}
        // single() fails the test if more than one device was discovered.
        withTimeout(10_000) { PelrotixNetworkManager.discoveredNetworkDevices.first { it.isNotEmpty() } }.single()
    }

    @Test
    fun connectDiscoveryFindsTheRouterAndItsAdminLogsInToReadTheStatus() = runBlocking {
        // start() returns the router's address, which is set as the Wi-Fi gateway before the scan.
        pointWifiGateway(context, router.start())
        router.vendorIcon = byteArrayOf(0, 0, 1, 0)
        // Only this user and password are accepted; requestStatusInformation passes just the
        // password.
        router.logins["admin"] = "camp-site-7"
        router.status = """{"model":"ConnecT 2","internet_status":"connected","current_connection":"wifi"}"""

        val connect = discover(NetworkDiscoveryMethods.CONNECT) as Connect
        // The router is reached without HTTPS.
        assertEquals(false, connect.httpsEnabled())

        val status = (connect.requestStatusInformation("camp-site-7") as Result.Success).data
        assertEquals("ConnecT 2", status.model)
        assertEquals("connected", status.internet_status)
        // A wrong password comes back as a Failure whose error is UNAUTHORIZED_REQUEST, not as a
        // thrown exception.
        val refused = connect.requestStatusInformation("wrong") as Result.Failure
        assertSame(ConnectError.UNAUTHORIZED_REQUEST, (refused.error as PelrotixException).error)
    }

    @Test
    fun wfrDiscoveryReadsTheRangersSerialAndItsStatus() = runBlocking {
        pointWifiGateway(context, ranger.start())
        // Replies are keyed by command name. The serial, firmware and internet status all come
        // from the indoor block of this one reply.
        ranger.replies["GetStatus"] = """{"task":"success","status":{"indoor":{"serial_no":"WFR-0042","firmware":"3.1.0","internet_status":"online"}}}"""

        val wfr = discover(NetworkDiscoveryMethods.WFR) as WFR
        // serialNumber gives the indoor serial_no from the GetStatus reply.
        assertEquals("WFR-0042", wfr.serialNumber())

        val indoor = (wfr.getStatus() as Result.Success).data.status.indoor!!
        assertEquals("3.1.0", indoor.firmware)
        assertEquals("online", indoor.internet_status)
    }
}
