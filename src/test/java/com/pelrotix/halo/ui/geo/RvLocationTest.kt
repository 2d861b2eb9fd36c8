package com.pelrotix.halo.ui.geo

import api.dto.PropertyCreateRegistrationEntity
import app.di3.RestClients
import app.home.GeoFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.geo.history.LocationHistoryFragment
import com.pelrotix.halo.ui.home.HomeFragment
import hosts.Launcher
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The RV's location (A15): the Geo tab's map and what it opens, for a member. */
@RunWith(RobolectricTestRunner::class)
class RvLocationTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    /** Signs [email] in as a member with an RV [name] holding a hub, then opens home's Geo tab. */
    private fun geoTab(email: String, name: String): GeoFragment {
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", """{"reference_number":"M-$name","name":"Premium"}""", email)
        val repo = RestClients(RuntimeEnvironment.getApplication()).propertyRepository
        runBlocking {
            val rv = repo.uploadFile(1, name, "{}", null).data!!.id
            repo.fetchIdentity(rv, PropertyCreateRegistrationEntity("1", "HUB-$name", null, null, 0, 0, "2026-01-01", "", 0))
        }
        launcher.start()
        launcher.settle()
        (launcher.screen as HomeFragment).binding.bnHomeBottomNav.selectedItemId = R.id.bottom_nav_menu_geo
        launcher.settle()
        return (launcher.screen as HomeFragment).childFragmentManager.fragments.filterIsInstance<GeoFragment>().single()
    }

    @Test
    fun locationHistoryShowsEachPeriod() {
        val geo = geoTab("j02-history@example.com", "History")
        geo.binding.btnLocationHistory.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is LocationHistoryFragment)
        // No trip data reaches the screen: each period shows a dash for the distance.
        assertTrue(launcher.texts().containsAll(listOf("History", "Range", "Distance traveled: --")))
    }

    @Test
    fun geofencesOpen() {
        val geo = geoTab("j02-fences@example.com", "Fences")
        geo.binding.btnGeofences.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is GeofenceHomeFragment)
        assertTrue(launcher.texts().contains("Geofences"))
    }
}
