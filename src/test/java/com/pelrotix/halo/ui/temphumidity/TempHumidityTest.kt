package com.pelrotix.halo.ui.temphumidity

import android.Manifest
import android.widget.TextView
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A13: a temperature/humidity sensor behind the Halo Hub of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class TempHumidityTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** The user's RV with a Halo Hub and [sensor] attached to it, home shown; returns the property id and the sensor's registration id. */
    private fun rvWithSensor(email: String, sensor: String, code: String, model: String): Pair<String, String> {
        launcher.signIn(email)
        val (property, registrations) = launcher.rvWith(Triple(launcher.variant("022", "IOTHUB", 1 to "HALOHUB", 14 to "Sensor"), "HALOHUB", "Hall hub"),
            Triple(launcher.variant(code, model, 1 to "HALOHUB", 14 to "Sensor"), "A1B2C3D4E5F6", sensor))
        val (hub, registration) = registrations
        launcher.nexus.addRegistrationAttachment(property, hub, registration).execute()
        launcher.start()
        return property to registration
    }

    private fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        launcher.settle()
    }

    @Test
    fun renameTheSensorFromItsScreen() {
        val (property, sensor) = rvWithSensor("j06-temp-rename@example.com", "Fridge", "042", "HSTMP1")
        launcher.openTile("Fridge")
        val screen = launcher.screen as TempHumidityFragment
        assertTrue(launcher.texts().containsAll(listOf("Fridge", "HSTMP1", "A1B2C3D4E5F6")))

        screen.viewBinding.rivDeviceName.binding.etInput.setText("Cool box")
        screen.viewBinding.rivDeviceName.binding.ivEditIcon.performClick()
        dialogButton(AlertDialog.BUTTON_POSITIVE)

        assertEquals("Cool box", launcher.nexus.getRegistration(property, sensor, "").execute().body()!!.nickname)
        assertEquals("Device name changed", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Cool box", screen.viewBinding.tbDevice.title)
    }

    private val mac = "A1B2C3D4E5F6".chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /** A temperature sensor's advertisement as the hub passes it on: sensor data, BLE, [mac], probe at [tenths] of a degree. */
    private fun reading(mac: String, tenths: Int): ByteArray =
        byteArrayOf(0, 0, 14, 0) + mac.chunked(2).map { it.toInt(16).toByte() } + ByteArray(7) +
            byteArrayOf((tenths shr 8).toByte(), tenths.toByte(), 22, 1)

    @Test
    fun showsTheTemperatureTheHubReportsForThisSensor() {
        // The user allowed what home asks for before it looks for Bluetooth devices
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        rvWithSensor("j07-temp-reading@example.com", "Freezer", "042", "HSTMP1")
        launcher.openTile("Freezer")
        val screen = launcher.screen as TempHumidityFragment
        launcher.settle(8000)
        // Connected, the screen asked the hub for the sensor's settings; the hub answers one and reports the task done
        assertTrue(launcher.device.subscribed(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING))
        val query = launcher.device.writes.last { it.first == PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid }.second
        assertTrue(query.toList().windowed(6).contains(mac.toList()))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(1, 0) + mac + ByteArray(9) + byteArrayOf(2))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(2, 0) + mac + byteArrayOf(10, 0))
        launcher.settle()

        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 219))
        launcher.settle()
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("0A0B0C0D0E0F", 50))
        launcher.settle()

        assertEquals("21.9°", screen.viewBinding.temperatureValue.text.toString())
    }

    @Test
    fun rangesHelpDescribesEachTemperatureRange() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        rvWithSensor("m49-temp-ranges@example.com", "Cooler", "042", "HSTMP1")
        launcher.openTile("Cooler")
        launcher.settle(8000)
        // The hub answers the sensor's settings and reports the task done: the sensor is online
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(1, 0) + mac + ByteArray(9) + byteArrayOf(2))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(2, 0) + mac + byteArrayOf(10, 0))
        launcher.settle()
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 40))
        launcher.settle()
        /** Taps the enabled Compose node of the screen that holds [text], as a finger does. */
        fun tap(text: String) {
            fun nodes(v: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (v) {
                is androidx.compose.ui.platform.ViewRootForTest -> listOf(v.semanticsOwner.rootSemanticsNode)
                is android.view.ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
                else -> emptyList()
            }
            fun all(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            fun says(n: androidx.compose.ui.semantics.SemanticsNode) = all(n).any { m ->
                m.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } }
            fun node() = nodes(launcher.screen!!.requireView()).flatMap { all(it) }.firstOrNull { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config && says(it) }
            launcher.waitFor { node()?.config?.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled) == false }
            val node = node()!!
            assertTrue("\"$text\" is disabled", androidx.compose.ui.semantics.SemanticsProperties.Disabled !in node.config)
            node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!()
            launcher.settle()
        }
        tap("Configure alarm")
        assertTrue("${launcher.screen}", launcher.screen is TempHumidityAlertSettingsFragment)
        // The "?" beside the temperature ranges opens their help
        launcher.waitFor { "Temperature ranges" in launcher.texts() }
        tap("?")
        assertTrue("${launcher.screen}", launcher.screen is TemperatureHumidityRangesInfoFragment)
        launcher.waitFor { "Low warning" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Getting cold", "Low warning", "Below your low warning limit. You get a warning.")))
    }
}
