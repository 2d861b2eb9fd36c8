package com.pelrotix.halo.ui.voice

import android.Manifest
import android.net.nsd.NsdManager
import android.widget.Button
import app.di3.RestClients
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Halo Voice's page, reached from its dashboard tile; the app finds the device on the local network by its service name. */
@RunWith(RobolectricTestRunner::class)
class HaloVoiceDeviceTest {
    private val launcher = Launcher()

    /** The app's search of the network runs for five seconds of real time; it ends before the program does. */
    @After
    fun stop() {
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
        while (!nsd.getDiscoveryListeners("_http._tcp.").isNullOrEmpty()) launcher.settle(400)
        launcher.stop()
    }

    /** Signs [email] in, registers the Halo Voice [identifier] in a new RV, has the device answer on the network, and opens its tile. */
    private fun openVoice(email: String, identifier: String): String {
        launcher.signIn(email)
        val nexus = RestClients(RuntimeEnvironment.getApplication()).propertyRepository.propertyService
        val rv = nexus.createProperty(1, "Voice RV", null, "", null).execute().body()!!.id
        nexus.findRegistration(rv, identifier, "3").execute()
        // The user allows what the dashboard asks for before it looks for devices
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        launcher.voice.announce("RVHALO-$identifier")
        launcher.openTile(identifier)
        assertTrue("${launcher.screen}", launcher.screen is HaloVoiceDeviceFragment)
        return rv
    }

    private val voice get() = launcher.screen as HaloVoiceDeviceFragment

    @Test
    fun connectsOverTheNetworkAndReboots() {
        launcher.voice.commands.replies["FVER[osbase][rev]"] = "FVER[osbase][rev]=5.1.2"
        openVoice("k36-voice-reboot@example.com", "0042")
        launcher.settle(6000)
        // Connected, the page asks the device for its versions (OS base among them)
        assertTrue(launcher.voice.commands.received.toString(), "FVER[osbase][rev]" in launcher.voice.commands.received)
        assertTrue(voice.deviceViewModel.osVersion.value, voice.deviceViewModel.osVersion.value == "5.1.2")
        voice.binding.resourcesAndRemove.btnReboot.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle(2000)
        assertTrue(launcher.voice.commands.received.toString(), "LR_RESTART=app_initiated" in launcher.voice.commands.received)
        assertTrue("Rebooting the device" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
