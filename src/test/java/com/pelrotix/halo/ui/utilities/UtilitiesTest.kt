/*
 * Drives the utility screens end to end under Robolectric. Each test signs in through the Launcher
 * and seeds what the screens will read: tower, provider and place records in the fake REST
 * services, simulated BLE advertisers, a GPS shadow update or a simulated phone fix. It then
 * starts the app and opens a finder from home's drawer. View screens are driven by text through
 * launcher.click, click and openTab; Compose screens are driven through tap and switch, which
 * search the semantics tree that nodes, all and texts build. Every BleDevice started is stopped in
 * a finally block, so its advertising never outlives its test.
 */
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
import android.content.Intent
import com.pelrotix.halo.ui.property.PropertyTest
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import com.pelrotix.halo.ui.utilities.cyrilio.filter.BTFinderFilterFragment
import com.pelrotix.halo.ui.utilities.cyrilio.log.BTFinderLogFragment
import com.pelrotix.halo.ui.utilities.cyrilio.settings.BTFinderFavoritesFragment
import com.pelrotix.halo.ui.utilities.cyrilio.settings.BTFinderIgnoredFragment
import com.pelrotix.halo.ui.utilities.cyrilio.settings.BTFinderSettingsFragment
import com.pelrotix.halo.ui.utilities.valbeno.ChannelsFragment
import com.pelrotix.halo.ui.utilities.valbeno.GooglePlacesSearchFragment
import androidx.lifecycle.ViewModelProvider
import app.util2.LoadState

