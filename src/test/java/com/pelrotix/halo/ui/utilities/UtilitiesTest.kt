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
import app.di3.RestClients
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import com.pelrotix.halo.ui.utilities.dormebex.SatellitesFragment
import com.pelrotix.halo.ui.utilities.valbeno.ChannelDetailsFragment
import com.pelrotix.halo.ui.utilities.valbeno.ValbeNoFragment
import hosts.ble.BleDevice
import kotlinx.coroutines.runBlocking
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

    @Test
    fun tvFinderShowsTheTowersNearTheRvAndAChannelsDetails() {
        memberWithRvAt("k43-tv-finder@example.com", "Tower Coach", 44.05, -121.3)
        // The towers stand about 3 and 6 miles from the RV.
        for ((sign, network, lat, lon) in listOf(listOf("KOHD", "ABC", 44.0, -121.4), listOf("KTVZ", "NBC", 44.08, -121.25)))
            launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"$sign","parent_call_sign":"$sign","latitude":$lat,"longitude":$lon,"rf_channel":21,
                "channels":{"data":[{"call_sign":"$sign-DT","network":"$network","major_channel_number":21,"minor_channel_number":1},
                {"call_sign":"$sign-D2","network":"MeTV","major_channel_number":21,"minor_channel_number":2}]}}""")
        searchNearTheRv(R.id.clValbeNo, "Tower Coach")

        // The map shows a marker for each station with its channel count, nearest first; the nearest opens its first channel.
        val map = (launcher.screen as ValbeNoFragment).binding.mvTowers
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filter { it.hasOnClickListeners() }
        assertTrue(markers.toString(), markers.size >= 2)
        assertEquals("2", launcher.texts(markers.first()).single())
        markers.first().performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ChannelDetailsFragment)
        val details = launcher.texts()
        assertTrue(details.toString(), details.containsAll(listOf("KTVZ-DT", "NBC", "Channel 21.1", "21")))
        assertTrue(details.toString(), details.any { it.startsWith("3.") && it.endsWith(" mi NE") })
    }

    @Test
    fun satelliteFinderShowsWhereADishAtTheRvPoints() {
        memberWithRvAt("k43-sat-finder@example.com", "Dish Coach", 44.05, -121.3)
        launcher.rest.add("geo", "util/network-providers", """{"slug":"k43-dish","name":"Dish K43","satellites":{"data":[
            {"id":"k43-sat-1","longitude":-101.0},{"id":"k43-sat-2","longitude":-119.0}]}}""")
        searchNearTheRv(R.id.clDormeBex, "Dish Coach")
        assertTrue("${launcher.screen}", launcher.screen is ProvidersFragment)
        click(launcher.screen!!.requireView(), "Dish K43")
        launcher.settle(6000)
        assertTrue("${launcher.screen}", launcher.screen is SatellitesFragment)
        // Azimuth, elevation and skew of each satellite as seen from the RV's place.
        val shown = launcher.texts()
        assertTrue(shown.toString(), shown.containsAll(listOf("-101.0", "152.0", "35.3", "-19.7", "-119.0", "176.7", "39.2", "-2.4")))
    }

    /** Scrolls the open drawer's list until [text] shows, as a user does, and taps it. */
    private fun drawerItem(nav: android.view.View, text: String) {
        val list = (nav as android.view.ViewGroup).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        repeat(20) { if (launcher.find(nav, text) == null) { list.scrollBy(0, 300); launcher.settle(100) } }
        launcher.find(nav, text) ?: throw AssertionError("no \"$text\" in ${launcher.texts(nav)}")
        launcher.click(nav, text)
    }

    @Test
    fun tvFinderListsTheTowersNearThePhone() {
        val email = "m48-tv-phone@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$email","name":"Premium"}""", email)
        // Two towers about 4 miles from the phone, one some 300 miles away (far from the other tests' towers too)
        for ((sign, lat, lon) in listOf(Triple("KPHN", 39.0, -105.1), Triple("KBND", 39.03, -104.95), Triple("KFAR", 37.0, -100.0)))
            launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"$sign","parent_call_sign":"$sign","latitude":$lat,"longitude":$lon,"rf_channel":21,
                "channels":{"data":[{"call_sign":"$sign-DT","network":"ABC","major_channel_number":21,"minor_channel_number":1},
                {"call_sign":"$sign-D2","network":"MeTV","major_channel_number":21,"minor_channel_number":2}]}}""")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        fun phoneAt() = locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 39.01; longitude = -105.02; accuracy = 5f; time = System.currentTimeMillis() })
        launcher.start()
        val home = launcher.screen as HomeFragment
        home.binding.dlHome.openDrawer(android.view.Gravity.LEFT, false)
        launcher.settle(500)
        drawerItem(home.binding.nvHomeNavDrawer, "Utilities")
        launcher.settle()
        launcher.click(launcher.screen!!.requireView(), "TV antenna finder")
        launcher.settle()
        val finder = launcher.screen as FinderFragment
        assertTrue(!finder.binding.smRv.isChecked)
        // The phone reports its place as the search asks for it
        launcher.click(finder.requireView(), "Find towers")
        repeat(20) { phoneAt(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20) }
        launcher.waitFor { launcher.screen is ValbeNoFragment }
        assertTrue("${launcher.screen}", launcher.screen is ValbeNoFragment)
        val map = (launcher.screen as ValbeNoFragment).binding.mvTowers
        launcher.waitFor { (0 until map.childCount).count { map.getChildAt(it).hasOnClickListeners() } >= 2 }
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filter { it.hasOnClickListeners() }
        // The two near the phone, each with its two channels; the far one is left out
        assertEquals(listOf("2", "2"), markers.map { launcher.texts(it).single() })
    }

    /** A member with an RV [name] whose GPS source reports [lat], [lon]. */
    private fun memberWithRvAt(email: String, name: String, lat: Double, lon: Double) {
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$email","name":"Premium"}""", email)
        val rv = runBlocking { RestClients(RuntimeEnvironment.getApplication()).propertyRepository.uploadFile(1, name, "{}", null).data!!.id }
        launcher.rest.add("nexus", "properties/$rv/attributes", """{"key":"gps_source","value":"$email-gps"}""")
        launcher.aws.broker.publish("\$aws/things/$email-gps/shadow/name/001202:DEFAULT/update",
            """{"state":{"reported":{"latitude":$lat,"longitude":$lon,"posUpdateMs":"${System.currentTimeMillis()}"}}}""")
    }

    /** Opens the finder of the utilities tile [tile], turns on the search near the RV [rv] and starts it. */
    private fun searchNearTheRv(tile: Int, rv: String) {
        launcher.start()
        (launcher.screen as HomeFragment).binding.nvHomeNavDrawer.menu.performIdentifierAction(R.id.nav_drawer_utilities, 0)
        launcher.settle()
        launcher.screen!!.requireView().findViewById<View>(tile).performClick()
        launcher.settle()
        val finder = launcher.screen as FinderFragment
        finder.binding.smRv.performClick()
        launcher.settle()
        assertEquals(rv, finder.binding.rsvRv.selectedValue)
        finder.binding.btnStartSearch.performClick()
        launcher.settle(6000)
    }

    /** Clicks the row that shows [text]: the nearest clickable view around it. */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${launcher.texts()}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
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
