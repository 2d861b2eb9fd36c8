package com.pelrotix.halo.ui.utilities

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelrotix.halo.ui.utilities.cyrilio.details.BTFinderDetailsFragment
import com.pelrotix.halo.ui.utilities.cyrilio.locator.BTFinderLocatorModeFragment
import com.pelrotix.halo.ui.utilities.cyrilio.results.BTFinderResultsFragment
import com.pelrotix.halo.ui.utilities.cyrilio.search.BTFinderSearchFragment
import hosts.ble.BleDevice
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Utilities: home's drawer opens the finders, a finder opens for what it looks for, and the Bluetooth finder finds a device by its signal. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun drawerOpensTheFindersAndTheTvFinderLooksForTowers() {
        launcher.signIn("j10-utilities@example.com")
        launcher.start()
        (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.menu.performIdentifierAction(R.id.nav_drawer_utilities, 0)
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is UtilitiesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Bluetooth finder", "Satellite finder", "TV antenna finder", "Utilities")))

        launcher.screen!!.requireView().findViewById<View>(R.id.clValbeNo).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is FinderFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("TV towers"))
    }

    @Test
    fun bluetoothFinderFindsADeviceBySignalStrength() {
        launcher.signIn("k43-bt-finder@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:43:01", rssi = -82)
        // The user allowed location and notifications on home, which then starts the Bluetooth scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.menu.performIdentifierAction(R.id.nav_drawer_utilities, 0)
            launcher.settle()
            launcher.screen!!.requireView().findViewById<View>(R.id.clCyriLio).performClick()
            launcher.settle()
            tap("Start scanning")
            assertTrue("${launcher.screen}", launcher.screen is BTFinderResultsFragment)
            val found = launcher.texts()
            assertTrue(found.toString(), found.containsAll(listOf("Porch lamp", "02:50:58:00:43:01", "-82", "HALOHUB", "-60")))
            assertEquals(found.toString(), "-82", found[found.indexOf("Porch lamp") + 2])

            tap("Porch lamp")
            tap("Connect")
            assertTrue("${launcher.screen}", launcher.screen is BTFinderDetailsFragment)
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Porch lamp", "Connected", "Disconnect", "RSSI -82")))
            tap("Locator mode")
            assertTrue("${launcher.screen}", launcher.screen is BTFinderLocatorModeFragment)
            assertTrue(launcher.texts().toString(), "-82" in launcher.texts())
        } finally { lamp.stop() }
    }

    @Test
    fun bluetoothFinderShowsAFavouriteAndLeavesAnIgnoredDeviceOut() {
        launcher.signIn("k43-bt-favourites@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:43:02", rssi = -75)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.menu.performIdentifierAction(R.id.nav_drawer_utilities, 0)
            launcher.settle()
            launcher.screen!!.requireView().findViewById<View>(R.id.clCyriLio).performClick()
            launcher.settle()
            tap("Start scanning")
            tap("Porch lamp")
            tap("Add to favorites")
            back()
            tap("HALOHUB")
            tap("Ignore this device")
            back()
            back()
            assertTrue("${launcher.screen}", launcher.screen is BTFinderSearchFragment)
            switch("Show favorites")
            tap("Start scanning")
            val shown = launcher.texts()
            assertTrue(shown.toString(), shown.indexOf("FAVORITES") in 0 until shown.indexOf("Porch lamp"))
            assertTrue(shown.toString(), "HALOHUB" !in shown)
        } finally { lamp.stop() }
    }

    private fun back() { launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle() }

    /** Turns the switch that follows the label [text]. */
    private fun switch(text: String) {
        val all = nodes()
        val label = all.indexOfFirst { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        all.drop(label).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }

    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    private fun texts(n: SemanticsNode) = all(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    /** Taps the Compose node that shows [text] (or the nearest one above it that takes a tap). */
    private fun tap(text: String) {
        nodes().first { SemanticsActions.OnClick in it.config && text in texts(it) }.config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }
}