/** Utilities: home's drawer opens the finders, a finder opens for what it looks for, and the Bluetooth finder finds a device by its signal. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    /**
     * JUnit makes a fresh UtilitiesTest per test method, so each test gets its own launcher.
     */
    private val launcher = Launcher()

    /**
     * Stops the launcher after every test, even a failed one.
     */
    @After
    fun stop() = launcher.stop()

    @Test
    fun drawerOpensTheFindersAndTheTvFinderLooksForTowers() {
        launcher.signIn("j10-utilities@example.com")
        launcher.start()
        // PropertyTest.drawer opens the navigation drawer; its Utilities row is then clicked by
        // its text.
        PropertyTest.drawer(launcher); launcher.click((launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Utilities")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is UtilitiesFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Bluetooth finder", "Satellite finder", "TV antenna finder", "Utilities")))

        // The tile is clicked by its id, clValbeNo, the same id searchNearTheRv gets for the tower
        // searches.
        launcher.screen!!.requireView().findViewById<View>(R.id.clValbeNo).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is FinderFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("TV towers"))
    }

    @Test
    fun bluetoothFinderFindsADeviceBySignalStrength() {
        launcher.signIn("k43-bt-finder@example.com")
        // Two simulated advertisers with fixed signal strengths; the scan also lists HALOHUB at
        // -60, which this test does not create.
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:43:01", rssi = -82)
        val awning = BleDevice("GP_SOLAR_PWM", name = "Awning light", address = "02:50:58:00:43:03", rssi = -70)
        // The user allowed location and notifications on home, which then starts the Bluetooth scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        // The devices start advertising only after launcher.start, and the try/finally stops both
        // whatever fails below.
        lamp.start()
        awning.start()
        try {
            PropertyTest.drawer(launcher); launcher.click((launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Utilities")
            launcher.settle()
            // The clCyriLio tile opens the Bluetooth finder's search page.
            launcher.screen!!.requireView().findViewById<View>(R.id.clCyriLio).performClick()
            launcher.settle()
            tap("Start scanning")
            // A long wait of 30000, since the results fill in only as the scan picks up each
            // advertiser.
            launcher.waitFor(30000) { launcher.texts().containsAll(listOf("Porch lamp", "-82", "HALOHUB", "-60", "Awning light")) }
            assertTrue("${launcher.screen}", launcher.screen is BTFinderResultsFragment)
            val found = launcher.texts()
            assertTrue(found.toString(), found.containsAll(listOf("Porch lamp", "02:50:58:00:43:01", "-82", "HALOHUB", "-60")))
            // In the row's texts the RSSI is the second text after the name, so "-82" here ties
            // that signal to the lamp and not to the awning's -70.
            assertEquals(found.toString(), "-82", found[found.indexOf("Porch lamp") + 2])

            tap("Porch lamp")
            // The page names its device from the start
            launcher.waitFor { "Porch lamp" in launcher.texts() }
            // The generic "Bluetooth device" text must not show beside the name.
            assertTrue(launcher.texts().toString(), "Porch lamp" in launcher.texts() && "Bluetooth device" !in launcher.texts())
            tap("Connect")
            // Once connected, the details show both the state and the lamp's configured strength
            // as "RSSI -82".
            launcher.waitFor { launcher.texts().containsAll(listOf("Connected", "RSSI -82")) }
            assertTrue("${launcher.screen}", launcher.screen is BTFinderDetailsFragment)
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Porch lamp", "Connected", "Disconnect", "RSSI -82")))
            tap("Locator mode")
            launcher.waitFor { "-82" in launcher.texts() }
            assertTrue("${launcher.screen}", launcher.screen is BTFinderLocatorModeFragment)
            // Locator mode shows the same -82 the lamp advertises.
            assertTrue(launcher.texts().toString(), "-82" in launcher.texts())
            // Back on the details, the page still names the lamp and its interval
            back()
            launcher.waitFor { "Porch lamp" in launcher.texts() }
            // A null interval estimate must not appear after coming back from locator mode.
            assertTrue(launcher.texts().toString(), "Porch lamp" in launcher.texts() && "Interval (est.): null" !in launcher.texts())
            // Disconnect drops the connection: the lamp reports it and Connect is offered again
            tap("Disconnect")
            launcher.waitFor { "Connect" in launcher.texts() }
            assertTrue("${launcher.screen}", launcher.screen is BTFinderDetailsFragment)
            // Connect back and Disconnect gone shows the page follows the dropped link.
            assertTrue(launcher.texts().toString(), "Connect" in launcher.texts() && "Disconnect" !in launcher.texts())
            // With the lamp connected again, the awning light's page shows its own name and signal, not the lamp's connection
            tap("Connect")
            // The lamp is linked again before leaving, so the awning's page below is checked while
            // another device is connected.
            launcher.waitFor { "Disconnect" in launcher.texts() }
            back()
            tap("Awning light")
            launcher.waitFor { "Awning light" in launcher.texts() }
            val other = launcher.texts()
            assertTrue(other.toString(), other.containsAll(listOf("Awning light", "Not connected", "Connect", "-70")))
            // None of the lamp's values may leak onto the awning's page, "-82" included, while the
            // awning's own -70 must show.
            assertTrue(other.toString(), listOf("Porch lamp", "Connected", "Disconnect", "-82", "RSSI -82").none { it in other })
            // Linking the awning light ends the lamp's link: the finder holds one device
            tap("Connect")
            launcher.waitFor { "Disconnect" in launcher.texts() }
            // BleDevice.connected reports each simulated peripheral's link; only the awning stays
            // linked, so connecting a second device drops the first.
            assertTrue("awning ${awning.connected}, lamp ${lamp.connected}", awning.connected && !lamp.connected)
            back()
            tap("Porch lamp")
            launcher.waitFor { "Porch lamp" in launcher.texts() }
            // Back on the lamp's page, it shows the link it lost.
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Not connected", "Connect")))
        } finally { lamp.stop(); awning.stop() }
    }

    @Test
    fun bluetoothFinderShowsAFavouriteAndLeavesAnIgnoredDeviceOut() {
        launcher.signIn("k43-bt-favourites@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:43:02", rssi = -75)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            PropertyTest.drawer(launcher); launcher.click((launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Utilities")
            launcher.settle()
            launcher.screen!!.requireView().findViewById<View>(R.id.clCyriLio).performClick()
            launcher.settle()
            tap("Start scanning")
            // Waits for both the lamp and HALOHUB before marking one a favourite and the other
            // ignored.
            launcher.waitFor(30000) { launcher.texts().containsAll(listOf("Porch lamp", "HALOHUB")) }
            tap("Porch lamp")
            tap("Add to favorites")
            back()
            tap("HALOHUB")
            tap("Ignore this device")
            back()
            // Two backs lead from the results page to the search page, where the favourites switch
            // lives.
            back()
            assertTrue("${launcher.screen}", launcher.screen is BTFinderSearchFragment)
            // switch turns the first clickable node from the "Show favorites" label on, so the
            // next scan groups favourites under a FAVORITES header.
            switch("Show favorites")
            tap("Start scanning")
            launcher.waitFor(30000) { "Porch lamp" in launcher.texts() }
            val shown = launcher.texts()
            // indexOf returns -1 for a missing header, which lies outside 0 until the lamp's
            // index, so a missing header fails just as a header after the lamp does.
            assertTrue(shown.toString(), shown.indexOf("FAVORITES") in 0 until shown.indexOf("Porch lamp"))
            // The ignored device must be absent from the results, not just ranked last.
            assertTrue(shown.toString(), "HALOHUB" !in shown)
        } finally { lamp.stop() }
    }

    @Test
    fun tvFinderShowsTheTowersNearTheRvAndAChannelsDetails() {
        // memberWithRvAt places the RV at 44.05, -121.3 through its GPS shadow.
        memberWithRvAt("k43-tv-finder@example.com", "Tower Coach", 44.05, -121.3)
        // The towers stand about 3 and 6 miles from the RV.
        for ((sign, network, lat, lon) in listOf(listOf("KOHD", "ABC", 44.0, -121.4), listOf("KTVZ", "NBC", 44.08, -121.25)))
            // Each tower carries two channels, so each station's marker shows a count of 2.
            launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"$sign","parent_call_sign":"$sign","latitude":$lat,"longitude":$lon,"rf_channel":21,
                "channels":{"data":[{"call_sign":"$sign-DT","network":"$network","major_channel_number":21,"minor_channel_number":1},
                {"call_sign":"$sign-D2","network":"MeTV","major_channel_number":21,"minor_channel_number":2}]}}""")
        searchNearTheRv(R.id.clValbeNo, "Tower Coach")

        // The map shows a marker for each station with its channel count, nearest first; the nearest opens its first channel.
        val map = (launcher.screen as ChannelsFragment).childFragmentManager.fragments.filterIsInstance<ValbeNoFragment>().single().binding.mvTowers
        // Markers are told from the map's other children by having a click listener.
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filter { it.hasOnClickListeners() }
        assertTrue(markers.toString(), markers.size >= 2)
        // The nearest marker's only text must be its channel count, 2.
        assertEquals("2", launcher.texts(markers.first()).single())
        markers.first().performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is ChannelDetailsFragment)
        val details = launcher.texts()
        // KTVZ is nearer: 0.03 of latitude is about 2.1 mi and 0.05 of longitude at 44° about 2.5
        // mi, near 3.2 mi in all, against about 6 mi for KOHD.
        assertTrue(details.toString(), details.containsAll(listOf("KTVZ-DT", "NBC", "Channel 21.1", "21")))
        // The distance is checked by its shape, "3." up front and " mi NE" at the end, since the
        // tower lies north and east of the RV.
        assertTrue(details.toString(), details.any { it.startsWith("3.") && it.endsWith(" mi NE") })
    }

    @Test
    fun satelliteFinderShowsWhereADishAtTheRvPoints() {
        memberWithRvAt("k43-sat-finder@example.com", "Dish Coach", 44.05, -121.3)
        // One provider with two satellites, at longitudes -101.0 and -119.0.
        launcher.rest.add("geo", "util/network-providers", """{"slug":"k43-dish","name":"Dish K43","satellites":{"data":[
            {"id":"k43-sat-1","longitude":-101.0},{"id":"k43-sat-2","longitude":-119.0}]}}""")
        searchNearTheRv(R.id.clDormeBex, "Dish Coach")
        assertTrue("${launcher.screen}", launcher.screen is ProvidersFragment)
        click(launcher.screen!!.requireView(), "Dish K43")
        // A longer settle lets the satellite figures load and compute before they are read.
        launcher.settle(6000)
        assertTrue("${launcher.screen}", launcher.screen is SatellitesFragment)
        // Azimuth, elevation and skew of each satellite as seen from the RV's place.
        val shown = launcher.texts()
        // containsAll checks only that each figure is shown, not which row holds it; -101.0 lies
        // east of the RV at -121.3, so its azimuth of 152.0 is further from due south than the
        // 176.7 of -119.0.
        assertTrue(shown.toString(), shown.containsAll(listOf("-101.0", "152.0", "35.3", "-19.7", "-119.0", "176.7", "39.2", "-2.4")))
        // Back lands on Utilities, and Back again leaves Utilities for home.
        back()
        assertTrue("${launcher.screen}", launcher.screen is UtilitiesFragment)
        // The second Back leaves Utilities for home.
        back()
        assertTrue("${launcher.screen}", launcher.screen is HomeFragment)
    }

    @Test
    fun tvFinderListsTheTowersNearThePhone() {
        val email = "m48-tv-phone@example.com"
        launcher.signIn(email)
        // Seeds the same Premium subscription record memberWithRvAt adds, here for a member
        // without an RV.
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$email","name":"Premium"}""", email)
        // Two towers about 4 miles from the phone, one some 300 miles away (far from the other tests' towers too)
        for ((sign, lat, lon) in listOf(Triple("KPHN", 41.49, -98.08), Triple("KBND", 41.52, -97.93), Triple("KFAR", 39.5, -93.0)))
            launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"$sign","parent_call_sign":"$sign","latitude":$lat,"longitude":$lon,"rf_channel":21,
                "channels":{"data":[{"call_sign":"$sign-DT","network":"ABC","major_channel_number":21,"minor_channel_number":1},
                {"call_sign":"$sign-D2","network":"MeTV","major_channel_number":21,"minor_channel_number":2}]}}""")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The shadow LocationManager is enabled for GPS so the simulated fixes are delivered.
        val locations = shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        // Each call stamps the fix with the current time, so every fix is recent when it arrives.
        fun phoneAt() = locations.simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 41.5; longitude = -98.0; accuracy = 5f; time = System.currentTimeMillis() })
        launcher.start()
        openUtility("TV antenna finder")
        val finder = launcher.screen as FinderFragment
        // The RV switch starts off, so the search is near the phone.
        assertTrue(!finder.binding.smRv.isChecked)
        // The phone reports its place as the search asks for it
        launcher.click(finder.requireView(), "Find towers")
        // The fix is pushed 20 times, each followed by 20 ms of main-looper time and 20 ms of real
        // sleep, so a location request made anywhere in that span still gets one.
        repeat(20) { phoneAt(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20) }
        launcher.waitFor { launcher.screen is ChannelsFragment }
        assertTrue("${launcher.screen}", launcher.screen is ChannelsFragment)
        val map = (launcher.screen as ChannelsFragment).childFragmentManager.fragments.filterIsInstance<ValbeNoFragment>().single().binding.mvTowers
        // Waits for at least two markers, since they appear only after the fix and the tower
        // lookup.
        launcher.waitFor { (0 until map.childCount).count { map.getChildAt(it).hasOnClickListeners() } >= 2 }
        val markers = (0 until map.childCount).map { map.getChildAt(it) }.filter { it.hasOnClickListeners() }
        // The two near the phone, each with its two channels; the far one is left out
        assertEquals(listOf("2", "2"), markers.map { launcher.texts(it).single() })
    }

    @Test
    fun tvFinderShowsTheTowersNearTheRvOnAMapAndAListAndBackReturnsToTheFinder() {
        // RV at 39.74, -104.99, with KHFD at 39.79, -105.05 a few miles to the northwest.
        memberWithRvAt("h51-tv-tabs@example.com", "Tab Coach", 39.74, -104.99)
        // One station about 4 miles from the RV, with two channels.
        launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"KHFD","parent_call_sign":"KHFD","latitude":39.79,"longitude":-105.05,"rf_channel":19,
            "channels":{"data":[{"call_sign":"KHFD-DT","network":"FOX","major_channel_number":19,"minor_channel_number":1},
            {"call_sign":"KHFD-D2","network":"Antenna TV","major_channel_number":19,"minor_channel_number":2}]}}""")
        launcher.start()
        openUtility("TV antenna finder")
        val finder = launcher.screen as FinderFragment
        // The RV switch is clicked only once it is enabled.
        launcher.waitFor { finder.binding.smRv.isEnabled }
        launcher.find(finder.requireView(), "Search near my RV")!!.performClick()
        // The RV choice resolves after the switch is turned on, so the test waits for the RV's
        // name before searching.
        launcher.waitFor { finder.binding.rsvRv.selectedValue == "Tab Coach" }
        launcher.click(finder.requireView(), "Find towers")
        launcher.waitFor { launcher.screen is ChannelsFragment }

        // The results open on the map, with the list and the AR view a tab away.
        assertTrue("${launcher.screen}", launcher.screen is ChannelsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Map", "List", "AR view")))
        val map = (launcher.screen as ChannelsFragment).childFragmentManager.fragments.filterIsInstance<ValbeNoFragment>().single().binding.mvTowers
        // Some child of the map must show exactly "2", the station's channel count.
        assertTrue("the station's marker with its two channels", (0 until map.childCount).any { launcher.texts(map.getChildAt(it)) == listOf("2") })
        openTab("List")
        // The list fills in after the tab changes, so the test waits for the second channel.
        launcher.waitFor { "KHFD-D2" in launcher.texts() }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("KHFD-DT", "KHFD-D2")))
        // Each row tells its tower's distance in miles, to a tenth
        assertTrue(launcher.texts().toString(), launcher.texts().any { it.matches(Regex("Tower distance: \\d+\\.\\d mi")) })

        // Back clears the results and leaves the user on the finder, which does not open them again.
        back()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is FinderFragment)
        // The ChannelsViewModel is read through the activity's ViewModelProvider; a tower list
        // status of EMPTY shows Back cleared the results, so the finder has nothing to reopen.
        assertEquals(LoadState.EMPTY, ViewModelProvider(launcher.activity)[ChannelsViewModel::class.java].towerList.value!!.status)
    }

    @Test
    fun tvFinderFindsTheTowersNearAnAddress() {
        launcher.signIn("h51-tv-address@example.com")
        // The address record the search resolves to, with the coordinates the tower search will
        // use.
        launcher.rest.add("geo", "util/places", """{"line1":"100 Gold Avenue Southwest","city":"Albuquerque","state":"NM","postal_code":"87102","latitude":35.08,"longitude":-106.65}""")
        // KOAT, with a single channel, lies some miles northeast of that address.
        launcher.rest.add("geo", "util/tv/towers", """{"call_sign":"KOAT","parent_call_sign":"KOAT","latitude":35.21,"longitude":-106.45,"rf_channel":7,
            "channels":{"data":[{"call_sign":"KOAT-DT","network":"ABC","major_channel_number":7,"minor_channel_number":1}]}}""")
        // The place list Places returns during this test; the finally block empties it so no other
        // test sees it.
        Places.places = listOf(Place("100 Gold Ave SW, Albuquerque, NM 87102, USA", AddressComponents(listOf(
            AddressComponent("100", "100", listOf("street_number")), AddressComponent("Gold Avenue Southwest", "Gold Ave SW", listOf("route")),
            AddressComponent("Albuquerque", "Albuquerque", listOf("locality", "political")), AddressComponent("New Mexico", "NM", listOf("administrative_area_level_1")),
            AddressComponent("87102", "87102", listOf("postal_code"))))))
        try {
            launcher.start()
            openUtility("TV antenna finder")
            launcher.click(launcher.screen!!.requireView(), "Enter an address")
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is GooglePlacesSearchFragment)
            // The user types part of the address and searches; Places picks the place.
            val field = launcher.screen!!.requireView().findViewById<View>(R.id.autocomplete_fragment).let { it as? EditText ?: (it as ViewGroup).getChildAt(0) as EditText }
            field.setText("Gold Ave")
            // The search action on the keyboard submits the typed text.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            launcher.waitFor { "Towers near the address you entered" in launcher.texts() }
            assertTrue("${launcher.screen}", launcher.screen is FinderFragment)
            // The finder shows the picked place as street, city, state and postal code, and says
            // the search is near the address.
            assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("100 Gold Avenue Southwest, Albuquerque, NM 87102", "Towers near the address you entered")))

            launcher.click(launcher.screen!!.requireView(), "Find towers")
            launcher.waitFor { launcher.screen is ChannelsFragment }
            assertTrue("${launcher.screen}", launcher.screen is ChannelsFragment)
            openTab("List")
            launcher.waitFor { "KOAT-DT" in launcher.texts() }
            assertTrue(launcher.texts().toString(), "KOAT-DT" in launcher.texts())
            back()
            // Back from the results lands on the finder, not on the address search.
            assertTrue("${launcher.screen}", launcher.screen is FinderFragment)
            // "Clear" beside the address takes it away: the search is near the phone again
            launcher.click(launcher.screen!!.requireView(), "Clear")
            // Clear removes the address, and the finder's heading turns back to the current
            // location.
            assertTrue(launcher.texts().toString(), "100 Gold Avenue Southwest, Albuquerque, NM 87102" !in launcher.texts() && "Towers near your current location" in launcher.texts())
        } finally { Places.places = emptyList() }
    }

    @Test
    fun bluetoothFinderFilterLeavesOutDevicesBelowTheSignalChosen() {
        launcher.signIn("h51-bt-filter@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:51:01", rssi = -82)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            openUtility("Bluetooth finder")
            launcher.click(launcher.screen!!.requireView(), "Filter")
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is BTFinderFilterFragment)
            // The user drags the minimum signal to -70 dBm and applies it.
            nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!(-70f)
            launcher.settle()
            assertTrue(launcher.texts().toString(), "Minimum signal: -70 dBm" in launcher.texts())
            tap("Apply")
            // Apply returns to the search page with the filter in force.
            assertTrue("${launcher.screen}", launcher.screen is BTFinderSearchFragment)
            tap("Start scanning")
            launcher.waitFor(30000) { "HALOHUB" in launcher.texts() }
            val shown = launcher.texts()
            assertTrue(shown.toString(), "HALOHUB" in shown)
            // HALOHUB stays listed while the weaker lamp is left out.
            assertTrue(shown.toString(), "Porch lamp" !in shown)
        } finally { lamp.stop() }
    }

    @Test
    fun bluetoothFinderSettingsListTheFavouritesAndOneIsTakenOff() {
        launcher.signIn("h51-bt-favourites@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:51:02", rssi = -75)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            openUtility("Bluetooth finder")
            tap("Start scanning")
            launcher.waitFor(30000) { "Porch lamp" in launcher.texts() }
            tap("Porch lamp")
            tap("Add to favorites")
            back()
            // Two backs lead from the details, through the results, to the search page that holds
            // Settings.
            back()
            launcher.click(launcher.screen!!.requireView(), "Settings")
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is BTFinderSettingsFragment)
            val settings = launcher.texts()
            // The count is the text right after the Favorites label, one device after a single
            // favourite was added.
            assertEquals(settings.toString(), "Devices: 1", settings[settings.indexOf("Favorites") + 1])
            tap("Favorites")
            assertTrue("${launcher.screen}", launcher.screen is BTFinderFavoritesFragment)
            assertTrue(launcher.texts().toString(), "Porch lamp" in launcher.texts())
            // Tapping a listed favourite takes it off the favourites, as the storage check below
            // shows.
            tap("Porch lamp")
            // The BTFinderViewModel is read through the activity's ViewModelProvider, and its
            // stored favourites are checked directly.
            val stored = ViewModelProvider(launcher.activity)[BTFinderViewModel::class.java].preferencesStorage
            assertTrue(stored.getFavoriteBtDevices().toString(), stored.getFavoriteBtDevices().none { it.macAddress == "02:50:58:00:51:02" })
            // Back at the results with the favourites shown: the lamp is no longer under FAVORITES
            back()
            back()
            switch("Show favorites")
            tap("Start scanning")
            launcher.waitFor(30000) { "Porch lamp" in launcher.texts() }
            val shown = launcher.texts()
            // The FAVORITES header followed straight by NAMED DEVICES means the favourites group
            // is now empty.
            assertEquals(shown.toString(), "NAMED DEVICES", shown[shown.indexOf("FAVORITES") + 1])
        } finally { lamp.stop() }
    }

    @Test
    fun bluetoothFinderSettingsListTheIgnoredDevicesAndOneIsForgotten() {
        launcher.signIn("h51-bt-ignored@example.com")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        openUtility("Bluetooth finder")
        tap("Start scanning")
        launcher.waitFor(30000) { "HALOHUB" in launcher.texts() }
        // HALOHUB is the device ignored here; this test starts no advertiser of its own.
        tap("HALOHUB")
        tap("Ignore this device")
        back()
        back()
        launcher.click(launcher.screen!!.requireView(), "Settings")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is BTFinderSettingsFragment)
        val settings = launcher.texts()
        // Exactly one ignored device, counted in the text after its label.
        assertEquals(settings.toString(), "Devices: 1", settings[settings.indexOf("Ignored devices") + 1])
        tap("Ignored devices")
        assertTrue("${launcher.screen}", launcher.screen is BTFinderIgnoredFragment)
        assertTrue(launcher.texts().toString(), "HALOHUB" in launcher.texts())
        tap("HALOHUB")
        val stored = ViewModelProvider(launcher.activity)[BTFinderViewModel::class.java].preferencesStorage
        // Tapping the ignored device forgets it, leaving the stored ignored list empty.
        assertTrue(stored.getIgnoredBtDevices().toString(), stored.getIgnoredBtDevices().isEmpty())
    }

    @Test
    fun bluetoothFinderLogIsSharedWithTheEventsChosenInSettings() {
        launcher.signIn("h51-bt-log@example.com")
        val lamp = BleDevice("GP_SOLAR_PWM", name = "Porch lamp", address = "02:50:58:00:51:04", rssi = -70)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launcher.start()
        lamp.start()
        try {
            openUtility("Bluetooth finder")
            // The scan runs briefly before Back, so the log has entries from both devices.
            tap("Start scanning")
            back()
            launcher.click(launcher.screen!!.requireView(), "Settings")
            launcher.settle()
            assertTrue("${launcher.screen}", launcher.screen is BTFinderSettingsFragment)
            // Turns on advertising-data events, which the log then shows as "AdvertisingData".
            switch("Advertising data")
            tap("Log")
            assertTrue("${launcher.screen}", launcher.screen is BTFinderLogFragment)
            assertTrue(launcher.texts().toString(), "AdvertisingData" in launcher.texts())
            // The share button is the first clickable node whose content description contains
            // "Share".
            nodes().first { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("Share") }
                .config[SemanticsActions.OnClick].action!!()
            launcher.settle()
            // The share sheet gets the last entries as text.
            val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The shared text begins with the entry count the log sends.
            assertTrue(text, text.startsWith("Last entries: 200"))
            assertTrue(text, "Porch lamp" in text && "HALOHUB" in text)
        } finally { lamp.stop() }
    }

    /** Taps the results' tab [name] (a tab takes the tap itself; it has no click listener). */
    private fun openTab(name: String) {
        // The tab's text view itself is not clickable, so the loop climbs its parents to the first
        // clickable one; !! fails the test if none is.
        var tab = launcher.find(launcher.screen!!.requireView(), name)
        while (tab != null && !tab.isClickable) tab = tab.parent as? View
        tab!!.performClick()
        launcher.settle()
    }

    /** Opens home's drawer, its Utilities row, and the utility [name]. */
    private fun openUtility(name: String) {
        // The cast fails unless home is showing, so this is called right after start.
        val home = launcher.screen as HomeFragment
        PropertyTest.drawer(launcher)
        launcher.click(home.binding.nvHomeNavDrawer, "Utilities")
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is UtilitiesFragment)
        // The utility is clicked by its label on the Utilities screen.
        launcher.click(launcher.screen!!.requireView(), name)
        launcher.settle()
    }

    /** A member with an RV [name] whose GPS source reports [lat], [lon]. */
    private fun memberWithRvAt(email: String, name: String, lat: Double, lon: Double) {
        // Signs in and seeds a Premium subscription for this email before creating the RV.
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$email","name":"Premium"}""", email)
        // Creates the RV through the app's own property repository, blocking until the call
        // returns; !! fails the test if the upload returns no data.
        val rv = runBlocking { RestClients(RuntimeEnvironment.getApplication()).propertyRepository.uploadFile(1, name, "{}", null).data!!.id }
        // The gps_source attribute names the thing, "$email-gps", whose shadow reports the RV's
        // place.
        launcher.rest.add("nexus", "properties/$rv/attributes", """{"key":"gps_source","value":"$email-gps"}""")
        // The backslash keeps "$aws" literal instead of a Kotlin template; the reported state
        // carries the position and the current time as posUpdateMs.
        launcher.aws.broker.publish("\$aws/things/$email-gps/shadow/name/001202:DEFAULT/update",
            """{"state":{"reported":{"latitude":$lat,"longitude":$lon,"posUpdateMs":"${System.currentTimeMillis()}"}}}""")
    }

    /** Opens the finder of the utilities tile [tile], turns on the search near the RV [rv] and starts it. */
    private fun searchNearTheRv(tile: Int, rv: String) {
        // Starts the app after memberWithRvAt, so the RV and its position are already in place.
        launcher.start()
        PropertyTest.drawer(launcher); launcher.click((launcher.screen as HomeFragment).binding.nvHomeNavDrawer, "Utilities")
        launcher.settle()
        launcher.screen!!.requireView().findViewById<View>(tile).performClick()
        launcher.settle()
        val finder = launcher.screen as FinderFragment
        // Turns on the search near the RV.
        finder.binding.smRv.performClick()
        // Waits until the RV selector shows the named RV before searching.
        launcher.waitFor { finder.binding.rsvRv.selectedValue == rv }
        assertEquals(rv, finder.binding.rsvRv.selectedValue)
        finder.binding.btnStartSearch.performClick()
        // A longer settle lets the search results load and open.
        launcher.settle(6000)
    }

    /** Clicks the row that shows [text]: the nearest clickable view around it. */
    private fun click(root: View, text: String) {
        // Depth-first, it returns the first TextView whose text equals [text] exactly.
        fun find(v: View): View? = if (v is android.widget.TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // A missing text fails with every text on screen in the message.
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${launcher.texts()}")
        // Climbs from the text to the first view with a click listener; the row, not the label,
        // takes the click.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /**
     * Presses Back through the activity's dispatcher, then settles so the next screen is in place.
     */
    private fun back() { launcher.activity.onBackPressedDispatcher.onBackPressed(); launcher.settle() }

    /** Turns the switch that follows the label [text]. */
    private fun switch(text: String) {
        val all = nodes()
        // indexOfFirst gives -1 for a missing label, and drop(-1) then throws, so a missing label
        // fails the test.
        val label = all.indexOfFirst { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        // The first clickable node from the label onward, in preorder, is taken as its switch; the
        // label is chosen itself if it is clickable.
        all.drop(label).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }

    /**
     * Collects every Compose node under the current screen's view, walking into each view group
     * and, at each Compose root, its whole unmerged semantics tree; nodes in other windows are not
     * seen.
     */
    private fun nodes(v: View = launcher.screen!!.requireView()): List<SemanticsNode> = when (v) {
        is ViewRootForTest -> all(v.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }
    /**
     * Lists a node and all its descendants in preorder, parents before children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    /**
     * Every text shown in the node's subtree, so a clickable row matches any text its children
     * show.
     */
    private fun texts(n: SemanticsNode) = all(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    /** Taps the Compose node that shows [text] (or the nearest one above it that takes a tap). */
    private fun tap(text: String) {
        // In preorder the first match is the outermost clickable node whose subtree shows the
        // text, such as a whole result row around a device name.
        val shows = { n: SemanticsNode -> SemanticsActions.OnClick in n.config && text in texts(n) }
        launcher.waitFor { nodes().any(shows) } // a screen just returned to may show its list a moment later
        (nodes().firstOrNull(shows) ?: throw AssertionError("no \"$text\" to tap on ${launcher.screen}: ${nodes().flatMap { texts(it) }.distinct()}")).config[SemanticsActions.OnClick].action!!()
        launcher.settle()
    }
}
