package com.pelrotix.halo.ui.settings.membership

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelrotix.halo.ui.home.MembershipCheckTest
import com.pelrotix.halo.ui.settings.wallet.WalletTest
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Memberships: the plans of the treasury's catalogue, a plan's levels, checkout (answered unpaid) and managing one. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {
    private val launcher = Launcher()

    @After
    fun stop() = launcher.stop()

    @Test
    fun plansOpenTheLevelWhoseCheckoutIsAnsweredUnpaid() {
        launcher.signIn("j10-checkout@example.com")
        launcher.rest.add("treasury", "payments/profiles", WalletTest.CARD, "j10-checkout@example.com")
        WalletTest.openSettings(launcher).binding.tvManageMembership.performClick()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Memberships", "PREMIUM", "\$9.99 / month or \$99.99 / year")))

        click(launcher, "PREMIUM")
        assertTrue("${launcher.screen}", launcher.screen is SubscriptionDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Premium benefits", "Live weather", "Geofences")))
        click(launcher, "Annual: Premium Annual / year")
        click(launcher, "Get membership")

        assertTrue("${launcher.screen}", launcher.screen is CheckoutFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Pay \$99.99"))
        click(launcher, "Pay \$99.99")
        val uid = launcher.rest.accounts["j10-checkout@example.com"]!!.id
        val order = launcher.rest.store["treasury ~$uid/payments/subscriptions/declined"]!!.values.single()
        assertEquals(listOf("12", "4242"), listOf(order.get("subscription_type_id").asString, order.get("payment_profile_id").asString))
        assertEquals("The payment was not completed.", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is CheckoutFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Pay \$99.99") && launcher.texts().none { it.startsWith("Loading") })
    }

    @Test
    fun aMemberSeesTheLevelAndEndsTheMembership() {
        launcher.signIn("j10-member@example.com")
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, "j10-member@example.com")
        WalletTest.openSettings(launcher).binding.tvManageMembership.performClick()
        launcher.settle()
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Premium Monthly", "\$9.99 / month")))

        click(launcher, "Manage membership")
        assertTrue("${launcher.screen}", launcher.screen is ManageMembershipFragment)
        click(launcher, "End membership")
        click(launcher, "CONFIRM")
        val uid = launcher.rest.accounts["j10-member@example.com"]!!.id
        assertTrue(launcher.rest.store["treasury ~$uid/payments/subscriptions"]!!.isEmpty())
        assertEquals("Your membership was ended", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
    }

    companion object {
        /** Clicks the innermost clickable Compose node of an open dialog or else of the screen that shows [text]. */
        fun click(launcher: Launcher, text: String) {
            val views = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } + launcher.screen!!.requireView()
            val node = views.flatMap { roots(it) }.firstNotNullOfOrNull { clickable(it, text) }
                ?: throw AssertionError("nothing clickable shows \"$text\" in ${launcher.texts()}")
            node.config[SemanticsActions.OnClick].action!!.invoke()
            launcher.settle(2000)
        }

        private fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
            node.children.firstNotNullOfOrNull { clickable(it, text) }
                ?: node.takeIf { SemanticsActions.OnClick in it.config && shows(it, text) }

        private fun shows(node: SemanticsNode, text: String): Boolean =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { shows(it, text) }
    }
}
