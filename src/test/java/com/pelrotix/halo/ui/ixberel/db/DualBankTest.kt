package com.pelrotix.halo.ui.ixberel.db

import android.Manifest
import android.view.View
import android.widget.CompoundButton
import com.pelrotix.halo.R
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.halo.ui.ixberel.sb.SingleBankTest
import hosts.Launcher
import hosts.ble.BleDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A11: the dual-bank GP-PWM solar controller of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class DualBankTest {
    private val launcher = Launcher()
    private val controller = BleDevice("GP_SOLAR_PWM")

    @After
    fun stop() {
        controller.stop()
        launcher.stop()
    }

    /** The user's RV holding the controller (model GPDBCONTROLLER, the catalogue's code 05C) under [nickname]; home shown ([location]: the user allowed it). */
    private fun rvWithController(email: String, nickname: String, location: Boolean = true): Pair<String, String> {
        launcher.signIn(email)
        val variant = launcher.variant("05C", "GPDBCONTROLLER", 5 to "GP_SOLAR_PWM", 6 to "Solar", "Solar controller")
        // The controller's serial is its Bluetooth address without colons
        val (rv, registrations) = launcher.rvWith(Triple(variant, controller.address.replace(":", ""), nickname))
        if (location) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.start()
        launcher.start()
        return rv to registrations.single()
    }

    /** A part of the controller (catalogue [code], [model]) registered under [identifier] and attached to the controller's registration. */
    private fun part(rv: Pair<String, String>, code: String, model: String, identifier: String, nickname: String) {
        val variant = launcher.variant(code, model, 5 to "GP_SOLAR_PWM", 6 to "Solar")
        val id = launcher.nexus.createRegistration(rv.first, api.dto.PropertyCreateRegistrationEntity(variant, identifier, nickname, null, 0, 0, "", "", 0)).execute().body()!!.id
        launcher.nexus.addRegistrationAttachment(rv.first, rv.second, id).execute()
    }

    /** Monitoring data as the controller sends it: 31 fields, semicolon-separated text. */
    private fun monitoring(vararg given: Pair<Int, String>): ByteArray =
        MutableList(31) { "0" }.also { f -> given.forEach { (i, v) -> f[i] = v } }.joinToString(";").toByteArray()

    /** Waits until the screen has connected: it listens to the controller and has asked it for its data (command 0x20). */
    private fun awaitConnection() {
        fun connected() = controller.subscribed(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ) && controller.writes.any { it.second.contentEquals(byteArrayOf(0x20)) }
        launcher.waitFor(60000) { connected() }
        assertTrue("not connected", connected())
    }

    @Test
    fun connectsAndShowsTheCharging() {
        rvWithController("j06-solar@example.com", "Roof panels")
        launcher.openTile("Roof panels")
        awaitConnection()
        assertTrue(launcher.screen is DualBankControllerFragment)
        // Connected, the screen asks the controller for its monitoring data (command 0x20)
        assertTrue(controller.writes.any { it.second.contentEquals(byteArrayOf(0x20)) })

        // Battery 1: 2.5 A, 12.65 V, 80 %, 100 Ah; battery 2: 11.9 V, 50 Ah; the controller at 25 °C
        // on the read characteristic of the newer GATT, which the app picks for this advertised name
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            monitoring(0 to "25", 10 to "12650", 12 to "80", 13 to "25", 21 to "11900", 28 to "100", 29 to "50"))
        launcher.waitFor { "+77.0\u2109" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), "+77.0\u2109" in texts && texts.any { it.startsWith("Refresh active") })
    }

    @Test
    fun opensForAUserWhoHasNotAllowedLocation() {
        // Home's own location question is still open, so the page's request for location is answered "denied" at once
        rvWithController("n70-solar-no-location@example.com", "Shed panels", location = false)
        launcher.openTile("Shed panels")
        assertTrue("${launcher.screen}", launcher.screen is DualBankControllerFragment)
        assertTrue(launcher.texts().toString(), "Shed panels" in launcher.texts())
    }

    /** Answers the system's location prompt raised after [before], once it shows: the user allows it or not. */
    private fun answerLocationPrompt(before: Any?, allow: Boolean): Any {
        launcher.waitFor { shadowOf(launcher.activity).lastRequestedPermission.let { it != null && it !== before } }
        val asked = shadowOf(launcher.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launcher.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED))
        launcher.settle(500)
        return asked
    }

    @Test
    fun connectsOnceTheUserAllowsLocationOnItsPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        rvWithController("n91-solar-allow-location@example.com", "Barn panels", location = false)
        // Home asks for location first; the user says no there
        val home = answerLocationPrompt(null, allow = false)
        // The controller's page asks again; allowed now, the page connects to the controller
        launcher.openTile("Barn panels")
        answerLocationPrompt(home, allow = true)
        awaitConnection()
        assertTrue("${launcher.screen}", launcher.screen is DualBankControllerFragment)
    }

    @Test
    fun showsTheSecondBatteryAndThePanelFromItsDevices() {
        val rv = rvWithController("m38-solar-parts@example.com", "Trailer panels")
        val serial = controller.address.replace(":", "")
        // The second bank's battery ("aux") and the panel, registered under the controller
        part(rv, "060", "GPDBBATTERY", "$serial:aux", "House battery")
        part(rv, "05E", "GPDBPANEL", "$serial:panel", "Roof array")
        launcher.openTile("Trailer panels")
        awaitConnection()
        // Battery 1: 2.5 A, 12.65 V, 80 %; battery 2: 11.9 V
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            monitoring(0 to "25", 10 to "12650", 12 to "80", 13 to "25", 21 to "11900", 28 to "100", 29 to "50"))
        launcher.settle(1000)
        launcher.click(launcher.screen!!.requireView(), "Devices connected")
        launcher.waitFor { launcher.texts().containsAll(listOf("House battery", "Roof array")) }
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.device.iothub.HubConnectedDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("House battery", "Roof array")))

        launcher.openTile("House battery")
        assertTrue("${launcher.screen}", launcher.screen is DualBankBatteryFragment)
        launcher.waitFor { "11.9 V" in launcher.texts() }
        // The second bank's voltage, and its charge scaled from the first's by its voltage: 0.9 / 1.8 of 80 %
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("11.9 V", "40%")) && "12.65 V" !in launcher.texts())

        launcher.screen!!.requireActivity().onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.openTile("Roof array")
        assertTrue("${launcher.screen}", launcher.screen is DualBankPanelFragment)
        launcher.waitFor { "2.5 A" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "2.5 A" in launcher.texts())
    }

    @Test
    fun registersTheControllerFoundNearby() {
        // The catalogue's dual-bank controller (family GPPWM3D), reached through "View all devices"
        val registration = SingleBankTest.registerFoundNearby(launcher, controller, "n52-solar-register@example.com", "n52-gpdb", "GP-PWM-30-DB", "GPDBCONTROLLER", "GPPWM3D", "05C", "Trailer solar")
        assertEquals(controller.address.replace(":", "") to "Trailer solar", registration.get("identifier").asString to registration.get("nickname").asString)
        // Continue leads home and Back leaves the app, the controller still connected; opened again, its page asks it anew (0x20) over that same link and shows its next report
        SingleBankTest.continueHomeAndReopen(launcher, controller, "Trailer solar")
        assertTrue("${launcher.screen}", launcher.screen is DualBankControllerFragment)
        assertEquals(1, controller.connections)
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ, monitoring(0 to "25", 10 to "12650", 12 to "80", 13 to "25", 21 to "11900"))
        launcher.waitFor { "+77.0\u2109" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "+77.0\u2109" in launcher.texts())
    }

    @Test
    fun renamesTheController() {
        val (rv, registration) = rvWithController("p14-solar-rename@example.com", "Old panels")
        launcher.openTile("Old panels")
        val screen = launcher.screen as DualBankControllerFragment
        com.pelrotix.halo.ui.sytavik.SytaVikTest.rename(launcher, screen.binding.deviceNameInput, "Camper panels")
        fun said() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.let { "Device name changed" in launcher.texts(it.window!!.decorView) } == true
        launcher.waitFor { said() }
        assertEquals("Camper panels", launcher.rest.store["nexus properties/$rv/registrations"]!![registration]!!.get("nickname").asString)
        assertTrue(said())
    }

    @Test
    fun switchesTheInverterOn() {
        // The controller echoes each character of a setting it is sent; the six of "%K5503" switch its inverter on
        // ("%K5502" off). Asked for its monitoring data (0x20), it reports its inverter state in field 8 (00000 on,
        // 00005 off by the interface key).
        var received = ""
        var inverter = "00005"
        controller.answer = { characteristic, request ->
            when {
                characteristic != PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_WRITE -> emptyList()
                request.contentEquals(byteArrayOf(0x20)) ->
                    listOf(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ to monitoring(0 to "25", 8 to inverter, 10 to "12650"))
                else -> {
                    received = (received + String(request)).takeLast(6)
                    if (received == "%K5503") inverter = "00000"
                    if (received == "%K5502") inverter = "00005"
                    listOf(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ to request)
                }
            }
        }
        rvWithController("k38-solar-inverter@example.com", "Back panels")
        launcher.openTile("Back panels")
        awaitConnection()
        val switch = launcher.screen!!.requireView().findViewById<View>(R.id.enableInverter).findViewById<CompoundButton>(R.id.gpsSwitch)
        launcher.waitFor { switch.isEnabled }
        assertTrue(switch.isEnabled)
        assertFalse(switch.isChecked)

        switch.isChecked = true
        fun setting() = controller.writes.filter { it.first == PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_WRITE.uuid && it.second.size == 1 && it.second[0] != 0x20.toByte() }
        // Six writes, each after the echo of the one before, then the monitoring data again (up to 20 s of the program's time)
        for (i in 1..40) if (setting().size < 6 || !switch.isChecked) launcher.settle(500)
        val setting = setting()
        assertEquals("%K5503", setting.joinToString("") { String(it.second) })
        // After the setting, the screen asks for the monitoring data again and shows the inverter on
        assertEquals(inverter, "00000")
        assertTrue(switch.isChecked)
        assertTrue(launcher.texts().any { it.startsWith("Refresh active") })

        // A second change in the same session: the inverter off again, all six characters of "%K5502" sent and echoed
        launcher.settle(1000)
        switch.performClick()
        for (i in 1..40) if (setting().size < 12 || switch.isChecked) launcher.settle(500)
        assertEquals("%K5503%K5502", setting().joinToString("") { String(it.second) })
        assertEquals("00005", inverter)
        assertFalse(switch.isChecked)
    }
}
