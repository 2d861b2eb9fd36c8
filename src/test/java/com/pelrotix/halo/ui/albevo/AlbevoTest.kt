package com.pelrotix.halo.ui.albevo

import android.Manifest
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A10: the Albevo TV antenna amplifier of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class AlbevoTest {
    private val launcher = Launcher()
    private val amplifier = BleDevice("SMART_WAVE")

    @After
    fun stop() {
        amplifier.stop()
        launcher.stop()
    }

    /** The user's RV holding the amplifier (model HA2000, the catalogue's code 005) under [nickname]; home shown. */
    private fun rvWithAmplifier(email: String, nickname: String) {
        launcher.signIn(email)
        val variant = launcher.variant("005", "HA2000", 7 to "SMART_WAVE", 5 to "Antenna", "Albevo", "TV antenna amplifier")
        launcher.rvWith(Triple(variant, amplifier.name, nickname))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        amplifier.start()
        launcher.start()
    }

    @Test
    fun connectsAndShowsTheAmplifier() {
        // The amplifier's device information, as its characteristics answer reads
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER, "HA2000".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER, "A2000-0042".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION, "B".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION, "1.3".toByteArray())
        amplifier.report(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION, "2.4.1".toByteArray())
        rvWithAmplifier("j06-albevo@example.com", "Roof amp")
        launcher.openTile("Roof amp")
        launcher.waitFor { "2.4.1" in launcher.texts() }
        assertTrue(launcher.screen is AlbevoHomeFragment)
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Roof amp", "Connected", "2.4.1", "TV antenna amplifier")))
    }
}
