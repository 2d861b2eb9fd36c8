package com.pelrotix.halo.ui.home

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.membership.MembershipTest
import com.pelrotix.halo.ui.settings.membership.MembershipsFragment
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home asks treasury whether the account has a membership: the Geo tab offers one without, and shows the map with one. */
@RunWith(RobolectricTestRunner::class)
class MembershipCheckTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun geoTabOffersAMembershipUntilTheAccountHasOne() {
        val email = "j10-check@example.com"
        launcher.signIn(email)
        val geo = openGeo()
        assertTrue(geo.findViewById<View>(R.id.clNotAvailable).isShown)
        geo.findViewById<View>(R.id.btnNotAvailable).performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)

        launcher.rest.add("treasury", "payments/subscriptions", MembershipTest.MEMBERSHIP, email)
        val member = openGeo()
        assertFalse(member.findViewById<View>(R.id.clNotAvailable).isShown)
        assertTrue(member.findViewById<View>(R.id.btnFindUser).isShown)
    }

    private fun openGeo(): View {
        launcher.start()
        (launcher.screen as HomeFragment).binding.bnHomeBottomNav.findViewById<View>(R.id.bottom_nav_menu_geo).performClick()
        launcher.settle()
        return launcher.screen!!.requireView()
    }
}
