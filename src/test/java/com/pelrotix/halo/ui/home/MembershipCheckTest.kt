/*
 * Tests that home's Geo tab depends on a membership in treasury. An account without one sees the
 * not-available panel, and its link leads to the memberships screen. Once a membership is added to
 * the fake REST store under the same email, reopening Geo hides that panel and shows the find-user
 * button. `openGeo` starts the launcher and selects the Geo tab on each call, so the second check
 * runs against the added membership.
 */
package com.pelrotix.halo.ui.home

import android.view.View
import com.pelrotix.halo.R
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

    /**
     * JUnit runs this after each test, even a failed one, so every launcher is stopped.
     */
    @After
    fun stop() = launcher.stop()

    @Test
    fun geoTabOffersAMembershipUntilTheAccountHasOne() {
        val email = "j10-check@example.com"
        launcher.signIn(email)
        val geo = openGeo()
        // `isShown` is true only when the view and all its ancestors are visible.
        assertTrue(geo.findViewById<View>(R.id.clNotAvailable).isShown)
        launcher.click(geo, "See memberships")
        // Lets the navigation finish before the screen is checked.
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)

        // Added only after the first check and keyed by the signed-in email, so the first
        // `openGeo` finds no membership and the second one does.
        launcher.rest.add("treasury", "payments/subscriptions", MEMBERSHIP, email)
        val member = openGeo()
        assertFalse(member.findViewById<View>(R.id.clNotAvailable).isShown)
        assertTrue(member.findViewById<View>(R.id.btnFindUser).isShown)
    }

    private fun openGeo(): View {
        launcher.start()
        // Home must be the current screen at this point; the cast fails otherwise.
        launcher.click((launcher.screen as HomeFragment).binding.bnHomeBottomNav, "Geo")
        launcher.settle()
        return launcher.screen!!.requireView()
    }

    companion object {
        /** An active Premium membership paid monthly with the card ending 4242, as treasury keeps one. */
        const val MEMBERSHIP = """{"id": "m-1", "reference_number": "r-m-1", "name": "Premium",
            "details": {"name": "Premium Monthly", "status": "active", "amount": 9.99, "payment_schedule": "month",
            "created_at": "2026-01-05T10:00:00Z", "renews_at": "2027-01-05T10:00:00Z",
            "payment": {"id": "4242", "nickname": "Travel card", "credit_card": {"card_number": "XXXX4242", "expiration_date": "2030-12", "card_type": "Visa"}}},
            "provider": {"id": "1", "name": "Treasury", "description": "Payments"},
            "type": {"id": 11, "name": "Premium Monthly", "amount": 9.99, "short_title": "Monthly", "selectable": true,
            "category": {"name": "Premium", "slug": "premium", "color": "#1565C0", "description": "Every feature of RV Halo", "display_order": 2, "selectable": true,
            "family": {"name": "RV Halo", "slug": "rv-halo", "description": "Memberships of RV Halo"}}}}"""
    }
}
