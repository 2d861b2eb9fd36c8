package com.pelrotix.halo.ui.motiondetection

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.click
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.rename
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.rvWithSensorOnRouter
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.toggle
import com.pelrotix.halo.ui.sytavik.SytaVikTest.Companion.writes
import device2.DeviceRegister
import hosts.Launcher
import hosts.rest.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/** A13: a motion sensor paired with the ConnecT router of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class MotionDetectionTest {
    private val launcher = Launcher()
    private val router get() = launcher.router

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        // The device manager's list of connected routers outlives the program: leave none behind for the next test.
        (launcher.screen as? MotionDetectionFragment)?.connectHomeViewModel?.disconnect()
        router.replies.clear()
        launcher.stop()
    }

    /** A sensor reading as the router monitors it: its MAC, whether it sees motion, how often it did. */
    private fun reading(mac: String, motion: Int, count: Int) =
        """{"005202":"$mac","005217":"$motion","00520E":"$count","005206":"1","000105":"${System.currentTimeMillis()}"}"""

    @Test
    fun showsTheMotionTheRouterReportsAndSendsItsSettings() {
        // The page's sync indicator and menus animate: frames run only as the clock moves on
        ShadowChoreographer.setPaused(true)
        // The router monitors this sensor (motion) and another one (none); this one's alarm is on, at normal sensitivity
        val mac = "B1C2D3E4F5A6"
        router.replies["BTScan"] = """{"task":"success","url":"","data":[${reading(mac, 1, 4)},${reading("0A0B0C0D0E0F", 0, 0)}]}"""
        router.sensorSettings["$mac/${DeviceRegister.Alarm.id}"] = 2
        router.sensorSettings["$mac/${DeviceRegister.PirSensitivity.id}"] = 0
        rvWithSensorOnRouter(launcher, "m39-motion@example.com", "CT-M39-MOTION", "043", "HSPIR1", "Hall motion", mac)
        launcher.openTile("Hall motion")
        val screen = launcher.screen as MotionDetectionFragment
        // The settings are read back before they can be changed
        val ready = { !screen.motionDetectionViewModel.motionEnabledFlow.value }
        launcher.waitFor(30000) { ready() }
        assertEquals(screen.getString(R.string.sensor_motion), screen.viewBinding.param1Value.text.toString())

        fun choose(field: Int, option: Int) {
            click(launcher, screen.getString(field))
            click(launcher, screen.getString(option))
            launcher.waitFor(done = ready)
        }
        choose(R.string.device_alert_alert_sensitivity, R.string.device_alert_alert_low)
        choose(R.string.device_alert_alert_sound, R.string.device_alert_alert_sound_chirp)
        choose(R.string.device_alert_alert_light, R.string.device_alert_alert_light_blink)
        toggle(launcher)
        launcher.waitFor(done = ready)

        assertEquals(listOf("${DeviceRegister.PirSensitivity.id}" to 2, "${DeviceRegister.DorteToEventAction.id}" to 2,
            "${DeviceRegister.StatusLED.id}" to 1, "${DeviceRegister.Alarm.id}" to 1), writes(launcher, mac))
        // Read back from the router, the page shows them
        val texts = launcher.texts()
        assertEquals(texts.toString(), true, texts.containsAll(listOf(R.string.device_alert_alert_low, R.string.device_alert_alert_sound_chirp,
            R.string.device_alert_alert_light_blink).map { screen.getString(it) }))
        assertEquals(false, screen.motionDetectionViewModel.alarmEnabledFlow.value)
    }

    @Test
    fun renameSendsTheNewNicknameToNexus() {
        ShadowChoreographer.setPaused(true)
        val mac = "C1D2E3F4A5B6"
        router.replies["BTScan"] = """{"task":"success","url":"","data":[${reading(mac, 0, 0)}]}"""
        rvWithSensorOnRouter(launcher, "n58-motion-rename@example.com", "CT-N58-MOTION", "043", "HSPIR1", "Den motion", mac)
        launcher.openTile("Den motion")
        val screen = launcher.screen as MotionDetectionFragment
        rename(launcher, screen.viewBinding.deviceNameInput, "Step motion")
        fun saved() = launcher.rest.store.filterKeys { it.endsWith("/registrations") }.values.flatMap { it.values }.map { it.str("nickname") }
        launcher.waitFor { "Step motion" in saved() }
        assertTrue(saved().toString(), "Step motion" in saved() && "Den motion" !in saved())
    }
}
