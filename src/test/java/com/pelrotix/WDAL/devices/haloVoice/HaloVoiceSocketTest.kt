/*
 * Drives a HaloVoice through its command socket against a HaloVoiceDevice served on this machine.
 * The device is started inside the test, and its address is handed to HaloVoice.isTypeMatchFor as
 * discovery would. The test connects and waits on a latch that the delegate releases. It then
 * sends one information request, confirms the exact command text the device received, and feeds
 * the answer back until the callback fires.
 */
package com.pelrotix.WDAL.devices.haloVoice

import android.app.Application
import com.pelrotix.WDAL.devices.haloVoice.command.HaloVoiceInformationCommand
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.network.NetworkPeripheralDelegate
import hosts.lan.HaloVoiceDevice
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Halo Voice's command socket, against a stand-in device on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HaloVoiceSocketTest {
    /**
     * The After hook stops this device even when an assertion fails.
     */
    private val device = HaloVoiceDevice()

    @After
    fun stop() = device.stop()

    @Test
    fun aCommandReachesTheDeviceAndItsAnswerReachesTheCaller() {
        val connected = CountDownLatch(1)
        // Only the connection event matters here; disconnection is ignored.
        val delegate = object : NetworkPeripheralDelegate {
            override fun peripheralConnected(networkPeripheral: NetworkPeripheral) = connected.countDown()
            override fun peripheralDisconnected(networkPeripheral: NetworkPeripheral) {}
        }
        // As network discovery makes it from a resolved service.
        val voice = HaloVoice.isTypeMatchFor("RVHALO-12", device.start(), 0, delegate) as HaloVoice
        voice.connect(false)
        assertTrue(connected.await(10, TimeUnit.SECONDS))
        assertEquals(NetworkConnectionState.CONNECTED, voice.connectionState.value)

        val answered = CountDownLatch(1)
        var answer: Pair<String?, Any?>? = null
        // The callback may run on another thread; the latch hands the captured pair over to the
        // test thread.
        voice.getDeviceInformationProperty(HaloVoiceInformationCommand.CURRENT_OS_VERSION) { value, error ->
            answer = value to error
            answered.countDown()
        }
        // One deadline bounds both the wait for the command and the wait for the answer, about ten
        // seconds in total.
        val deadline = System.currentTimeMillis() + 10_000
        while (device.commands.received.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(listOf("FVER[osbase][rev]"), device.commands.received)
        // The app listens for the answer just after sending, so the device repeats it until it is heard.
        while (!answered.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            device.commands.send("FVER[osbase][rev]=4.2.1")
        }
        // The value is the text after '=' in the reply, and the error is null.
        assertEquals("4.2.1" to null, answer)
    }
}
