package com.pelrotix.halo.ui.ixberel.sb

import android.Manifest
import android.view.View
import android.widget.Button
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubConnectedDevicesFragment
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog
import api.dto.PropertyCreateRegistrationEntity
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

/** A11: the single-bank GP-PWM solar controller of the selected RV, opened from its dashboard tile, over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class SingleBankTest {
    private val launcher = Launcher()
    private val controller = BleDevice("GP_PWM_SB")

    @After
    fun stop() {
        controller.stop()
        launcher.stop()
    }

    /** The user's RV holding the controller (model GPSBCONTROLLER, the catalogue's code 05B) under [nickname]; home shown. */
    private fun rvWithController(email: String, nickname: String): Pair<String, String> {
        launcher.signIn(email)
        val variant = launcher.variant("05B", "GPSBCONTROLLER", 5 to "GP_PWM_SB", 6 to "Solar", "Solar controller")
        // The controller's serial is its Bluetooth address without colons
        val (property, registrations) = launcher.rvWith(Triple(variant, controller.address.replace(":", ""), nickname))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.start()
        launcher.start()
        return property to registrations.single()
    }

    /** A part of the controller (catalogue [code], [model]) registered under [identifier] and attached to the controller's registration. */
    private fun part(rv: Pair<String, String>, code: String, model: String, identifier: String, nickname: String) {
        val variant = launcher.variant(code, model, 5 to "GP_PWM_SB", 6 to "Solar")
        val id = launcher.nexus.createRegistration(rv.first, PropertyCreateRegistrationEntity(variant, identifier, nickname, null, 0, 0, "", "", 0)).execute().body()!!.id
        launcher.nexus.addRegistrationAttachment(rv.first, rv.second, id).execute()
    }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
        launcher.settle()
    }

    /** Status data as the controller sends it: 32 fields, semicolon-separated text. */
    private fun status(vararg given: Pair<Int, String>): ByteArray =
        MutableList(32) { "0" }.also { f -> given.forEach { (i, v) -> f[i] = v } }.joinToString(";").toByteArray()

    /** Waits until the screen has connected: it listens to the controller and has asked it for its data (command 32). */
    private fun awaitConnection() {
        fun connected() = controller.subscribed(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ) && controller.writes.any { it.second.contentEquals(byteArrayOf(32)) }
        launcher.waitFor(60000) { connected() }
        assertTrue("not connected", connected())
    }

    @Test
    fun registersTheControllerFoundNearby() {
        // The catalogue's single-bank controller (family GPPWM3S), reached through "View all devices"
        val registration = registerFoundNearby(launcher, controller, "m60-solar-sb-register@example.com", "m60-gpsb", "GP-PWM-10-SB", "GPSBCONTROLLER", "GPPWM3S", "05B", "Van solar")
        assertEquals("05B" to "Van solar", registration.getAsJsonObject("variant").get("identifier").asString to registration.get("nickname").asString)
        // Registered under the serial of the controller found, not the catalogue's model number
        assertEquals(controller.address.replace(":", ""), registration.get("identifier").asString)
        // The controller's battery and panel, attached to it at the host; Continue leads home and Back leaves the app, the controller still connected
        val serial = controller.address.replace(":", "")
        val rv = launcher.rest.store.entries.single { it.key.endsWith("/registrations") && registration in it.value.values }.key.split("/")[1] to registration.get("id").asString
        part(rv, "05F", "GPSBBATTERY", "$serial:battery", "Van battery")
        part(rv, "05D", "GPSBPANEL", "$serial:panel", "Van roof")
        // Its answer to the status asked while registering: the controller at 20 °C / 68 °F
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ, status(16 to "20", 17 to "68"))
        // Opened again, the controller's page reaches the controller: it asks for its status anew and shows its next report
        continueHomeAndReopen(launcher, controller, "Van solar")
        assertTrue("${launcher.screen}", launcher.screen is SingleBankControllerFragment)
        // It reaches it over the link made while registering: a second link would add a second listener, which takes the last report for the answer
        assertEquals(1, controller.connections)
        // 2.5 A at 12.65 V, 80 %, the panel at 18.4 V, the controller at 25 °C / 77 °F
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            status(0 to "2500", 2 to "12650", 10 to "80", 11 to "18400", 16 to "25", 17 to "77"))
        launcher.waitFor { "77\u2109" in launcher.texts() }
        assertTrue(launcher.texts().toString(), "77\u2109" in launcher.texts())
        batteryAndPanelShowTheReport()
    }

    @Test
    fun connectsAndShowsTheStatus() {
        rvWithController("k38-solar-sb@example.com", "Side panel")
        launcher.openTile("Side panel")
        awaitConnection()
        assertTrue(launcher.screen is SingleBankControllerFragment)
        // Connected, the screen asks the controller for its status (a single space)
        assertTrue(controller.writes.any { it.second.contentEquals(byteArrayOf(32)) })

        // 2.5 A at 12.65 V, 80 %, the controller at 25 °C / 77 °F
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            status(0 to "2500", 2 to "12650", 10 to "80", 16 to "25", 17 to "77"))
        launcher.waitFor { "77\u2109" in launcher.texts() }
        val texts = launcher.texts()
        assertTrue(texts.toString(), "77\u2109" in texts)
    }

    @Test
    fun showsTheBatteryAndThePanelFromItsDevices() {
        val rv = rvWithController("m38-solar-sb-parts@example.com", "Van panel")
        val serial = controller.address.replace(":", "")
        part(rv, "05F", "GPSBBATTERY", "$serial:battery", "Van battery")
        part(rv, "05D", "GPSBPANEL", "$serial:panel", "Van roof")
        launcher.openTile("Van panel")
        awaitConnection()
        // 2.5 A at 12.65 V, 80 %, the panel at 18.4 V
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            status(0 to "2500", 2 to "12650", 10 to "80", 11 to "18400", 16 to "25", 17 to "77"))
        launcher.settle(1000)
        batteryAndPanelShowTheReport()
    }

    /** From the controller's page: Devices connected lists the battery and the panel, and each page shows the report of 2.5 A at 12.65 V, 80 %, the panel at 18.4 V. */
    private fun batteryAndPanelShowTheReport() {
        launcher.click(launcher.screen!!.requireView(), "Devices connected")
        launcher.waitFor { launcher.texts().containsAll(listOf("Van battery", "Van roof")) }
        assertTrue("${launcher.screen}", launcher.screen is HubConnectedDevicesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Van battery", "Van roof")))

        launcher.openTile("Van battery")
        assertTrue("${launcher.screen}", launcher.screen is SingleBankBatteryFragment)
        launcher.waitFor { "12.65 V" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("12.65 V", "80%", "2.5 A")))

        launcher.screen!!.requireActivity().onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        launcher.openTile("Van roof")
        assertTrue("${launcher.screen}", launcher.screen is SingleBankPanelFragment)
        launcher.waitFor { "18.4 V" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("18.4 V", "2.5 A")))
    }

    @Test
    fun removeDeletesTheControllerAndGoesBackHome() {
        val (property, _) = rvWithController("n52-solar-sb-remove@example.com", "Spare panel")
        launcher.openTile("Spare panel")
        val screen = launcher.screen as SingleBankControllerFragment
        // The toolbar's menu: "Remove device", then Confirm in the dialog that asks
        val remove = screen.binding.toolbar.menu.findItem(R.id.remove_device)
        assertTrue(remove.isVisible && remove.isEnabled)
        assertEquals("Remove device", remove.title.toString())
        screen.binding.toolbar.menu.performIdentifierAction(R.id.remove_device, 0)
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Confirm")
        launcher.waitFor { ShadowDialog.getLatestDialog()?.let { "Device removed" in launcher.texts(it.window!!.decorView) } == true }
        assertTrue(launcher.rest.store["nexus properties/$property/registrations"]!!.isEmpty())
        launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.home.HomeFragment)
    }

    @Test
    fun renamesTheController() {
        val (property, registration) = rvWithController("m38-solar-sb-rename@example.com", "Old panel")
        launcher.openTile("Old panel")
        val screen = launcher.screen as SingleBankControllerFragment
        screen.binding.deviceNameInput.inputValue = "Camper solar"
        screen.binding.deviceNameInput.binding.ivEditIcon.performClick()
        confirm()
        launcher.waitFor { ShadowDialog.getLatestDialog()?.let { "Device name changed" in launcher.texts(it.window!!.decorView) } == true }
        assertEquals("Camper solar", launcher.nexus.getRegistration(property, registration, "").execute().body()!!.nickname)
        assertTrue("Device name changed" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        confirm()
        assertEquals("Camper solar", screen.binding.toolbar.title)
    }

    companion object {
        /** Continue leads home and Back leaves the app, [controller] still connected; opened again, its [tile]'s page asks it anew for its status (0x20). */
        fun continueHomeAndReopen(launcher: Launcher, controller: BleDevice, tile: String) {
            launcher.waitFor { "Continue" in launcher.texts() }
            launcher.click(launcher.screen!!.requireView(), "Continue")
            launcher.waitFor { launcher.screen is com.pelrotix.halo.ui.home.HomeFragment }
            launcher.activity.onBackPressedDispatcher.onBackPressed()
            launcher.settle(1000)
            assertTrue(launcher.activity.isFinishing)
            fun asked() = controller.writes.count { it.second.contentEquals(byteArrayOf(0x20)) }
            val asked = asked()
            launcher.start()
            launcher.openTile(tile)
            launcher.waitFor(60000) { asked() > asked }
            assertTrue(controller.writes.toString(), asked() > asked)
        }

        /** Signs [email] in with a new RV; the catalogue's Bluetooth controller [name] ([id], model [model] of [family], variant [code]) is chosen through
         *  "View all devices", [controller] near the phone is picked by its serial, and the form registers it as [nickname]. Returns the registration nexus holds. */
        fun registerFoundNearby(launcher: Launcher, controller: BleDevice, email: String, id: String, name: String, model: String, family: String, code: String, nickname: String): com.google.gson.JsonObject {
            launcher.rest.add("nexus", "devices", """{"id":"$id","model_number":"$model","name":"$name","description":"","registrable":true,
                "serialized":true,"manufacturer":{"id":1,"name":"Halo","description":"","icon":"","url":""},"type":{"id":6,"name":"Solar","description":"","icon":""},
                "family":{"id":5,"name":"$family","description":""},"connectivity_modes":{"data":[{"id":1,"name":"Bluetooth","description":""}]}}""")
            launcher.variant(code, model, 5 to family, 6 to "Solar", name)
            launcher.signIn(email)
            val rv = launcher.rvWith().first
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            controller.start()
            launcher.start()
            com.pelrotix.halo.ui.property.PropertyTest.menu(launcher, "Add device")
            launcher.click(ShadowDialog.getLatestDialog().window!!.decorView, "Search for device")
            launcher.settle()
            val categories = launcher.screen!!.childFragmentManager.fragments.filterIsInstance<com.pelrotix.halo.ui.searchfordevice.CategoriesFragment>().single()
            launcher.click(categories.requireView(), "View all devices")
            launcher.settle()
            // The catalogue's devices in a list the user scrolls down to the controller
            val all = (launcher.screen as com.pelrotix.halo.ui.searchfordevice.ViewAllDeviceFragment).viewBinding.devicesRecyclerView
            launcher.waitFor { (all.adapter?.itemCount ?: 0) > 0 }
            repeat(40) { if (name !in launcher.texts()) { all.scrollBy(0, 300); launcher.settle(200) } }
            launcher.click(launcher.screen!!.requireView(), name)
            launcher.settle()
            // The controller near the phone is found and listed by its serial; the user picks it, a network provider and a retailer, names it and taps Register
            val serial = controller.address.replace(":", "")
            launcher.waitFor(20000) { serial in launcher.texts() }
            launcher.click(launcher.screen!!.requireView(), serial)
            launcher.waitFor(20000) { launcher.screen is com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment }
            val form = launcher.screen!!.requireView()
            form.findViewById<View>(R.id.llNetworkProvider).performClick()
            launcher.settle()
            launcher.click(form, "Dish")
            launcher.settle()
            form.findViewById<View>(R.id.llRetailer).performClick()
            launcher.settle()
            launcher.click(form, "Camping World")
            launcher.settle()
            form.findViewById<android.widget.TextView>(R.id.deviceNickname).text = nickname
            launcher.click(form, "Register")
            launcher.waitFor { launcher.rest.store["nexus properties/$rv/registrations"].orEmpty().isNotEmpty() }
            return launcher.rest.store["nexus properties/$rv/registrations"]!!.values.single()
        }
    }
}
