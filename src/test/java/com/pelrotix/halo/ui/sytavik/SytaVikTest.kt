package com.pelrotix.halo.ui.sytavik

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.dto.PropertyCreateRegistrationEntity
import app.di3.AppComponentImpl
import app.di3.HaloApplicationBase
import com.google.gson.JsonParser
import com.pelrotix.halo.R
import device2.DeviceRegister
import hosts.Launcher
import hosts.rest.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** A13: a water-leak sensor paired with the ConnecT router of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class SytaVikTest {
    private val launcher = Launcher()
    private val router get() = launcher.router

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        // The device manager's list of connected routers outlives the program: leave none behind for the next test.
        (launcher.screen as? SytaVikFragment)?.connectHomeViewModel?.disconnect()
        router.replies.clear()
        launcher.stop()
    }

    /** A sensor reading as the router monitors it: its MAC, whether water is detected, when. */
    private fun reading(mac: String, wet: Int) = """{"005202":"$mac","00520F":"$wet","005206":"1","005209":"80","000105":"${System.currentTimeMillis()}"}"""

    @Test
    fun showsTheLeakTheRouterReportsAndWritesTheAlarmSoundAndLight() {
        // The page's sync indicator and menus animate: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        // The router monitors this sensor (wet) and another one (dry)
        router.replies["BTScan"] = """{"task":"success","url":"","data":[${reading("A1B2C3D4E5F6", 1)},${reading("0A0B0C0D0E0F", 0)}]}"""
        rvWithSensorOnRouter(launcher, "m39-leak@example.com", "CT-M39-LEAK", "044", "HSH201", "Bay leak", "A1B2C3D4E5F6")
        launcher.openTile("Bay leak")
        val screen = launcher.screen as SytaVikFragment
        launcher.waitFor(30000) { screen.viewBinding.param1Value.text.toString() == "Wet" }
        assertEquals("Wet", screen.viewBinding.param1Value.text.toString())

        click(launcher, screen.getString(R.string.device_alert_alert_sound))
        click(launcher, "Chirp")
        click(launcher, screen.getString(R.string.device_alert_alert_light))
        click(launcher, "Blink")
        launcher.waitFor { writes(launcher, "A1B2C3D4E5F6").size >= 2 }
        assertEquals(listOf("${DeviceRegister.DorteToEventAction.id}" to 2, "${DeviceRegister.StatusLED.id}" to 1), writes(launcher, "A1B2C3D4E5F6"))
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Chirp", "Blink")))
    }
    companion object {
        private val api get() = ((RuntimeEnvironment.getApplication() as HaloApplicationBase).generatedComponent() as AppComponentImpl).nexusDeviceApi.get()

        /** The catalogue's model [code] ([model], of the [family]), named for this test; returns its variant id. */
        private fun model(launcher: Launcher, code: String, model: String, family: String): String {
            launcher.rest.add("nexus", "devices/variants", """{"id":"m39-$code","sequence_number":1,"identifier":"$code","description":"$model",
                "device":{"id":"m39-d$code","model_number":"$model","name":"$model","description":"","registrable":true,"serialized":true,
                "require_registration_details":false,"mutable":true,"removable":true,"type":{"id":14,"name":"Sensor","description":"","icon":""},
                "family":{"id":3,"name":"$family","description":""}}}""")
            return "m39-$code"
        }

        /**
         * The user's RV with a ConnecT [serial] on the phone's Wi-Fi (no admin password set yet) and the sensor [nickname]
         * (catalogue [code] and [model], [mac]) paired with it, home shown.
         */
        fun rvWithSensorOnRouter(launcher: Launcher, email: String, serial: String, code: String, model: String, nickname: String, mac: String) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            launcher.router.logins.clear()
            launcher.router.logins["admin"] = ""
            launcher.router.status = """{"api_version":"ConnecT 2.1","policy":"wlwan_only","board":{"serial_no":"$serial"}}"""
            launcher.router.serial = serial
            launcher.signIn(email)
            val property = api.createProperty(1, "Camper", null, "", null).execute().body()!!.id
            fun register(variant: String, identifier: String, name: String) =
                api.createRegistration(property, PropertyCreateRegistrationEntity(variant, identifier, name, null, 0, 0, "", "", 0)).execute().body()!!.id
            val connect = register(model(launcher, "017", "CONNECT", "CONNECT"), serial, "Van router")
            api.addRegistrationAttachment(property, connect, register(model(launcher, code, model, "CONNECT"), mac, nickname)).execute()
            launcher.start()
        }

        /** The Compose nodes of every window (the page and its open menus). */
        private fun roots(): List<SemanticsNode> {
            fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
                ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
            return android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { roots(it) }.map { it.semanticsOwner.unmergedRootSemanticsNode }
        }

        private fun find(node: SemanticsNode, test: (SemanticsNode) -> Boolean): SemanticsNode? = node.takeIf(test) ?: node.children.firstNotNullOfOrNull { find(it, test) }

        /** Clicks the first clickable node at or around the text [text] (in a field holding it, the field's arrow). */
        fun click(launcher: Launcher, text: String) {
            var node = roots().firstNotNullOf { r -> find(r) { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
            while (find(node) { SemanticsActions.OnClick in it.config } == null) node = node.parent!!
            find(node) { SemanticsActions.OnClick in it.config }!!.config[SemanticsActions.OnClick].action!!()
            launcher.settle(1000)
        }

        /**
         * Types [name] into the name field [field] and taps its check as a finger does (shown and not 0 px once scrolled
         * into view), then [confirm] in the dialog that asks, if one does.
         */
        fun rename(launcher: Launcher, field: com.pelrotix.halo.ui.views.RoundedInputView, name: String, confirm: String? = "Confirm") {
            field.binding.etInput.setText(name)
            val icon = field.binding.ivEditIcon
            launcher.waitFor { icon.isShown && icon.width > 0 }
            icon.requestRectangleOnScreen(android.graphics.Rect(0, 0, icon.width, icon.height), true)
            check(icon.isShown && icon.width > 0 && icon.height > 0) { "the name's check is not shown (${icon.width}x${icon.height} px)" }
            icon.performClick()
            if (confirm != null) inDialog(launcher, confirm)
        }

        /** Nexus holds [name] for registration [id] of [property]; OK in "Device name changed" leaves [toolbar] showing it. */
        fun renamed(launcher: Launcher, property: String, id: String, name: String, toolbar: androidx.appcompat.widget.Toolbar) {
            fun saved() = launcher.rest.store["nexus properties/$property/registrations"]!![id]!!.str("nickname")
            launcher.waitFor { saved() == name }
            assertEquals(name, saved())
            launcher.waitFor { "Device name changed" in launcher.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView) }
            inDialog(launcher, "OK")
            launcher.waitFor { toolbar.title == name }
            assertEquals(name, toolbar.title)
        }

        /** Taps [text] in the dialog shown last, once it is laid out. */
        fun inDialog(launcher: Launcher, text: String) {
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
            launcher.waitFor { (launcher.find(dialog, text)?.width ?: 0) > 0 }
            launcher.click(dialog, text)
        }

        /** Flips the page's switch (the alerts switch). */
        fun toggle(launcher: Launcher) {
            roots().firstNotNullOf { r -> find(r) { SemanticsProperties.ToggleableState in it.config } }.config[SemanticsActions.OnClick].action!!()
            launcher.settle(1000)
        }

        /** The settings the router was asked to write to the sensor [mac], register id to value, in order. */
        fun writes(launcher: Launcher, mac: String): List<Pair<String, Int>> = launcher.router.commands.map { JsonParser.parseString(it).asJsonObject }
            .filter { it.has("BTConfigureSensor") && it["BTConfigureSensor"].asString == "write" && it["mac"].asString == mac }
            .map { it.getAsJsonArray("config")[0].asJsonObject.let { c -> c["id"].asString to c["value"].asInt } }
    }

}
