package com.pelrotix.halo.ui.utilities

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Utilities: home's drawer opens the finders, and a finder opens for what it looks for. */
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
}
