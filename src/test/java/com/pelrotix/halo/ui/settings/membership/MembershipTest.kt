/*
 * Robolectric tests of the membership screens, driven through Compose semantics. Each test seeds
 * the account in launcher.rest with fixtures from WalletTest and MembershipCheckTest and opens the
 * settings by WalletTest.openSettings. Each step clicks a node by its shown text, then checks the
 * screen's fragment type, its texts and what the treasury host stored. The companion object holds
 * the helpers WalletTest reuses: click looks in open dialog and popup windows before the screen,
 * toolbarAction picks the top bar's last clickable node, and nodes flattens the screen's semantics
 * trees. payments is called before the memberships open, so the transactions are there when the
 * screens load.
 */
package com.pelrotix.halo.ui.settings.membership

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.pelrotix.halo.ui.home.MembershipCheckTest
import com.pelrotix.halo.ui.settings.wallet.PaymentProfileDetailsFragment
import com.pelrotix.halo.ui.settings.wallet.WalletTest
import hosts.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // The seeded card, id 4242, gives checkout a payment profile. The declined order below
        // refers to it.
        launcher.rest.add("treasury", "payments/profiles", WalletTest.CARD, "j10-checkout@example.com")
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Memberships")
        launcher.waitFor { launcher.texts().containsAll(listOf("PREMIUM", "\$9.99 / month or \$99.99 / year")) }
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Memberships", "PREMIUM", "\$9.99 / month or \$99.99 / year")))

        click(launcher, "PREMIUM")
        assertTrue("${launcher.screen}", launcher.screen is SubscriptionDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Premium benefits", "Live weather", "Geofences")))
        // Chooses the annual option, which checkout then prices at $99.99.
        click(launcher, "Annual: Premium Annual / year")
        click(launcher, "Get membership")

        assertTrue("${launcher.screen}", launcher.screen is CheckoutFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Pay \$99.99"))
        // The order is stored under payments/subscriptions/declined and a toast reports it was not
        // completed.
        click(launcher, "Pay \$99.99")
        val uid = launcher.rest.accounts["j10-checkout@example.com"]!!.id
        // single() throws if the pay click stored no order or more than one.
        val order = launcher.rest.store["treasury ~$uid/payments/subscriptions/declined"]!!.values.single()
        // The order carries the chosen level's subscription type id and the seeded card's id.
        assertEquals(listOf("12", "4242"), listOf(order.get("subscription_type_id").asString, order.get("payment_profile_id").asString))
        assertEquals("The payment was not completed.", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is CheckoutFragment)
        // After the decline the checkout stays open, with its pay button shown again and no text
        // starting with Loading left.
        assertTrue(launcher.texts().toString(), launcher.texts().contains("Pay \$99.99") && launcher.texts().none { it.startsWith("Loading") })
    }

    @Test
    fun aMemberSeesTheLevelAndEndsTheMembership() {
        launcher.signIn("j10-member@example.com")
        // With a subscription seeded, the memberships screen shows the member's level and its
        // price instead of the plans.
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, "j10-member@example.com")
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Memberships")
        launcher.waitFor { launcher.texts().containsAll(listOf("Premium Monthly", "\$9.99 / month")) }
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Premium Monthly", "\$9.99 / month")))

        click(launcher, "Manage membership")
        assertTrue("${launcher.screen}", launcher.screen is ManageMembershipFragment)
        click(launcher, "End membership")
        // CONFIRM sits in a confirmation window. click searches open windows before the screen, so
        // it is found there.
        click(launcher, "CONFIRM")
        // Waits for both the emptied store and the return to the memberships, since either may
        // finish first.
        launcher.waitFor { launcher.rest.store["treasury ~${launcher.rest.accounts["j10-member@example.com"]!!.id}/payments/subscriptions"]!!.isEmpty() && launcher.screen is MembershipsFragment }
        val uid = launcher.rest.accounts["j10-member@example.com"]!!.id
        assertTrue(launcher.rest.store["treasury ~$uid/payments/subscriptions"]!!.isEmpty())
        assertEquals("Your membership was ended", ShadowToast.getTextOfLatestToast())
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
    }

    @Test
    fun aMemberLeavesTheLevelByItsBackArrowAndByItsClose() {
        val email = "j10-level@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, email)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Memberships")
        launcher.waitFor { launcher.texts().contains("Premium Monthly") }
        click(launcher, "Premium Monthly")
        assertTrue("${launcher.screen}", launcher.screen is MembershipLevelDetailsFragment)
        // The top bar's back arrow goes up to the memberships.
        nodes(launcher).first { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 56f }.config[SemanticsActions.OnClick].action!!()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
        // Its close leaves the memberships for the settings.
        click(launcher, "Premium Monthly")
        assertTrue("${launcher.screen}", launcher.screen is MembershipLevelDetailsFragment)
        // The top bar's last action on the level is its close, which goes past the memberships to
        // the account settings.
        clickToolbarAction(launcher)
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is com.pelrotix.halo.ui.settings.AccountSettingsFragment)
    }

    @Test
    fun aMemberSeesTheMembershipsPaymentItsTransactionsAndAReceipt() {
        val email = "j10-card@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, email)
        launcher.rest.add("treasury", "payments/profiles", WalletTest.CARD, email)
        payments(email)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Memberships")
        launcher.settle()
        // The row showing January 05, 2027 opens the membership's payment details.
        click(launcher, "January 05, 2027")
        assertTrue("${launcher.screen}", launcher.screen is MembershipPaymentDetailsFragment)
        // The latest seeded payment, INV-M2 of February 05, 2026, shows with the seeded card's
        // nickname and masked number.
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "Visa XXXX4242", "See all transactions", "INV-M2", "February 05, 2026")))

        click(launcher, "See all transactions")
        assertTrue("${launcher.screen}", launcher.screen is TransactionsListFragment)
        // take(5) pins the order of the first texts: February's transaction comes before
        // January's, so the list is newest first.
        assertEquals(listOf("February 05, 2026", "Premium", "INV-M2", "\$9.99", "January 05, 2026"), launcher.texts().take(5))
        click(launcher, "INV-M2")
        assertTrue("${launcher.screen}", launcher.screen is TransactionDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Invoice INV-M2", "Total \$9.99", "Visa XXXX4242")))

        // The toolbar's share icon downloads the receipt and opens it in a viewer.
        clickToolbarAction(launcher)
        // The receipt is fetched before the viewer starts, so the test waits for the started
        // intent instead of settling once.
        launcher.waitFor { shadowOf(launcher.activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val view = shadowOf(launcher.activity).nextStartedActivity
        // The receipt is handed over as a content URI of the app's FileProvider authority.
        assertEquals(listOf(Intent.ACTION_VIEW, "com.pelrotix.halo.fileprovider"), listOf(view.action, view.data!!.authority))
        // Reading the URI through the content resolver gives back the file the app wrote. Its text
        // holds the transaction's JSON, including invoice_number INV-M2.
        val receipt = launcher.activity.contentResolver.openInputStream(view.data!!)!!.reader().readText()
        assertTrue(receipt, receipt.contains("\"invoice_number\":\"INV-M2\""))
    }

    @Test
    fun aMembersCardIsEditedFromTheMembershipsPayment() {
        val email = "j10-card-edit@example.com"
        launcher.signIn(email)
        launcher.rest.add("treasury", "payments/subscriptions", MembershipCheckTest.MEMBERSHIP, email)
        // The card's expiration is stored as 1230 here, and the assertion after the edit expects
        // 1230 to be kept.
        launcher.rest.add("treasury", "payments/profiles", WalletTest.CARD.replace("2030-12", "1230"), email)
        // The saved address gets a phone, as addresses saved through the app carry one, so it can
        // serve as the billing address.
        launcher.rest.add("treasury", "payments/addresses", WalletTest.ADDRESS.replace("\"postal_code\": \"73301\"", "\"postal_code\": \"73301\", \"phone\": \"+15125550147\""), email)
        payments(email)
        launcher.click(WalletTest.openSettings(launcher).requireView(), "Memberships")
        launcher.settle()
        click(launcher, "January 05, 2027")
        click(launcher, "Travel card")
        assertTrue("${launcher.screen}", launcher.screen is PaymentProfileDetailsFragment)
        val fields = nodes(launcher).filter { SemanticsActions.SetText in it.config }
        // The first two text fields are the card number and the security code, prefilled masked as
        // XXXX4242 and XXX.
        assertEquals(listOf("XXXX4242", "XXX"), fields.take(2).map { it.config[SemanticsProperties.EditableText].text })
        // Only the last four digits of the new number are kept in the store, so 4111111111111111
        // is saved as XXXX1111.
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("4111111111111111"))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("321"))
        // The billing address is the saved one, as the user picks it.
        click(launcher, "Saved address")
        click(launcher, "Home")
        launcher.settle(1000)
        clickToolbarAction(launcher)
        // Waits for both the return to the payment details and the stored card's new number, since
        // either may come first.
        launcher.waitFor { launcher.screen is MembershipPaymentDetailsFragment && "XXXX1111" in launcher.rest.store["treasury ~${launcher.rest.accounts[email]!!.id}/payments/profiles"]!!.getValue("4242").toString() }
        val uid = launcher.rest.accounts[email]!!.id
        val card = launcher.rest.store["treasury ~$uid/payments/profiles"]!!.getValue("4242").getAsJsonObject("details").getAsJsonObject("payment").getAsJsonObject("credit_card")
        // The number changes while the expiration stays 1230, the value seeded above.
        assertEquals(listOf("XXXX1111", "1230"), listOf(card.get("card_number").asString, card.get("expiration_date").asString))
        assertTrue("${launcher.screen}", launcher.screen is MembershipPaymentDetailsFragment)

        // The memberships again: the membership's payment shows the card it is paid with now, and the latest payment.
        launcher.activity.onBackPressedDispatcher.onBackPressed()
        launcher.settle()
        assertTrue("${launcher.screen}", launcher.screen is MembershipsFragment)
        click(launcher, "January 05, 2027")
        assertTrue("${launcher.screen}", launcher.screen is MembershipPaymentDetailsFragment)
        assertTrue(launcher.texts().toString(), launcher.texts().containsAll(listOf("Travel card", "XXXX1111", "INV-M2", "February 05, 2026")))
    }

    /** Two monthly payments of the membership m-1 of [email], in January and February 2026 (invoices INV-M1, INV-M2). */
    private fun payments(email: String) {
        // The fixture's JSON is taken without its closing brace, and the template's }} restores it
        // and then closes the transaction. For example, {"a": 1} becomes {"a": 1, and ends as
        // "subscription": {"a": 1}}.
        val membership = MembershipCheckTest.MEMBERSHIP.trim().removeSuffix("}")
        // Payment 1 falls on 2026-01-05 and payment 2 on 2026-02-05. n names transaction t-n and
        // invoice INV-Mn.
        for ((n, at) in listOf(1 to "2026-01-05T10:00:00Z", 2 to "2026-02-05T10:00:00Z")) {
            // Each payment is stored twice: as an attempt under the subscription's transactions,
            // and as the full transaction record whose id matches the attempt's transaction_id.
            launcher.rest.add("treasury", "payments/subscriptions/m-1/transactions", """{"transaction_id": "t-$n", "response": "approved", "payment_number": $n, "number_of_attempts": 1, "created_at": "$at"}""", email)
            launcher.rest.add("treasury", "payments/transactions", """{"id": "t-$n", "created_at": "$at", "type": "charge", "status": "settled", "description": "Premium Monthly",
                "recurring": true, "amount": {"authorized": 9.99, "settled": 9.99}, "settled_at": "$at", "invoice_number": "INV-M$n",
                "payment": {"credit_card": {"card_number": "XXXX4242", "expiration_date": "2030-12", "card_type": "Visa"}},
                "address": {"bill_to": {"first_name": "Ann", "last_name": "Lee", "address": "1 Main St", "city": "Austin", "state": "TX", "country": "US", "zip": "73301", "phone_number": "+15550100"}},
                "subscription": $membership}}""", email)
        }
    }

    companion object {
        /** Clicks the innermost clickable Compose node of an open dialog or popup, or else of the screen, that shows [text]. */
        fun click(launcher: Launcher, text: String) {
            // The root views of all windows, reversed and without the activity's own decor view.
            // Dialogs and popups are therefore searched first, later-added ones before earlier
            // ones.
            val windows = android.view.WindowManagerGlobal.getInstance().windowViews.reversed() - launcher.activity.window.decorView
            // The fragment's view comes last, so a text shown both in a window and on the screen
            // resolves to the window's node.
            val views = windows + launcher.screen!!.requireView()
            // Roots are tried in order and the first one holding a match wins. With no match, the
            // AssertionError lists the screen's texts to help diagnosis.
            val node = views.flatMap { roots(it) }.firstNotNullOfOrNull { clickable(it, text) }
                ?: throw AssertionError("nothing clickable shows \"$text\" in ${launcher.texts()}")
            // A disabled node throws IllegalStateException instead of being clicked, since a user
            // could not click it either.
            check(SemanticsProperties.Disabled !in node.config) { "\"$text\" is disabled" }
            node.config[SemanticsActions.OnClick].action!!.invoke()
            // Settles after every click, so callers can check the next screen at once.
            launcher.settle(2000)
        }

        /** The last action of the screen's top bar (an icon without text: save, share). */
        fun toolbarAction(launcher: Launcher) = nodes(launcher).last { SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 56f }

        /** Clicks the last action of the screen's top bar, as a user can only while it is enabled. */
        fun clickToolbarAction(launcher: Launcher) = toolbarAction(launcher).let { action ->
            check(SemanticsProperties.Disabled !in action.config) { "the top bar's action is disabled" }
            action.config[SemanticsActions.OnClick].action!!()
        }

        /** Every semantics node of the screen, in order. */
        fun nodes(launcher: Launcher): List<SemanticsNode> = roots(launcher.screen!!.requireView()).flatMap { all(it) }

        /**
         * Pre-order flattening: the node, then each child's subtree in turn.
         */
        private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

        /**
         * Returns just the root of each Compose host found below the view. nodes then flattens
         * these roots with all.
         */
        private fun roots(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }

        /**
         * Children are searched before the node itself, so the innermost clickable node showing
         * the text is returned. For example, a clickable card that holds a clickable button
         * labelled Pay yields the button, not the card.
         */
        private fun clickable(node: SemanticsNode, text: String): SemanticsNode? =
            node.children.firstNotNullOfOrNull { clickable(it, text) }
                ?: node.takeIf { SemanticsActions.OnClick in it.config && shows(it, text) }

        /**
         * True if the node or any descendant has a Text entry exactly equal to text. A partial
         * match does not count.
         */
        private fun shows(node: SemanticsNode, text: String): Boolean =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || node.children.any { shows(it, text) }
    }
}
