/*
 * Drives one tank's dashboard screen end to end: the Launcher signs in, seeds an RV with two tank
 * registrations in its fake REST store, starts the app and opens the gray tank's tile. The
 * SytaVikTest helpers type and confirm a new name, then the test removes the device and confirms.
 * Finally it reads the store and follows the result dialog back home. The account and
 * registrations are set up before start, so the app starts with them in place.
 */
package com.pelrotix.halo.ui.tanks

import android.widget.Button
import com.pelrotix.halo.ui.home.HomeFragment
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
import org.robolectric.shadows.ShadowDialog

/** A13: a tank of the selected RV, opened from its dashboard tile. */
@RunWith(RobolectricTestRunner::class)
class TankTest {
    /**
     * JUnit creates a new TankTest for each test method, so each test gets its own launcher, which
     * stop() ends.
     */
    private val launcher = Launcher()

    /**
     * Runs after each test, failed or not, so the launcher is stopped before the next test begins.
     */
    @After
    fun stop() = launcher.stop()

    /** A tank model of the catalogue (variant [code]) whose type is the tank type [typeId]. */
    private fun model(code: String, model: String, typeId: Int): String = launcher.variant(code, model, 9 to "TANK", typeId to "Tank")

    @Test
    fun renameTheGrayTankThenRemoveItKeepsTheFreshOne() {
        launcher.signIn("j07-tank-remove@example.com")
        // Each Triple is a catalogue variant, a serial and a nickname; the test reads index 1 of
        // the returned registrations as the gray tank, the second Triple.
        val (property, registrations) = launcher.rvWith(Triple(model("046", "FRTANK", 12), "T-FRESH-1", "Fresh tank"),
            Triple(model("049", "GRTANK", 23), "T-GRAY-1", "Gray tank"))
        val gray = registrations[1]
        launcher.start()
        // The tile is found by the nickname given in rvWith.
        launcher.openTile("Gray tank")
        val screen = launcher.screen as TankFragment
        // The message prints every text on screen if the check fails; GRTANK is the model name
        // passed to model() for the gray tank's variant.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Gray tank", "GRTANK")))

        // The user types a new name, taps the check beside it and confirms
        rename(launcher, screen.viewBinding.rivDeviceName, "Waste tank")
        renamed(launcher, property, gray, "Waste tank", screen.viewBinding.tbDevice)

        launcher.click(screen.requireView(), "Remove device")
        inDialog(launcher, "Confirm")
        // Polls until the latest dialog's window shows "Device removed", since the removal result
        // appears only after the request completes.
        launcher.waitFor { "Device removed" in launcher.texts(ShadowDialog.getLatestDialog().window!!.decorView) }

        // Records are keyed by service and path; after removal only the fresh tank remains, so one
        // entry is left and the gray id is not among its keys.
        val left = launcher.rest.store["nexus properties/$property/registrations"]!!
        assertEquals(1, left.size)
        assertTrue(gray !in left.keys)
        val removed = ShadowDialog.getLatestDialog()
        assertTrue("Device removed" in launcher.texts(removed.window!!.decorView))
        // OK closes the result dialog, and settle lets the navigation finish before the screen is
        // checked for home.
        inDialog(launcher, "OK")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }
}
