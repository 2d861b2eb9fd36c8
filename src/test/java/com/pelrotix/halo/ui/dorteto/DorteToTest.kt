package com.pelrotix.halo.ui.dorteto

import android.Manifest
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.inDialog
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.rename
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.renamed
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A13: a door (contact) sensor behind the Halo Hub of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class DorteToTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** The user's RV with a Halo Hub and the door sensor [nickname] (A1B2C3D4E5F6) attached to it, home shown; returns the RV's and the sensor's ids. */
    private fun rvWithDoorSensor(email: String, nickname: String): Pair<String, String> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        launcher.signIn(email)
        val (property, registrations) = launcher.rvWith(Triple(launcher.variant("022", "IOTHUB", 1 to "HALOHUB", 14 to "Sensor"), "HALOHUB", "Hall hub"),
            Triple(launcher.variant("045", "HSCC01", 1 to "HALOHUB", 14 to "Sensor"), "A1B2C3D4E5F6", nickname))
        launcher.nexus.addRegistrationAttachment(property, registrations[0], registrations[1]).execute()
        launcher.start()
        return property to registrations[1]
    }

    private val mac = "A1B2C3D4E5F6".chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /** A contact sensor's advertisement as the hub passes it on: sensor data, BLE, [mac], the contact bit (1 open) in the flags. */
    private fun reading(mac: String, open: Int): ByteArray =
        byteArrayOf(0, 0, 16, 0) + mac.chunked(2).map { it.toInt(16).toByte() } + ByteArray(6) + byteArrayOf(open.toByte()) + ByteArray(10) + byteArrayOf(90)

    @Test
    fun showsWhetherTheHubReportsThisDoorOpen() {
        rvWithDoorSensor("k39-door-open@example.com", "Entry door")
        launcher.openTile("Entry door")
        val screen = launcher.screen as DorteToFragment
        // The page asks for the settings five seconds after the hub is set up
        launcher.settle(24000)
        // Connected, the page asked the hub for the sensor's alarm settings; the hub answers one and reports the task done
        val query = launcher.device.writes.last { it.first == PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid }.second
        assertTrue(query.toList().windowed(6).contains(mac.toList()))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(1, 0) + mac + ByteArray(9) + byteArrayOf(2))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(2, 0) + mac + byteArrayOf(10, 0))
        launcher.settle()

        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 1))
        launcher.settle()
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("0A0B0C0D0E0F", 0))
        launcher.settle()
        assertEquals("Open", screen.viewBinding.param1Value.text.toString())

        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 0))
        launcher.waitFor { screen.viewBinding.param1Value.text.toString() == "Closed" }
        assertEquals("Closed", screen.viewBinding.param1Value.text.toString())
        // The sensor's page offers its resources, and no admin password row (only the ConnecT has one)
        assertTrue(launcher.texts().toString(), "Resources" in launcher.texts() && "Set admin password" !in launcher.texts())
    }

    @Test
    fun renameSendsTheNewNicknameToNexus() {
        val (property, sensor) = rvWithDoorSensor("n58-door-rename@example.com", "Back door")
        launcher.openTile("Back door")
        val screen = launcher.screen as DorteToFragment
        rename(launcher, screen.viewBinding.rivDeviceName, "Side door")
        renamed(launcher, property, sensor, "Side door", screen.viewBinding.toolbar)
    }
}
