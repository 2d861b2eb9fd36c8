package com.pelrotix.halo.ui.ixberel.sb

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
    private fun rvWithController(email: String, nickname: String) {
        launcher.signIn(email)
        val variant = launcher.variant("05B", "GPSBCONTROLLER", 5 to "GP_PWM_SB", 6 to "Solar", "Solar controller")
        // The controller's serial is its Bluetooth address without colons
        launcher.rvWith(Triple(variant, controller.address.replace(":", ""), nickname))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        controller.start()
        launcher.start()
    }

    /** Status data as the controller sends it: 32 fields, semicolon-separated text. */
    private fun status(vararg given: Pair<Int, String>): ByteArray =
        MutableList(32) { "0" }.also { f -> given.forEach { (i, v) -> f[i] = v } }.joinToString(";").toByteArray()

    @Test
    fun connectsAndShowsTheStatus() {
        rvWithController("k38-solar-sb@example.com", "Side panel")
        launcher.openTile("Side panel")
        launcher.settle(6000)
        assertTrue(launcher.screen is SingleBankControllerFragment)
        // Connected, the screen asks the controller for its status (a single space)
        assertTrue(controller.writes.any { it.second.contentEquals(byteArrayOf(32)) })

        // 2.5 A at 12.65 V, 80 %, the controller at 25 °C / 77 °F
        controller.report(PelrotixUUIDs.CHARACTERISTIC_GP_PWM_SB_READ,
            status(0 to "2500", 2 to "12650", 10 to "80", 16 to "25", 17 to "77"))
        launcher.settle(2000)
        val texts = launcher.texts()
        assertTrue(texts.toString(), "77\u2109" in texts)
    }
}
