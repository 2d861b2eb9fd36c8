package com.pelrotix.halo.ui.temphumidity

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import hosts.Launcher
import hosts.ble.HubSensors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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
    fun stop() {
        ShadowChoreographer.setPaused(false)
        launcher.stop()
    }

    /** The user's RV with a Halo Hub and [sensor] attached to it, home shown; returns the property id and the sensor's registration id. */
    private fun rvWithSensor(email: String, sensor: String, code: String, model: String, second: String? = null): Pair<String, String> {
        launcher.signIn(email)
        val variant = launcher.variant(code, model, 1 to "HALOHUB", 14 to "Sensor")
        val (property, registrations) = launcher.rvWith(Triple(launcher.variant("022", "IOTHUB", 1 to "HALOHUB", 14 to "Sensor"), "HALOHUB", "Hall hub"),
            Triple(variant, "A1B2C3D4E5F6", sensor), *listOfNotNull(second?.let { Triple(variant, "0A0B0C0D0E0F", it) }).toTypedArray())
        val (hub, registration) = registrations
        registrations.drop(1).forEach { launcher.nexus.addRegistrationAttachment(property, hub, it).execute() }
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
        rvWithSensor("j07-temp-reading@example.com", "Freezer", "042", "HSTMP1", "Fridge")
        // The sensors' ranges as the hub holds them: temperature 5 low, 18-24 normal, 30 high; humidity 20 low, 35-55 normal, 70 high;
        // the fridge's temperature 2 low, 10-14 normal, 20 high; humidity 25 low, 40-60 normal, 80 high
        val sensors = HubSensors().apply { set("A1B2C3D4E5F6", 3 to 5, 28 to 18, 27 to 24, 4 to 30, 35 to 20, 37 to 35, 36 to 55, 34 to 70, 23 to 2, 26 to 1)
            set("0A0B0C0D0E0F", 3 to 2, 28 to 10, 27 to 14, 4 to 20, 35 to 25, 37 to 40, 36 to 60, 34 to 80, 23 to 2, 26 to 1) }
        launcher.device.answer = sensors::answer
        launcher.openTile("Freezer")
        val screen = launcher.screen as TempHumidityFragment
        launcher.settle(8000)
        // Connected, the screen asked the hub for the sensor's settings; the hub answered them and reported the task done
        assertTrue(launcher.device.subscribed(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING))
        val query = launcher.device.writes.last { it.first == PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid }.second
        assertTrue(query.toList().windowed(6).contains(mac.toList()))
        // The page shows the middle of each normal range
        launcher.waitFor { "45%" in launcher.texts() }
        val texts = launcher.texts()
        assertEquals(texts.toString(), listOf("21°", "45%"), listOf(texts[texts.indexOf("Ideal temperature") + 1], texts[texts.indexOf("Ideal humidity") + 1]))

        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 219))
        launcher.settle()
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("0A0B0C0D0E0F", 50))
        launcher.settle()

        assertEquals("21.9°", screen.viewBinding.temperatureValue.text.toString())

        // The user changes the freezer's humidity high critical limit to 80, then opens the fridge: it shows its own ranges
        ShadowChoreographer.setPaused(true)
        tap("Configure alarm")
        tap("High critical", 1)
        tap("80")
        launcher.waitFor { sensors.registers["A1B2C3D4E5F6"]!![34]!!.toList() == listOf<Byte>(80) }
        assertEquals(listOf<Byte>(80), sensors.registers["A1B2C3D4E5F6"]!![34]!!.toList())
        repeat(2) { launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle() }
        launcher.openTile("Fridge")
        fun ideal() = launcher.texts().let { listOf(it[it.indexOf("Ideal temperature") + 1], it[it.indexOf("Ideal humidity") + 1]) }
        launcher.waitFor { ideal() == listOf("12°", "50%") }
        assertEquals(listOf("12°", "50%"), ideal())

        // Back to the freezer: it shows its own ranges once the hub answers, and its open page asks the hub only that once
        launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle()
        fun queries() = launcher.device.writes.count { it.first == PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid }
        val asked = queries()
        launcher.openTile("Freezer")
        launcher.waitFor(3000) { ideal() == listOf("21°", "45%") }
        assertEquals(listOf("21°", "45%"), ideal())
        launcher.settle(12000)
        assertEquals(asked + 1, queries())
        // The fridge out of the hub's reach: opened again, it tells the sensor could not be read, and no save failed, as nothing was saved
        launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle()
        sensors.registers.remove("0A0B0C0D0E0F")
        launcher.openTile("Fridge")
        launcher.waitFor { ShadowToast.showedToast("Couldn't read the sensor. Try again.") }
        assertTrue(ShadowToast.showedToast("Couldn't read the sensor. Try again."))
        assertFalse(ShadowToast.showedToast("Couldn't save the sensor settings. Try again."))
    }

    /** The Compose nodes of every window (the newest window's, an open menu's, first), each with its window's root. */
    private fun nodes(): List<Pair<SemanticsNode, SemanticsNode>> {
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return WindowManagerGlobal.getInstance().windowViews.reversed().flatMap { roots(it) }
            .flatMap { r -> r.semanticsOwner.unmergedRootSemanticsNode.let { root -> all(root).map { it to root } } }
    }

    /**
     * Taps the [nth] node that shows [text], or the nearest clickable node around it (a field's arrow), as a finger does:
     * scrolled into its window first, and only an enabled one inside the window.
     */
    private fun tap(text: String, nth: Int = 0) {
        fun clickable(n: SemanticsNode): SemanticsNode? = n.takeIf { SemanticsActions.OnClick in it.config } ?: n.children.firstNotNullOfOrNull { clickable(it) }
        fun target(): Pair<SemanticsNode, SemanticsNode>? {
            val (shown, root) = nodes().filter { (n, _) -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.getOrNull(nth) ?: return null
            return generateSequence(shown) { it.parent }.firstNotNullOfOrNull { clickable(it) }?.let { it to root }
        }
        launcher.waitFor { target()?.first?.config?.contains(SemanticsProperties.Disabled) == false }
        target()!!.let { (node, root) ->
            val below = node.boundsInRoot.bottom - root.size.height
            if (below > 0) generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { it.config[SemanticsActions.ScrollBy].action!!(0f, below) }
        }
        launcher.settle(500)
        val (node, root) = target()!!
        assertTrue("\"$text\" is disabled", SemanticsProperties.Disabled !in node.config)
        assertTrue("\"$text\" is outside its window (${node.boundsInRoot})", node.boundsInRoot.bottom <= root.size.height && node.size.height > 0 && node.size.width > 0)
        node.config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }

    /** Opens the alert settings of the hub's temperature sensor [nickname], online and read. */
    private fun openAlertSettings(email: String, nickname: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        rvWithSensor(email, nickname, "042", "HSTMP1")
        launcher.openTile(nickname)
        launcher.settle(8000)
        // The hub answers the sensor's settings and reports the task done: the sensor is online
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(1, 0) + mac + ByteArray(9) + byteArrayOf(2))
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, byteArrayOf(2, 0) + mac + byteArrayOf(10, 0))
        launcher.settle()
        launcher.device.report(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_REPORTING, reading("A1B2C3D4E5F6", 40))
        launcher.settle()
        tap("Configure alarm")
        assertTrue("${launcher.screen}", launcher.screen is TempHumidityAlertSettingsFragment)
    }

    @Test
    fun rangesHelpDescribesEachTemperatureRange() {
        openAlertSettings("m49-temp-ranges@example.com", "Cooler")
        // The "?" beside the temperature ranges opens their help
        launcher.waitFor { "Temperature ranges" in launcher.texts() }
        tap("?")
        assertTrue("${launcher.screen}", launcher.screen is TemperatureHumidityRangesInfoFragment)
        launcher.waitFor { "Low warning" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Getting cold", "Low warning", "Below your low warning limit. You get a warning.")))
    }

    @Test
    fun aHumidityThresholdIsWrittenToTheSensor() {
        // The page's loading indicators animate: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        openAlertSettings("n58-temp-humidity@example.com", "Pantry")
        launcher.waitFor { "Humidity ranges" in launcher.texts() }
        // The humidity section's high critical limit, below the temperature ranges: the user scrolls to it and picks 70
        tap("High critical", 1)
        tap("70")
        // The hub is asked to set the sensor's upper humidity threshold (config 34) to 70
        val want = mac.toList() + listOf<Byte>(1, 6, 1, 0, 34, 0, 1, 70)
        fun written() = launcher.device.writes.filter { it.first == PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid }.map { it.second.toList() }
        launcher.waitFor { written().any { it.windowed(want.size).contains(want) } }
        assertTrue(written().toString(), written().any { it.windowed(want.size).contains(want) })
    }
}
